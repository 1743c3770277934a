/*
 * Hosts the app's single fragment container together with a bottom navigation bar. Picking a tab
 * clears the back stack and swaps in a fresh list fragment. The public open methods are called by
 * the list screens, and they push a detail fragment onto the back stack so that Back returns to
 * the list. On first launch a snackbar shows a disclaimer, and a shared preferences flag records
 * when the user has acknowledged it.
 */
package com.lorratix.app.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.lorratix.app.R
import com.lorratix.app.databinding.ActivityMainBinding
import com.lorratix.app.ui.calculators.CalculatorDetailFragment
import com.lorratix.app.ui.calculators.CalculatorsFragment
import com.lorratix.app.ui.common.ReferenceFragment
import com.lorratix.app.ui.converters.ConvertersFragment
import com.lorratix.app.ui.scores.ScoreDetailFragment
import com.lorratix.app.ui.scores.ScoresFragment

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        showDisclaimerIfNeeded()

        // Runs only on a fresh start, because after recreation the FragmentManager restores the
        // previous fragment itself, and loading again would replace the restored screen.
        if (savedInstanceState == null) {
            loadFragment(CalculatorsFragment())
        }

        // Each selection builds a new fragment, so reselecting a tab resets its state, and unknown
        // ids fall back to calculators. Returning true lets the bar mark the item as selected.
        binding.bottomNav.setOnItemSelectedListener { item ->
            val fragment: Fragment = when (item.itemId) {
                R.id.nav_calculators -> CalculatorsFragment()
                R.id.nav_scores -> ScoresFragment()
                R.id.nav_convert -> ConvertersFragment()
                R.id.nav_reference -> ReferenceFragment()
                else -> CalculatorsFragment()
            }
            loadFragment(fragment)
            true
        }
    }

    private fun loadFragment(fragment: Fragment) {
        // An open detail is closed first, so that Back can't bring its list back over the new tab.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_in)
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    /**
     * This runs as a back-stack transaction, unlike a tab change. Back therefore pops it and
     * restores the list it replaced, and loadFragment later clears it. The four animations are
     * enter, exit, pop enter and pop exit.
     */
    fun openCalculatorDetail(calcId: String) {
        val fragment = CalculatorDetailFragment.newInstance(calcId)
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_up, R.anim.fade_in, R.anim.fade_in, R.anim.fade_in)
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Works the same way as openCalculatorDetail, and ScoresFragment calls it when a score row is
     * tapped.
     */
    fun openScoreDetail(scoreId: String) {
        val fragment = ScoreDetailFragment.newInstance(scoreId)
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_up, R.anim.fade_in, R.anim.fade_in, R.anim.fade_in)
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun showDisclaimerIfNeeded() {
        val prefs = getSharedPreferences("lorratix", MODE_PRIVATE)
        // Once OK has been tapped, the snackbar never appears again for this install.
        if (prefs.getBoolean("disclaimer_seen", false)) return

        Snackbar.make(
            binding.root,
            "For educational use only. Not a substitute for clinical judgment.",
            Snackbar.LENGTH_INDEFINITE
        )
            .setAction("OK") {
                // The flag is written only from the OK action, so the disclaimer returns on each
                // launch until the user taps OK.
                prefs.edit().putBoolean("disclaimer_seen", true).apply()
            }
            .show()
    }
}
