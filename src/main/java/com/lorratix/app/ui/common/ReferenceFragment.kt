/*
 * Shows a fixed set of nursing reference cards (drop factors, formulas, lab values, vital signs,
 * fluid rules, conversions, coma scale) by building them in code rather than through the layout's
 * RecyclerView. After the view is inflated, buildReferenceCards hides and removes that
 * RecyclerView from its LinearLayout parent and inserts one MaterialCardView per RefCard at the
 * same position. It keeps list order and fades and slides each card in with a staggered delay. The
 * binding is only valid between onCreateView and onDestroyView.
 */
package com.lorratix.app.ui.common

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.card.MaterialCardView
import com.lorratix.app.R
import com.lorratix.app.databinding.FragmentReferenceBinding

class ReferenceFragment : Fragment() {

    private var _binding: FragmentReferenceBinding? = null
    /**
     * Throws if read while _binding is null, so it may only be used between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * color holds a color resource id, resolved with ContextCompat.getColor for both the card
     * stroke and the title text.
     */
    data class RefCard(
        val title: String,
        val content: String,
        val color: Int  // accent color resource
    )

    /**
     * List order is the on-screen order and also sets each card's animation delay.
     */
    private val references = listOf(
        RefCard("Common IV Drop Factors", """Macrodrip: 10, 15, 20 gtt/mL
Microdrip: 60 gtt/mL
Blood tubing: 10 gtt/mL""", R.color.blue),

        RefCard("Key Formulas", """Dose = (Desired ÷ Have) × Quantity
gtt/min = (Vol × DF) ÷ (Time × 60)
mL/hr = Volume ÷ Time (hrs)
mcg/kg/min → mL/hr = (Dose × Wt × 60) ÷ Conc
MAP = (SBP + 2×DBP) ÷ 3
BMI = Weight(kg) ÷ Height(m)²
BSA = √((Ht × Wt) ÷ 3600)""", R.color.teal),

        RefCard("Normal Lab Values", """Na⁺: 136-145 mEq/L
K⁺: 3.5-5.0 mEq/L
Cl⁻: 98-106 mEq/L
HCO₃⁻: 22-26 mEq/L
BUN: 7-20 mg/dL
Creatinine: 0.7-1.3 mg/dL
Glucose: 70-100 mg/dL (fasting)
Calcium: 8.5-10.5 mg/dL
Albumin: 3.5-5.5 g/dL
Hgb: M 14-18, F 12-16 g/dL
Hct: M 42-52%, F 37-47%
WBC: 5,000-10,000/mm³
Platelets: 150-400 × 10³/mm³""", R.color.peach),

        RefCard("Vital Sign Ranges (Adult)", """HR: 60-100 bpm
RR: 12-20 breaths/min
BP: 90/60 - 120/80 mmHg
MAP: 70-105 mmHg
Temp: 36.1-37.2°C (97-99°F)
SpO₂: 95-100%""", R.color.green),

        RefCard("4-2-1 Rule (Maintenance Fluids)", """First 10 kg: 4 mL/kg/hr
Next 10 kg: 2 mL/kg/hr
Each kg >20: 1 mL/kg/hr

Example (70 kg adult):
40 + 20 + 50 = 110 mL/hr""", R.color.mauve),

        RefCard("Common Conversions", """1 kg = 2.205 lb
1 inch = 2.54 cm
1 oz = 30 mL
1 tsp = 5 mL
1 tbsp = 15 mL
1 cup = 240 mL
1 mg = 1,000 mcg
1 g = 1,000 mg
1 L = 1,000 mL
1 grain = 60 mg""", R.color.sky),

        RefCard("Glasgow Coma Scale Quick Ref", """Eye Opening: 1-4
Verbal Response: 1-5
Motor Response: 1-6
Total: 3-15

≤8 = Severe (intubation)
9-12 = Moderate
13-15 = Mild""", R.color.yellow)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentReferenceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildReferenceCards()
    }

    private fun buildReferenceCards() {
        // Hide the rv and put card views in its place instead.
        val context = requireContext()

        // This runs before the parent checks below, so an early return leaves the list hidden and
        // no cards shown.
        binding.rvReference.visibility = View.GONE

        // Find the parent container of the rv to hold the card views
        if (binding.root.findViewById<View>(binding.rvReference.id) == null) return
        // Cards are added with LinearLayout.LayoutParams, so any other parent type stops the build
        // here.
        val parent = binding.rvReference.parent as? LinearLayout
        if (parent == null) return

        // Remove the rv from its position and add cards there
        val index = parent.indexOfChild(binding.rvReference)
        // The index is read before removal, so the cards fill the RecyclerView's former slot: with
        // the RecyclerView at index 2, card i goes to 2 + i, giving 2..8 in list order.
        parent.removeView(binding.rvReference)

        references.forEachIndexed { i, ref ->
            val card = MaterialCardView(context).apply {
                // Dimensions are given in dp and multiplied by screen density to get pixels, so at
                // density 2.0 the 12 dp bottom margin becomes 24 px.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = (12 * resources.displayMetrics.density).toInt() }
                setCardBackgroundColor(ContextCompat.getColor(context, R.color.surface0))
                radius = 16 * resources.displayMetrics.density
                cardElevation = 0f
                // The accent color outlines the card; elevation is zero, so the stroke alone
                // separates the card from the background.
                strokeColor = ContextCompat.getColor(context, ref.color)
                strokeWidth = (1 * resources.displayMetrics.density).toInt()
                setContentPadding(
                    (16 * resources.displayMetrics.density).toInt(),
                    (14 * resources.displayMetrics.density).toInt(),
                    (16 * resources.displayMetrics.density).toInt(),
                    (14 * resources.displayMetrics.density).toInt()
                )
            }

            val layout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
            }

            val titleView = TextView(context).apply {
                text = ref.title
                setTextColor(ContextCompat.getColor(context, ref.color))
                textSize = 14f
                setPadding(0, 0, 0, (8 * resources.displayMetrics.density).toInt())
                // Passing the current typeface keeps its font family and only adds bold.
                setTypeface(typeface, Typeface.BOLD)
            }

            val contentView = TextView(context).apply {
                text = ref.content
                setTextColor(ContextCompat.getColor(context, R.color.subtext0))
                textSize = 13f
                // A fixed-width font keeps the characters of the multi-line content the same
                // width.
                typeface = Typeface.MONOSPACE
                // 20 dp line height, converted to pixels the same way as the other dimensions.
                lineHeight = (20 * resources.displayMetrics.density).toInt()
            }

            layout.addView(titleView)
            layout.addView(contentView)
            card.addView(layout)
            card.alpha = 0f
            card.translationY = 30f
            // Each card starts invisible and 30 px low, then animates over 350 ms after a delay of
            // i × 60 ms, so the seventh card (i = 6) starts at 360 ms and finishes at 710 ms.
            card.animate().alpha(1f).translationY(0f).setDuration(350).setStartDelay(i * 60L).start()
            parent.addView(card, index + i)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the references to the destroyed views; the binding getter
        // throws after this point.
        _binding = null
    }
}
