/*
 * Checks the main screen's disclaimer snackbar and its tab navigation. The first test shows the
 * disclaimer stays until OK is tapped and, once the choice is stored in shared preferences, is
 * gone on the next launch. The second test switches through all four tabs and checks Back from a
 * detail screen.
 */
package com.lorratix.app

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorratix.app.ui.calculators.CalculatorsFragment
import com.lorratix.app.ui.common.ReferenceFragment
import com.lorratix.app.ui.converters.ConvertersFragment
import com.lorratix.app.ui.scores.ScoreDetailFragment
import com.lorratix.app.ui.scores.ScoresFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class MainActivityTest : AppTest() {
    private val disclaimer = "For educational use only. Not a substitute for clinical judgment."

    @Test
    fun disclaimerStaysUntilOkIsTappedAndOkIsRemembered() {
        val main = Launcher.launch()
        assertTrue(main.texts().containsAll(listOf(disclaimer, "OK")))
        // Ten seconds pass to show that the snackbar does not time out.
        Launcher.idle(10_000)
        assertTrue(disclaimer in main.texts())

        main.tap(com.google.android.material.R.id.snackbar_action)
        assertFalse(disclaimer in main.texts())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lorratix", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("disclaimer_seen", false))
        assertFalse(disclaimer in Launcher.launch().texts())
    }

    @Test
    fun bottomBarSwitchesTabsAndBackFromADetailReturnsToItsList() {
        val main = Launcher.launch()
        assertTrue(main.screen is CalculatorsFragment)
        main.tap(R.id.nav_convert)
        assertTrue(main.screen is ConvertersFragment)
        main.tap(R.id.nav_reference)
        assertTrue(main.screen is ReferenceFragment)
        main.tap(R.id.nav_scores)
        assertTrue(main.screen is ScoresFragment)

        main.findViewById<RecyclerView>(R.id.rvScores).getChildAt(0).tap()
        assertTrue(main.screen is ScoreDetailFragment)
        main.onBackPressed()
        Launcher.idle(500)
        assertTrue(main.screen is ScoresFragment)
        main.tap(R.id.nav_calculators)
        // Back on Calculators, the first texts on screen are the first category header and its
        // first card.
        assertEquals(listOf("Dosage", "Dosage (D/H×Q)"), main.texts().take(2))

        main.findViewById<RecyclerView>(R.id.rvDosage).getChildAt(0).tap()
        main.tap(R.id.nav_reference)
        // Back after a tab switch leaves the reference screen alone in the fragment manager, so
        // the detail opened on the old tab is not returned to; single throws unless exactly one
        // fragment remains.
        main.onBackPressed()
        Launcher.idle(500)
        assertTrue((main as FragmentActivity).supportFragmentManager.fragments.single() is ReferenceFragment)
    }
}
