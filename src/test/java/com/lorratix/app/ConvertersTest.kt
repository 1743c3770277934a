/*
 * Opens each of the five converters from the Convert tab in list order and converts one value in
 * one direction. It checks the result and its unit line, then goes Back to the list for the next
 * case.
 */
package com.lorratix.app

import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test

class ConvertersTest : AppTest() {
    @Test
    fun eachConverterOpensFromTheConvertTabAndConverts() {
        val main = Launcher.launch()
        main.tap(R.id.nav_convert)
        val cases = listOf(
            listOf("Weight", "70", "kg → lb", "154.35", "lb  •  70 kg = 154.35 lb"),
            listOf("Length", "10", "in → cm", "25.40", "cm  •  10 in = 25.40 cm"),
            listOf("Dose Units", "0.5", "mg → mcg", "500", "mcg  •  0.50 mg = 500 mcg"),
            listOf("Volume", "2", "L → mL", "2000", "mL  •  2 L = 2000 mL"),
            listOf("Temperature", "98.6", "°F → °C", "37", "°C  •  Normal")
        )
        for ((index, case) in cases.withIndex()) {
            // Each case holds the card title, the input, the direction option, the expected value
            // and the expected unit line.
            val (title, value, direction, result, unit) = case
            val list = main.findViewById<RecyclerView>(R.id.rvConverters)
            assertEquals(cases.size, list.adapter!!.itemCount)
            // findViewHolderForAdapterPosition gives null for positions not laid out, so the list
            // scrolls and waits before the lookup.
            list.scrollToPosition(index)
            Launcher.idle(100)
            val card = list.findViewHolderForAdapterPosition(index)!!.itemView
            assertEquals(title, card.findViewById<TextView>(R.id.txtName).text)
            card.tap()
            assertEquals(title, main.findViewById<TextView>(R.id.txtTitle).text)
            val fields = main.fields().map { it.editText!! }
            fields[0].setText(value)
            (fields[1] as AutoCompleteTextView).setText(direction, false)
            main.tap(R.id.btnCalculate)
            assertEquals(result, main.findViewById<TextView>(R.id.txtResult).text)
            // In the Temperature case an interpretation, "Normal", follows the separator, where
            // the other cases restate the sum.
            assertEquals(unit, main.findViewById<TextView>(R.id.txtResultUnit).text)
            main.tap(R.id.btnBack)
        }
    }
}
