package com.lorratix.app.ui.converters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorratix.app.data.CalculatorDef
import com.lorratix.app.data.Category
import com.lorratix.app.data.InputField
import com.lorratix.app.databinding.FragmentConvertersBinding
import com.lorratix.app.ui.calculators.CalculatorAdapter
import com.lorratix.app.ui.main.MainActivity

/**
 * Lists unit converters. A tap opens the detail screen through the host activity, keyed by the
 * converter's id.
 */
class ConvertersFragment : Fragment() {

    private var _binding: FragmentConvertersBinding? = null
    private val binding get() = _binding!!

    /**
     * Every id except conv_temp is passed unchanged to openCalculatorDetail when tapped. Each
     * converter takes a numeric "value" field plus a "unit" field whose options choose the
     * direction.
     */
    private val converters = listOf(
        CalculatorDef(
            id = "conv_weight", name = "Weight", shortDesc = "kg ↔ lb",
            category = Category.CONVERSION,
            inputs = listOf(
                InputField("value", "Value"),
                InputField("unit", "From", options = listOf("kg → lb", "lb → kg"))
            ),
            formulaDescription = "1 kg = 2.205 lb", notes = ""
        ),
        CalculatorDef(
            id = "conv_length", name = "Length", shortDesc = "cm ↔ inches",
            category = Category.CONVERSION,
            inputs = listOf(
                InputField("value", "Value"),
                InputField("unit", "From", options = listOf("cm → in", "in → cm"))
            ),
            formulaDescription = "1 in = 2.54 cm", notes = ""
        ),
        CalculatorDef(
            id = "conv_dose_mg", name = "Dose Units", shortDesc = "mg ↔ mcg ↔ g",
            category = Category.CONVERSION,
            inputs = listOf(
                InputField("value", "Value"),
                InputField("unit", "From", options = listOf("mg → mcg", "mcg → mg", "g → mg", "mg → g"))
            ),
            formulaDescription = "1 mg = 1000 mcg, 1 g = 1000 mg", notes = ""
        ),
        CalculatorDef(
            id = "conv_volume", name = "Volume", shortDesc = "mL ↔ L ↔ oz",
            category = Category.CONVERSION,
            inputs = listOf(
                InputField("value", "Value"),
                InputField("unit", "From", options = listOf("mL → L", "L → mL", "oz → mL", "mL → oz"))
            ),
            formulaDescription = "1 L = 1000 mL, 1 oz = 29.574 mL", notes = ""
        ),
        CalculatorDef(
            id = "conv_temp", name = "Temperature", shortDesc = "°F ↔ °C",
            category = Category.CONVERSION,
            inputs = listOf(
                InputField("value", "Value"),
                InputField("unit", "From", options = listOf("°F → °C", "°C → °F"))
            ),
            formulaDescription = "°C = (°F - 32) × 5/9", notes = ""
        )
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentConvertersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvConverters.layoutManager = LinearLayoutManager(binding.rvConverters.context)
        // If the host activity is not MainActivity, the safe cast gives null and a tap does
        // nothing.
        binding.rvConverters.adapter = CalculatorAdapter(converters) { calc ->
            // The temperature converter opens the shared temperature calculator
            (activity as? MainActivity)?.openCalculatorDetail(
                if (calc.id == "conv_temp") "temp_convert" else calc.id
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the adapter and views are not reached after the view is destroyed.
        _binding = null
    }
}
