/*
 * Draws a thin ring centred in the view: a dark background circle, an arc for the fractional
 * progress, and on top either a spinning fixed-length arc while loading or an arc for the 0–100
 * percent. onSizeChanged sets the circle geometry that every draw uses, so nothing is placed
 * correctly before the first layout. start() marks the view as loading and runs a repeating
 * ValueAnimator that rotates the spinner's start angle and redraws on each frame; stop() cancels
 * the animator and drops it.
 */
package com.ts.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class CircularProgres @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val backgroundWidth = 2f// Set the width of the background
    private val progressWidth = 2f// Set the width of the progress arc
    private var backColor = Color.DKGRAY
    private var frontColor = Color.WHITE
    private val backgroundPaint:Paint

    private val progressPaint:Paint
    private val backPaint:Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()
    private var mStartAngle = 0f
    /**
     * Fixed angular length, in degrees, of the spinning arc drawn while loading.
     */
    private var mIndeterminateSweep = 85f

    private var progressAnimator: ValueAnimator? = null
    var isLoading = false
    /**
     * Percent on a 0–100 scale, turned into degrees by drawProgress.
     */
    var mPercent = 0f
    /**
     * Fraction of a full turn; 0.25 sweeps 90 degrees in onDraw.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    private var radius: Float = 0f
    private var centerX:Float = 0.0f
    private var centerY:Float = 0.0f

    init{
        backgroundPaint = Paint()
        backgroundPaint.apply {
        color = backColor
        style = Paint.Style.STROKE
        strokeWidth = backgroundWidth
        isAntiAlias = true
        }
        progressPaint = Paint().apply {
            color = frontColor
            style = Paint.Style.STROKE
            strokeWidth = progressWidth
        isAntiAlias = true
    }

    }

    private fun drawProgress(canvas: Canvas) {
        // Canvas angles run clockwise from three o'clock, so 270 starts at the top; a percent of
        // 50 sweeps 3.6 × 50 = 180 degrees.
        canvas.drawArc(oval, 270f, 3.6f*mPercent, false, progressPaint)
    }

    private fun resetAnimation(){
        // The old animator is stopped before being replaced so it no longer updates the start
        // angle or invalidates the view.
        if (progressAnimator != null && progressAnimator!!.isRunning) {
            progressAnimator?.cancel()
        }
        // Rotates the spinner's start angle through one full turn every 500 ms at a constant rate,
        // repeating until cancelled.
        progressAnimator = ValueAnimator.ofFloat(0f, 360f)
        progressAnimator?.duration = 500
        progressAnimator?.repeatCount = ValueAnimator.INFINITE
        progressAnimator?.interpolator = LinearInterpolator()
        progressAnimator?.addUpdateListener { animation ->
            mStartAngle = animation.animatedValue as Float
            invalidate()
        }
        progressAnimator?.start()
        progressAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }
            override fun onAnimationEnd(animator: Animator) {
            }
            override fun onAnimationCancel(animator: Animator) {
            }
            override fun onAnimationRepeat(animator: Animator) {
            }
        })
    }

    private fun stopAnimation() {
        // With isLoading cleared, onDraw draws the percent arc instead of the spinner.
        isLoading = false
        if (progressAnimator != null) {
            progressAnimator?.cancel()
            progressAnimator?.removeAllListeners()
            progressAnimator = null
        }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw background circle
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)

        // Draw the progress arc
        canvas.drawArc(oval, 270f, progress*360f, false, progressPaint)

        if(isLoading){
            canvas.drawArc(oval, mStartAngle, mIndeterminateSweep, false, progressPaint)
        }else{
            drawProgress(canvas)
        }
    }
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Calculate the center of the view
        centerX = w / 2f
        centerY = h / 2f

        // Calculate the radius from the width, inset by the stroke width
        radius = centerX - progressWidth

        // Adjust the oval RectF to be centered in the view
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)

        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setPercent(percent:Float){
        // Only the upper bound is clamped: 150 becomes 100, while negative values pass through
        // unchanged.
        mPercent = if(percent >= 100) 100f else percent
        invalidate()
    }

    fun start() {
        // The flag is set before the animator starts so its first frames already draw the spinner.
        isLoading = true
        resetAnimation()
    }

    fun stop() {
        stopAnimation()
    }

}
