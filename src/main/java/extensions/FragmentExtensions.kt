package extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

/** Listens for the fragment result sent under [requestKey]. */
fun Fragment.listenForResult(requestKey: String, listener: (requestKey: String, bundle: Bundle) -> Unit) =
    setFragmentResultListener(requestKey, listener)

fun <T> singletonList(element: T): List<T> = listOf(element)
