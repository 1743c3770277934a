/*
 * Shows one calculator chosen by the "calcId" argument, looking it up in CalculatorRegistry and
 * then among ConvertersFragment.converters, and builds one input view per declared field at run
 * time. Each built view is stored in inputViews under its field id, and that map is the only link
 * between building, reading and clearing the inputs. Calculate gathers every field's current text
 * into an id-to-string map, passes it to CalculatorEngine.calculate and animates the result card
 * in; copy, formula toggle and clear act on what that left on screen. All view access goes through
 * binding, which exists only between onCreateView and onDestroyView.
 */
package com.lorratix.app.ui.calculators

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lorratix.app.R
import com.lorratix.app.data.CalculatorRegistry
import com.lorratix.app.data.InputField
import com.lorratix.app.databinding.FragmentCalculatorDetailBinding
import com.lorratix.app.ui.converters.ConvertersFragment
import com.lorratix.app.util.CalculatorEngine

class CalculatorDetailFragment : Fragment() {

    private var _binding: FragmentCalculatorDetailBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so code run from a delayed
     * callback must not reach it once the view is gone.
     */
    private val binding get() = _binding!!
    /**
     * Kept in a plain field, not in savedInstanceState; clear resets it so the formula card and
     * the button label stay in step.
     */
    private var formulaVisible = false
    /**
     * Holds an AutoCompleteTextView for option fields and a TextInputEditText for all others;
     * collectInputs and clearInputs tell them apart by type.
     */
    private val inputViews = mutableMapOf<String, View>()

    companion object {
        // onViewCreated reads the id back from the same "calcId" key and gives up without it, so
        // the fragment should be created through here.
        fun newInstance(calcId: String): CalculatorDetailFragment {
            return CalculatorDetailFragment().apply {
                arguments = Bundle().apply { putString("calcId", calcId) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCalculatorDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val calcId = arguments?.getString("calcId") ?: return
        // If neither source has the id, the method returns before any listener is set, so the
        // screen keeps only its inflated layout.
        val calc = CalculatorRegistry.getById(calcId) ?: ConvertersFragment.converters.find { it.id == calcId } ?: return

        binding.txtTitle.text = calc.name

        // Back button
        binding.btnBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Build input fields
        buildInputFields(calc.inputs)

        // Calculate button
        binding.btnCalculate.setOnClickListener {
            // Values reach the engine as raw strings, one per declared field, with parsing left to
            // CalculatorEngine.
            val inputs = collectInputs(calc.inputs)
            val result = CalculatorEngine.calculate(calcId, inputs)

            // Made visible before the animator starts so the card grows from 80% scale and zero
            // alpha instead of appearing at full size.
            binding.resultCard.visibility = View.VISIBLE
            val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1f)
            val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1f)
            val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
            ObjectAnimator.ofPropertyValuesHolder(binding.resultCard, scaleX, scaleY, alpha).apply {
                duration = 400
                interpolator = OvershootInterpolator(1.5f)
                start()
            }

            binding.txtResult.text = result.displayValue
            binding.txtResultUnit.text = result.unit

            // With unit "kg" and interpretation "Normal" the line reads "kg  •  Normal"; with no
            // interpretation only the unit remains.
            if (result.interpretation.isNotEmpty()) {
                binding.txtResultUnit.text = "${result.unit}  •  ${result.interpretation}"
            }

            // Engine steps are shown when present; otherwise the calculator's static formula is
            // shown.
            binding.txtFormula.text = result.steps.ifEmpty { calc.formula }

            val pulse = AnimationUtils.loadAnimation(requireContext(), R.anim.pulse)
            binding.txtResult.startAnimation(pulse)

            // Runs alongside the 400 ms entrance animator on the same card's alpha, so the card
            // dips and recovers over 1.2 s.
            ObjectAnimator.ofFloat(binding.resultCard, "alpha", 0.85f, 1f, 0.9f, 1f).apply {
                duration = 1200
                start()
            }

            // Elevation bounce animation on result card
            ObjectAnimator.ofFloat(binding.resultCard, "cardElevation", 0f, 24f, 8f).apply {
                // The property is found by name, so ObjectAnimator calls setCardElevation on the
                // result card, rising from 0 to 24 and settling at 8.
                duration = 800
                interpolator = OvershootInterpolator(1.2f)
                start()
            }
        }

        // Formula toggle
        binding.btnShowFormula.setOnClickListener {
            formulaVisible = !formulaVisible
            binding.formulaCard.visibility = if (formulaVisible) View.VISIBLE else View.GONE
            // The hidden-state label comes from a string resource while the shown-state label is a
            // literal.
            binding.btnShowFormula.text = if (formulaVisible) "Hide Formula" else getString(R.string.btn_show_formula)
        }

        // Copy to clipboard
        binding.btnCopy.setOnClickListener {
            // Copies the text exactly as displayed, so any appended interpretation is included.
            val resultText = "${binding.txtResult.text} ${binding.txtResultUnit.text}"
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("LorraTix Result", resultText))
            Snackbar.make(binding.root, "Result copied", Snackbar.LENGTH_SHORT)
                .setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.surface0))
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.text))
                .show()
        }

        // Clear button
        binding.btnClear.setOnClickListener {
            // Empty text inputs and reset dropdowns to their first option
            clearInputs(calc.inputs)
            // Together with clearInputs this returns the screen to how onViewCreated left it,
            // except that text fields lose any defaultValue.
            binding.resultCard.visibility = View.GONE
            formulaVisible = false
            binding.formulaCard.visibility = View.GONE
            binding.btnShowFormula.text = getString(R.string.btn_show_formula)
        }
    }

    private fun buildInputFields(inputs: List<InputField>) {
        val container = binding.inputContainer
        // Clearing first keeps a second call from stacking duplicate fields; inputViews entries
        // with the same ids are overwritten.
        container.removeAllViews()
        val ctx = requireContext()

        for (field in inputs) {
            // Any non-null options list makes a dropdown, even an empty one, which then starts
            // with empty text.
            if (field.options != null) {
                // Dropdown field
                val layout = TextInputLayout(
                    ctx, null,
                    com.google.android.material.R.attr.textInputStyle
                )
                // The bottom margin of 16 is in raw pixels, so the spacing varies with screen
                // density.
                layout.layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = 16 }
                layout.hint = field.label
                layout.endIconMode = TextInputLayout.END_ICON_DROPDOWN_MENU

                val auto = AutoCompleteTextView(ctx).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    val adapter = ArrayAdapter(
                        ctx,
                        android.R.layout.simple_dropdown_item_1line,
                        field.options
                    )
                    setAdapter(adapter)
                    // Passing false sets the first option without filtering or popping up the
                    // list.
                    setText(field.options.firstOrNull() ?: "", false)
                    setTextColor(ContextCompat.getColor(ctx, R.color.text))
                    // TYPE_NULL keeps the soft keyboard away, so the value normally comes from
                    // picking an option.
                    inputType = InputType.TYPE_NULL
                }
                layout.addView(auto)
                container.addView(layout)
                inputViews[field.id] = auto
            } else {
                // Text/number field
                val layout = TextInputLayout(
                    ctx, null,
                    com.google.android.material.R.attr.textInputStyle
                )
                layout.layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = 16 }
                layout.hint = field.label

                if (field.unit.isNotEmpty()) {
                    layout.suffixText = field.unit
                    layout.suffixTextView.setTextColor(ContextCompat.getColor(ctx, R.color.subtext0))
                }

                val editText = TextInputEditText(ctx).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Passed straight through, so field.inputType must be an
                    // android.text.InputType flag combination.
                    inputType = field.inputType
                    if (field.hint.isNotEmpty()) hint = field.hint
                    if (field.defaultValue.isNotEmpty()) setText(field.defaultValue)
                    setTextColor(ContextCompat.getColor(ctx, R.color.text))
                }
                layout.addView(editText)
                container.addView(layout)
                inputViews[field.id] = editText
            }
        }
    }

    private fun collectInputs(inputs: List<InputField>): Map<String, String> {
        val map = mutableMapOf<String, String>()
        // Walks the field definitions rather than the map, so the result has one entry per
        // declared field, with "" for any field that has no stored view.
        for (field in inputs) {
            val view = inputViews[field.id]
            val value = when (view) {
                is AutoCompleteTextView -> view.text.toString()
                is TextInputEditText -> view.text.toString()
                else -> ""
            }
            map[field.id] = value
        }
        return map
    }

    private fun clearInputs(inputs: List<InputField>) {
        // Dropdowns go back to their first option and text fields to empty, not to their
        // defaultValue.
        for (field in inputs) {
            val view = inputViews[field.id]
            when (view) {
                is AutoCompleteTextView -> view.setText(field.options?.firstOrNull() ?: "", false)
                is TextInputEditText -> view.setText("")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the fragment stops holding the destroyed view hierarchy.
        _binding = null
    }
}
