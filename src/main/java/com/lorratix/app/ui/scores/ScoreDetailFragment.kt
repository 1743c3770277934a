/*
 * Builds an interactive form for one clinical score, found by the id passed in the fragment
 * arguments. Each component becomes a card holding a radio group with one button per option. Every
 * selection writes that option's points into selectedScores, and updateTotal then sums them,
 * animates the displayed number and shows the score's interpretation. buildScoreComponents must
 * run before the first updateTotal, because it seeds each component with its first option's
 * points.
 */
package com.lorratix.app.ui.scores

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.card.MaterialCardView
import com.lorratix.app.R
import com.lorratix.app.data.ClinicalScore
import com.lorratix.app.data.ClinicalScoreRegistry
import com.lorratix.app.data.ScoreComponent
import com.lorratix.app.databinding.FragmentScoreDetailBinding

class ScoreDetailFragment : Fragment() {

    private var _binding: FragmentScoreDetailBinding? = null
    private val binding get() = _binding!!
    /**
     * Keys are component names, so two components with the same name share one entry and count
     * only once in the total.
     */
    private val selectedScores = mutableMapOf<String, Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentScoreDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing or the id is not in the registry, the inflated layout stays
        // empty, with no title or cards.
        val scoreId = arguments?.getString("scoreId") ?: return
        val scoreDef = ClinicalScoreRegistry.getById(scoreId) ?: return

        binding.txtTitle.text = scoreDef.name
        binding.txtDescription.text = scoreDef.description

        binding.btnBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        buildScoreComponents(scoreDef.components, scoreDef)
        updateTotal(scoreDef)
    }

    private fun buildScoreComponents(components: List<ScoreComponent>, scoreDef: ClinicalScore) {
        val ctx = requireContext()
        // When the view is recreated, new cards replace the old ones, and selectedScores entries
        // are reset to each component's first option.
        binding.componentsContainer.removeAllViews()

        components.forEachIndexed { index, component ->
            val card = MaterialCardView(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = 12 }
                setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.surface0))
                // Sizes are converted from dp to pixels, so at density 2.0 the radius is 32 px.
                // The bottomMargin of 12 above is raw pixels and is not scaled.
                radius = 16 * resources.displayMetrics.density
                cardElevation = 0f
                strokeColor = ContextCompat.getColor(ctx, R.color.surface1)
                strokeWidth = (1 * resources.displayMetrics.density).toInt()
                setContentPadding(
                    (16 * resources.displayMetrics.density).toInt(),
                    (12 * resources.displayMetrics.density).toInt(),
                    (16 * resources.displayMetrics.density).toInt(),
                    (12 * resources.displayMetrics.density).toInt()
                )
            }

            val cardContent = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
            }

            val label = TextView(ctx).apply {
                text = component.name
                setTextColor(ContextCompat.getColor(ctx, R.color.teal))
                textSize = 13f
                setPadding(0, 0, 0, (8 * resources.displayMetrics.density).toInt())
            }
            cardContent.addView(label)

            val radioGroup = RadioGroup(ctx).apply {
                orientation = RadioGroup.VERTICAL
            }

            component.options.forEach { option ->
                val rb = RadioButton(ctx).apply {
                    // An option Pair("Present", 2) shows as "Present (2)", where first is the
                    // label and second is the points.
                    text = "${option.first} (${option.second})"
                    setTextColor(ContextCompat.getColor(ctx, R.color.text))
                    textSize = 14f
                    buttonTintList = ContextCompat.getColorStateList(ctx, R.color.teal)
                    // The Pair stored here lets the change listener read the points straight back
                    // from the checked button.
                    tag = option
                }
                radioGroup.addView(rb)
            }

            // The first option is checked before the listener is attached, so its points are
            // written directly and no updateTotal runs per card. A component with no options adds
            // no entry to the total.
            if (radioGroup.childCount > 0) {
                (radioGroup.getChildAt(0) as RadioButton).isChecked = true
                val firstOption = component.options.first()
                selectedScores[component.name] = firstOption.second
            }

            radioGroup.setOnCheckedChangeListener { group, checkedId ->
                val rb: RadioButton? = group.findViewById(checkedId)
                // When the group is cleared, checkedId is -1 and findViewById finds nothing, so
                // the handler returns without changing the total.
                val option = rb?.tag as? Pair<String, Int> ?: return@setOnCheckedChangeListener
                selectedScores[component.name] = option.second
                updateTotal(scoreDef)
            }

            cardContent.addView(radioGroup)
            card.addView(cardContent)

            // Staggered entrance animation
            card.alpha = 0f
            // Offset in pixels. Each card slides 50 px in from the right while it fades in.
            card.translationX = 50f
            card.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(300)
                .setStartDelay(index * 80L)
                .start()

            binding.componentsContainer.addView(card)
        }
    }

    private fun updateTotal(scoreDef: ClinicalScore) {
        // With selections worth 1, 0 and 2, the total is 3.
        val total = selectedScores.values.sum()
        // The start value is read back from the displayed text, so a change made during an
        // animation continues from the number currently shown. Empty or non-numeric text starts
        // the count at 0.
        val oldTotal = binding.txtScore.text.toString().toIntOrNull() ?: 0

        // Animate score change
        ValueAnimator.ofInt(oldTotal, total).apply {
            duration = 300
            // Frames that come after onDestroyView have no view left to update.
            addUpdateListener { _binding?.txtScore?.text = it.animatedValue.toString() }
            start()
        }

        // The interpretation uses the final total right away, while the number is still counting
        // up or down.
        binding.txtInterpretation.text = scoreDef.interpret(total)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * The id travels in the arguments, so it survives recreation. onViewCreated reads it back
         * under the same "scoreId" key.
         */
        fun newInstance(scoreId: String) = ScoreDetailFragment().apply {
            arguments = Bundle().apply { putString("scoreId", scoreId) }
        }
    }
}
