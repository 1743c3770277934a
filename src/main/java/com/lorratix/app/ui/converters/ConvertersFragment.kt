/*
 * Lists the unit converters as tappable rows in a vertical RecyclerView and sends each tap to the
 * hosting MainActivity's detail screen. The converter definitions live in the companion object.
 * Other code can read them there without an instance, and CalculatorAdapter renders them here.
 * Every id goes to openCalculatorDetail unchanged, except the temperature entry, which is remapped
 * before the call. The view binding exists only between onCreateView and onDestroyView.
 */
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

class ConvertersFragment : Fragment() {

    private var _binding: FragmentConvertersBinding? = null
    /**
     * The non-null assertion throws if the binding is used outside the view lifecycle.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * Every id except conv_temp is passed unchanged to openCalculatorDetail when tapped, and the
         * detail screen finds its definition here. Each converter takes a numeric "value" field
         * plus a "unit" field whose options choose the direction.
         */
        val converters = listOf(
            CalculatorDef(
                id = "conv_weight", name = "Weight", description = "kg ↔ lb",
                category = Category.CONVERSION,
                inputs = listOf(
                    InputField("value", "Value"),
                    InputField("unit", "From", options = listOf("kg → lb", "lb → kg"))
                ),
                formula = "1 kg = 2.205 lb", resultUnit = ""
            ),
            CalculatorDef(
                id = "conv_length", name = "Length", description = "cm ↔ inches",
                category = Category.CONVERSION,
                inputs = listOf(
                    InputField("value", "Value"),
                    InputField("unit", "From", options = listOf("cm → in", "in → cm"))
                ),
                formula = "1 in = 2.54 cm", resultUnit = ""
            ),
            CalculatorDef(
                id = "conv_dose_mg", name = "Dose Units", description = "mg ↔ mcg ↔ g",
                category = Category.CONVERSION,
                inputs = listOf(
                    InputField("value", "Value"),
                    InputField("unit", "From", options = listOf("mg → mcg", "mcg → mg", "g → mg", "mg → g"))
                ),
                formula = "1 mg = 1000 mcg, 1 g = 1000 mg", resultUnit = ""
            ),
            CalculatorDef(
                id = "conv_volume", name = "Volume", description = "mL ↔ L ↔ oz",
                category = Category.CONVERSION,
                inputs = listOf(
                    InputField("value", "Value"),
                    InputField("unit", "From", options = listOf("mL → L", "L → mL", "oz → mL", "mL → oz"))
                ),
                formula = "1 L = 1000 mL, 1 oz = 29.574 mL", resultUnit = ""
            ),
            CalculatorDef(
                id = "conv_temp", name = "Temperature", description = "°F ↔ °C",
                category = Category.CONVERSION,
                inputs = listOf(
                    InputField("value", "Value"),
                    InputField("unit", "From", options = listOf("°F → °C", "°C → °F"))
                ),
                formula = "°C = (°F - 32) × 5/9", resultUnit = ""
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentConvertersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LinearLayoutManager defaults to a vertical list, one converter per row in companion list
        // order.
        binding.rvConverters.layoutManager = LinearLayoutManager(binding.rvConverters.context)
        // The click lambda gets the tapped CalculatorDef. The safe cast means that if the host
        // activity is not a MainActivity, a tap does nothing.
        binding.rvConverters.adapter = CalculatorAdapter(converters) { calc ->
            // The temperature converter opens the shared temperature calculator
            (activity as? MainActivity)?.openCalculatorDetail(
                if (calc.id == "conv_temp") "temp_convert" else calc.id
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed, while the fragment itself may live
        // on.
        _binding = null
    }
}
