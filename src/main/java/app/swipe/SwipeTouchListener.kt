/*
 * Attaches itself to every given view and feeds each touch event to a gesture detector that calls
 * back into this class. If the detector does not consume the event, the view's own onTouchEvent
 * handles it. performClick runs when neither handled it, and any exception reports the event as
 * unhandled.
 */
package app.swipe

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat

@SuppressLint("ClickableViewAccessibility")
class SwipeTouchListener(views: List<View>, private val context: Context, swipeListener: SwipeListener) :
    GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {

    init {
        views.forEach { v ->
            v.setOnTouchListener(this)
        }
    }

    private val gestureDetector: GestureDetectorCompat = GestureDetectorCompat(context, this)

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return try {
            var result = false
            if (null != event) {
                result = if (gestureDetector.onTouchEvent(event) || view == null) {
                    true
                } else {
                    view.onTouchEvent(event)
                }
            }
            if (!result) view?.performClick()
            result
        } catch (e: Exception) {
            false
        }
    }
}
