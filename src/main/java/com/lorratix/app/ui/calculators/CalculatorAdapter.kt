/*
 * Renders each CalculatorDef as a card with its name, description and a colour strip taken from
 * its category, and hands a tapped card's definition to the onClick callback. Every bind replays
 * the entrance animation, so a recycled card fades and slides in again each time it is reused.
 * updateList replaces the backing list and redraws every row.
 */
package com.lorratix.app.ui.calculators

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorratix.app.R
import com.lorratix.app.data.CalculatorDef
import com.lorratix.app.databinding.ItemCalculatorCardBinding

class CalculatorAdapter(
    private var items: List<CalculatorDef>,
    private val onClick: (CalculatorDef) -> Unit
) : RecyclerView.Adapter<CalculatorAdapter.ViewHolder>() {

    /**
     * Inner so that the click handler set in bind can call the adapter's onClick.
     */
    inner class ViewHolder(val binding: ItemCalculatorCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(calc: CalculatorDef, position: Int) {
            binding.txtName.text = calc.name
            binding.txtDescription.text = calc.description

            val colorRes = calc.category.colorRes
            // colorRes is a resource id, so it is resolved to an actual colour through the card's
            // context before being applied.
            val color = ContextCompat.getColor(binding.root.context, colorRes)
            binding.colorIndicator.setBackgroundColor(color)

            binding.root.setOnClickListener {
                it.startAnimation(AnimationUtils.loadAnimation(it.context, R.anim.pulse))
                // The callback runs 200 ms after the pulse starts, and it receives the calc
                // captured at this bind, not whatever the row shows later.
                it.postDelayed({ onClick(calc) }, 200)
            }

            // Entrance animation with stagger, which stops growing after the sixth card so that
            // cards bound further down a long list don't wait seconds to show
            binding.root.alpha = 0f
            binding.root.translationY = 60f
            binding.root.translationX = -20f
            binding.root.scaleX = 0.92f
            binding.root.scaleY = 0.92f
            // Start delay is position × 80 ms with position capped at 5: position 0 starts at
            // once, 3 waits 240 ms, and 5, 10 or 50 all wait 400 ms.
            binding.root.animate()
                .alpha(1f)
                .translationY(0f)
                .translationX(0f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(450)
                .setStartDelay((position.coerceAtMost(5) * 80).toLong())
                .setInterpolator(OvershootInterpolator(0.8f))
                .start()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCalculatorCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount() = items.size

    /**
     * Swaps the reference without diffing, so every visible card rebinds and replays its entrance
     * animation.
     */
    fun updateList(newItems: List<CalculatorDef>) {
        items = newItems
        notifyDataSetChanged()
    }
}
