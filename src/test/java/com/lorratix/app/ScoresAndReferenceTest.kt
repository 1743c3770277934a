/*
 * Checks the scores list, one score's live total and the reference tab's cards. The scores test
 * opens the Glasgow Coma Scale, reaches each component's radio group through the card layout, and
 * follows the total as the choices change. The reference test checks the card titles and their
 * order in the screen's texts.
 */
package com.lorratix.app

import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.lorratix.app.data.ClinicalScoreRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ScoresAndReferenceTest : AppTest() {
    @Test
    fun scoresAreListedAndTheTotalFollowsTheChoices() {
        val main = Launcher.launch()
        main.tap(R.id.nav_scores)
        val list = main.findViewById<RecyclerView>(R.id.rvScores)
        assertEquals(15, list.adapter!!.itemCount)
        // Only laid-out children are read, so the expected texts take just that many registry
        // entries, each as name then description.
        assertEquals(ClinicalScoreRegistry.allScores.take(list.childCount).flatMap { listOf(it.name, it.description) },
            Launcher.texts(list))
        list.scrollToPosition(14)
        // After 900 ms the far card is fully opaque.
        Launcher.idle(900)
        assertEquals(1f, list.findViewHolderForAdapterPosition(14)!!.itemView.alpha)
        list.scrollToPosition(0)
        Launcher.idle(900)
        list.getChildAt(0).tap()

        val text = { id: Int -> main.findViewById<TextView>(id).text.toString() }
        assertEquals("Glasgow Coma Scale", text(R.id.txtTitle))
        assertEquals("15 Mild (13-15)", "${text(R.id.txtScore)} ${text(R.id.txtInterpretation)}")
        // Each component card holds a LinearLayout whose second child is the RadioGroup.
        val groups = main.findViewById<LinearLayout>(R.id.componentsContainer).let { box ->
            (0 until box.childCount).map { (((box.getChildAt(it) as MaterialCardView).getChildAt(0) as LinearLayout).getChildAt(1)) as RadioGroup }
        }
        assertEquals(3, groups.size)
        // Every group starts on its first choice, which gives the top total of 15.
        assertTrue(groups.all { (it.getChildAt(0) as RadioButton).isChecked })
        assertEquals("Spontaneous (4)", (groups[0].getChildAt(0) as RadioButton).text)

        // The last choice of each group gives the lowest total, 3.
        groups.forEach { group -> group.getChildAt(group.childCount - 1).tap() }
        assertEquals("3 Severe (≤8) - Comatose, consider intubation", "${text(R.id.txtScore)} ${text(R.id.txtInterpretation)}")
        // Moving the third group from its last choice to its first adds 5, taking the total from 3
        // to 8.
        groups[2].getChildAt(0).tap()
        assertEquals("8", text(R.id.txtScore))
        // The screen is destroyed while the total still counts, as when the app closes or turns
        groups[2].getChildAt(1).performClick()
        Launcher.quit()
        // Time passes after teardown; the test only needs no crash from work left pending by the
        // click.
        Launcher.idle(1000)
    }

    @Test
    fun sevenReferenceCardsStandWhereTheLayoutPutsTheReferenceList() {
        val main = Launcher.launch()
        main.tap(R.id.nav_reference)
        // No view carries this id on the reference tab, so the cards are found by their text.
        assertEquals(null, main.findViewById<RecyclerView>(R.id.rvReference))
        val texts = main.texts()
        val titles = listOf("Common IV Drop Factors", "Key Formulas", "Normal Lab Values", "Vital Sign Ranges (Adult)",
            "4-2-1 Rule (Maintenance Fluids)", "Common Conversions", "Glasgow Coma Scale Quick Ref")
        assertEquals(titles, texts.filter { it in titles })
        // Each card's body text follows its title directly in screen order.
        assertEquals(texts.indexOf(titles[0]) + 1, texts.indexOf("Macrodrip: 10, 15, 20 gtt/mL\nMicrodrip: 60 gtt/mL\nBlood tubing: 10 gtt/mL"))
    }
}
