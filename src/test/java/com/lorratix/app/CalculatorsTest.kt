/*
 * Drives the calculators tab as a user would, through Launcher and the tap helpers. The lists map
 * ties each list id to its Category, and the helpers build on it. search types into the box and
 * lets time pass, open searches a name and taps the first card shown, and names and listed read
 * back what the lists hold. The tests check the seven lists against CalculatorRegistry, filtering,
 * a detail screen's fields and results, and the formula, copy and clear buttons.
 */
package com.lorratix.app

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorratix.app.data.CalculatorRegistry
import com.lorratix.app.data.Category
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CalculatorsTest : AppTest() {
    /**
     * mapOf keeps insertion order, so open scans the lists in this order and taps the first one
     * that shows a card.
     */
    private val lists = mapOf(
        R.id.rvDosage to Category.DOSAGE, R.id.rvInfusion to Category.INFUSION, R.id.rvBody to Category.BODY,
        R.id.rvLabs to Category.LABS, R.id.rvPediatric to Category.PEDIATRIC,
        R.id.rvNutrition to Category.NUTRITION, R.id.rvConversion to Category.CONVERSION
    )

    /**
     * Reads only the cards laid out as children, not every adapter item, so it suits short
     * filtered lists.
     */
    private fun Activity.names(list: Int) = findViewById<RecyclerView>(list).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.txtName).text.toString() }
    }

    /**
     * Counts adapter items rather than laid-out cards, so it sees every match; 45 means nothing is
     * filtered out.
     */
    private fun Activity.listed() = lists.keys.sumOf { findViewById<RecyclerView>(it).adapter!!.itemCount }

    private fun Activity.search(query: String) {
        findViewById<EditText>(R.id.searchInput).setText(query)
        // Half a second lets the filter and the redraw run on the main thread before the lists are
        // read.
        Launcher.idle(500)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.open(name: String): Activity {
        search(name)
        // first throws NoSuchElementException if the search left every list empty.
        val rv = lists.keys.map { findViewById<RecyclerView>(it) }.first { it.childCount > 0 }
        // Tapping child 0 assumes the wanted calculator is the first match in that list.
        rv.getChildAt(0).tap()
        return this
    }

    @Test
    fun sevenCategoryListsShowEachCardsNameDescriptionAndColour() {
        val main = Launcher.launch()
        for ((list, category) in lists) {
            val rv = main.findViewById<RecyclerView>(list)
            val defs = CalculatorRegistry.getByCategory(category)
            assertEquals(defs.size, rv.adapter!!.itemCount)
            val card = rv.getChildAt(0)
            assertEquals(defs[0].name, card.findViewById<TextView>(R.id.txtName).text)
            assertEquals(defs[0].description, card.findViewById<TextView>(R.id.txtDescription).text)
            // The cast fails if the strip's background is not a ColorDrawable.
            val colour = (card.findViewById<View>(R.id.colorIndicator).background as ColorDrawable).color
            assertEquals(ContextCompat.getColor(main, category.colorRes), colour)
        }
        assertEquals(45, main.listed())
    }

    @Test
    fun searchFiltersAllListsByNameOrDescriptionAndAnEmptyBoxShowsAll() {
        val main = Launcher.launch()
        main.search("BMI")
        // "BMI" matches by name in two categories, and lists with no match show no cards.
        assertEquals(listOf("BMI"), main.names(R.id.rvBody))
        assertEquals(listOf("Pediatric BMI Percentile"), main.names(R.id.rvNutrition))
        assertEquals(listOf<String>(), main.names(R.id.rvDosage))
        main.search("drops per")
        // The name lacks "drops per", so this match comes from the description.
        assertEquals(listOf("IV Drip Rate"), main.names(R.id.rvInfusion))
        main.search("no such calculator")
        assertEquals(0, main.listed())
        main.search("")
        assertEquals(45, main.listed())
    }

    @Test
    fun aTappedCardOpensItsFieldsAndCalculateShowsValueInterpretationAndSteps() {
        val main = Launcher.launch().open("IV Drip Rate")
        assertEquals("IV Drip Rate", main.text(R.id.txtTitle))
        val fields = main.fields()
        assertEquals(listOf("Total Volume", "Time", "Drop Factor"), fields.map { it.hint.toString() })
        assertEquals(listOf("mL", "hours"), fields.take(2).map { it.suffixText.toString() })
        // The drop factor is a dropdown that opens on "10".
        assertEquals("10", (fields[2].editText as AutoCompleteTextView).text.toString())

        fields[0].editText!!.setText("1000")
        fields[1].editText!!.setText("8")
        (fields[2].editText as AutoCompleteTextView).setText("15", false)
        main.tap(R.id.btnCalculate)
        // 1000 mL × 15 gtt/mL = 15000 drops, spread over 8 × 60 = 480 minutes, gives 31.25.
        assertEquals("31.25", main.text(R.id.txtResult))
        assertEquals("gtt/min  •  Set to 31.25 drops per minute", main.text(R.id.txtResultUnit))
        assertEquals("(1000.0 mL × 15.0 gtt/mL) ÷ (8 hr × 60) = 31.25 gtt/min", main.text(R.id.txtFormula))

        fields[1].editText!!.setText("")
        main.tap(R.id.btnCalculate)
        assertEquals("—", main.text(R.id.txtResult))
        // A missing input leaves the unit empty, so the line starts with the separator.
        assertEquals("  •  Enter time", main.text(R.id.txtResultUnit))
    }

    @Test
    fun numberFieldsStartOnTheirDefaults() {
        val main = Launcher.launch().open("Vancomycin")
        assertEquals(listOf("", "15"), main.fields().map { it.editText!!.text.toString() })
    }

    @Test
    fun formulaTogglesCopyFillsTheClipboardAndClearResetsTheScreen() {
        val main = Launcher.launch()
        main.tap(com.google.android.material.R.id.snackbar_action)
        main.open("Steroid Conversion")
        val fields = main.fields()
        (fields[0].editText as AutoCompleteTextView).setText("Prednisone", false)
        fields[1].editText!!.setText("40")
        (fields[2].editText as AutoCompleteTextView).setText("Dexamethasone", false)
        // 40 mg prednisone becomes 6.40 mg dexamethasone, a factor of 0.16.
        main.tap(R.id.btnCalculate)

        main.tap(R.id.btnShowFormula)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.formulaCard).visibility)
        assertEquals("Hide Formula", main.text(R.id.btnShowFormula))
        main.tap(R.id.btnShowFormula)
        assertEquals(View.GONE, main.findViewById<View>(R.id.formulaCard).visibility)
        assertEquals("Show Formula", main.text(R.id.btnShowFormula))

        main.tap(R.id.btnCopy)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip joins the value and unit, a separator, and the worked line.
        assertEquals("6.40 mg Dexamethasone  •  40 mg Prednisone = 6.40 mg Dexamethasone",
            clipboard.primaryClip!!.getItemAt(0).text)
        assertTrue("Result copied" in main.texts())

        // Shows the formula again so that Clear is seen to hide it.
        main.tap(R.id.btnShowFormula)
        main.tap(R.id.btnClear)
        // Clear puts the dropdowns back on Hydrocortisone and empties the number field.
        assertEquals(listOf("Hydrocortisone", "", "Hydrocortisone"), fields.map { it.editText!!.text.toString() })
        assertEquals(View.GONE, main.findViewById<View>(R.id.resultCard).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.formulaCard).visibility)
    }
}
