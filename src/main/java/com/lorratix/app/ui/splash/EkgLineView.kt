/*
 * Draws a heartbeat-shaped trace across the view and reveals it from left to right. startDrawing
 * builds the path from the view's current width and height, gives it to the PathMeasure, and runs
 * a 1.5 s animator. Each animator update stores its fraction in drawProgress and invalidates the
 * view. onDraw then copies that fraction of the measured path into drawPath and strokes it twice:
 * a wide blurred glow underneath and a thin line on top. startDrawing needs the view to be laid
 * out first, because a zero size collapses every point onto the origin.
 */
package com.lorratix.app.ui.splash

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class EkgLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#00D4AA")
        strokeWidth = 4f
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#4000D4AA")
        strokeWidth = 12f
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        maskFilter = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)
    }

    private val path = Path()
    private val pathMeasure = PathMeasure()
    private val drawPath = Path()
    /**
     * Stays 0 until the animator runs, so onDraw draws nothing before startDrawing is called.
     */
    private var drawProgress = 0f

    fun startDrawing() {
        buildEkgPath()
        pathMeasure.setPath(path, false)

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                drawProgress = it.animatedValue as Float
                invalidate()
            }
        }
        animator.start()
    }

    /**
     * Every point is a fraction of the view size; with a height of 200, midY is 100 and the R
     * spike peaks at 100 - 80 = 20.
     */
    private fun buildEkgPath() {
        val w = width.toFloat()
        val h = height.toFloat()
        val midY = h / 2f

        path.reset()
        path.moveTo(0f, midY)

        // Flat line first
        path.lineTo(w * 0.15f, midY)

        // P wave
        path.quadTo(w * 0.20f, midY - h * 0.08f, w * 0.25f, midY)

        // Flat
        path.lineTo(w * 0.30f, midY)

        // Q
        path.lineTo(w * 0.33f, midY + h * 0.10f)

        // R spike
        path.lineTo(w * 0.38f, midY - h * 0.40f)

        // S
        path.lineTo(w * 0.43f, midY + h * 0.20f)

        // Back to baseline
        path.lineTo(w * 0.48f, midY)

        // T wave
        path.lineTo(w * 0.55f, midY)
        path.quadTo(w * 0.62f, midY - h * 0.15f, w * 0.70f, midY)

        // Flat line to end
        path.lineTo(w, midY)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawProgress <= 0f) return

        drawPath.reset()
        val length = pathMeasure.length * drawProgress
        // With progress 0.5 and a path length of 800, the first 400 units are copied; the true
        // flag starts the segment with a moveTo.
        pathMeasure.getSegment(0f, length, drawPath, true)

        // Software layer so the blur mask filter renders
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // The glow is drawn first so that the sharp line sits over it.
        canvas.drawPath(drawPath, glowPaint)
        canvas.drawPath(drawPath, paint)
    }
}
