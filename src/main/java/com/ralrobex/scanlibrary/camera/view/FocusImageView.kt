/*
 * Draws a focus frame that the caller places at a touch point by setting the view's margins.
 * startFocus shows the frame white and schedules it to hide after 3.5 s. onFocusSuccess or
 * onFocusFailed then tints it and brings the hide forward to 1 s. All three share one hide
 * Runnable.
 */
package com.ralrobex.scanlibrary.camera.view

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.wh.miaohuisky.R

/** The focus frame: shown at the tapped point, then turns green (focused) or red (failed) and hides. */
class FocusImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private val hide = Runnable { visibility = View.GONE }

    init {
        setImageResource(R.drawable.focus_frame)
        visibility = View.GONE
    }

    fun startFocus(point: Point) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // The margins centre the frame on the point: with a width of 100 and a tap at x = 300,
            // leftMargin is 250.
            it.leftMargin = point.x - it.width / 2
            it.topMargin = point.y - it.height / 2
            // Assigning layoutParams again is what makes the view lay itself out with the new
            // margins.
            layoutParams = it
        }
        setColorFilter(Color.WHITE)
        visibility = View.VISIBLE
        // Any earlier pending hide is dropped first, so a stale timer can't cut the new frame
        // short.
        removeCallbacks(hide)
        // If no focus result arrives, the frame still hides after 3500 ms.
        postDelayed(hide, 3500)
    }

    fun onFocusSuccess() = finish(Color.GREEN)

    fun onFocusFailed() = finish(Color.RED)

    private fun finish(color: Int) {
        setColorFilter(color)
        removeCallbacks(hide)
        postDelayed(hide, 1000)
    }
}
