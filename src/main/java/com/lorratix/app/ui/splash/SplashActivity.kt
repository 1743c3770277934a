/*
 * Plays a timed intro and then replaces itself with MainActivity. onCreate hides the logo, name,
 * tagline and glow, then starts staggered animations. The glow fades in over 1 s, the logo pops in
 * after 200 ms, the EKG line starts at 400 ms, the name at 600 ms, the tagline at 800 ms, and an
 * endless logo pulse at 1000 ms. The openMain runnable is posted on the logo view with a 2500 ms
 * delay. onStop removes it, onRestart posts it again, and onDestroy cancels the pulse.
 */
package com.lorratix.app.ui.splash

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorratix.app.R
import com.lorratix.app.ui.main.MainActivity

class SplashActivity : AppCompatActivity() {

    private lateinit var pulseAnim: AnimatorSet
    /**
     * Kept as a field so the same instance can be removed in onStop and posted again in onRestart;
     * removeCallbacks only matches that exact instance.
     */
    private lateinit var openMain: Runnable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val logo = findViewById<ImageView>(R.id.splashLogo)
        val appName = findViewById<TextView>(R.id.splashAppName)
        val tagline = findViewById<TextView>(R.id.splashTagline)
        val ekgView = findViewById<EkgLineView>(R.id.ekgLine)
        val glowBg = findViewById<View>(R.id.splashGlow)

        // Initial states
        logo.alpha = 0f
        logo.scaleX = 0.6f
        logo.scaleY = 0.6f
        appName.alpha = 0f
        // Offsets are raw pixels, so the slide is 20 px whatever the screen density.
        appName.translationY = 20f
        tagline.alpha = 0f
        tagline.translationY = 20f
        glowBg.alpha = 0f

        // Step 1: Glow fade in
        ObjectAnimator.ofFloat(glowBg, "alpha", 0f, 0.6f).apply {
            duration = 1000
            start()
        }

        // Step 2: Logo pop in
        val logoAnim = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(logo, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(logo, "scaleX", 0.6f, 1f),
                ObjectAnimator.ofFloat(logo, "scaleY", 0.6f, 1f)
            )
            duration = 700
            // A tension of 1.8 lets the scale pass 1 briefly before settling back.
            interpolator = OvershootInterpolator(1.8f)
            startDelay = 200
        }

        // Step 3: App name slide up
        val nameAnim = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(appName, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(appName, "translationY", 20f, 0f)
            )
            duration = 500
            startDelay = 600
        }

        // Step 4: Tagline
        val tagAnim = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(tagline, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(tagline, "translationY", 20f, 0f)
            )
            duration = 500
            startDelay = 800
        }

        // Step 5: EKG line draw
        ekgView.postDelayed({
            ekgView.startDrawing()
        }, 400)

        // Step 6: Logo pulse
        pulseAnim = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(logo, "scaleX", 1f, 1.05f, 1f).apply {
                    repeatCount = ObjectAnimator.INFINITE
                    duration = 2000
                },
                ObjectAnimator.ofFloat(logo, "scaleY", 1f, 1.05f, 1f).apply {
                    repeatCount = ObjectAnimator.INFINITE
                    duration = 2000
                }
            )
            // The logo pop ends at 200 + 700 = 900 ms, so the pulse starting at 1000 ms never
            // animates scale alongside it.
            startDelay = 1000
        }

        // Start everything
        logoAnim.start()
        nameAnim.start()
        tagAnim.start()
        pulseAnim.start()

        // Navigate to main
        openMain = Runnable {
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            // Finishing removes the splash from the back stack, so Back from the main screen does
            // not return here.
            finish()
        }
        logo.postDelayed(openMain, 2500)
    }

    override fun onStop() {
        super.onStop()
        // A user who leaves before the timer fires isn't taken to the main screen meanwhile.
        findViewById<View>(R.id.splashLogo).removeCallbacks(openMain)
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back starts the wait again.
        findViewById<View>(R.id.splashLogo).postDelayed(openMain, 2500)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pulse repeats without end, so it is cancelled to let go of the logo and the activity.
        pulseAnim.cancel()
    }
}
