package app.util

import android.view.View
import android.view.ViewGroup

/**
 * View helpers for lists and bindings.
 */
object CollectionUtils {

    /** The view and every view under it that has an id. */
    @JvmStatic
    fun collectChildViews(view: View): List<View> {
        val views = ArrayList<View>()
        if (view.id != View.NO_ID) views.add(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                views.addAll(collectChildViews(view.getChildAt(i)))
            }
        }
        return views
    }

    /** A field that is not editable takes no input. */
    @JvmStatic
    fun setEditable(view: View, editable: Boolean) {
        view.isEnabled = editable
    }

    @JvmStatic
    fun setFocusable(view: View, focusable: Boolean) {
        view.isFocusable = focusable
        view.isFocusableInTouchMode = focusable
    }
}
