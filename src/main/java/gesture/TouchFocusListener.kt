/*
 * Feeds every touch on a view to two Android detectors and turns what they find into Callback
 * calls. Down and up are reported as drag start and end. Pinches become zoom factors. Confirmed
 * taps, scrolls and flings pass on the current point. Only onSingleTap must be implemented; the
 * others default to nothing.
 */
package gesture

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/** Turns touches on the preview into taps, pinch zoom, scrolls, flings and drags for [callback]. */
class TouchFocusListener(context: Context) : View.OnTouchListener {
    interface Callback {
        fun onSingleTap(x: Float, y: Float)
        fun onZoom(scale: Float) {}
        /**
         * Receives the current finger position, not the distance moved.
         */
        fun onScroll(e2x: Float, e2y: Float) {}
        fun onFling(e2x: Float, e2y: Float) {}
        fun onDragStart(x: Float, y: Float) {}
        fun onDragEnd(x: Float, y: Float) {}
    }

    /**
     * With no callback set, touches are still consumed but nothing is reported.
     */
    var callback: Callback? = null

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // The tap is confirmed only after the double-tap timeout passes with no second tap, so it
        // arrives a little late.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            callback?.onSingleTap(e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            callback?.onScroll(e2.x, e2.y)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            callback?.onFling(e2.x, e2.y)
            return true
        }
    })

    private val scales = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // scaleFactor is the ratio to the previous event: 1.05 means the fingers spread 5%
            // since then.
            callback?.onZoom(detector.scaleFactor)
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Drag start and end are reported before the detectors see the event.
            MotionEvent.ACTION_DOWN -> callback?.onDragStart(event.x, event.y)
            MotionEvent.ACTION_UP -> callback?.onDragEnd(event.x, event.y)
        }
        // Both detectors get every event, so a pinch can also produce scroll callbacks.
        scales.onTouchEvent(event)
        gestures.onTouchEvent(event)
        // Returning true for ACTION_DOWN is what makes the view send the later move and up events
        // of the gesture.
        return true
    }
}
