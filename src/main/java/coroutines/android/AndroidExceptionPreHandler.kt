/*
 * Looks up Thread's getUncaughtExceptionPreHandler by reflection on the first call within the API
 * range. It caches the outcome, failure included, so later calls skip the lookup.
 */
package coroutines.android

import android.os.Build
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Passes exceptions to the thread's uncaught exception pre-handler on API 26 and 27.
 */
class AndroidExceptionPreHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    // Cached reflective lookup; `this` until the lookup has run.
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT !in 26..27) return
        val preHandler: Method? = when (val preHandler = _preHandler) {
            // On the first call, a missing, non-public or non-static method, or any exception
            // during the lookup, caches null, so forwarding is skipped from then on.
            this -> {
                val result = runCatching {
                    Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                        .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
                }.getOrNull()
                _preHandler = result
                result
            }
            else -> preHandler as Method?
        }
        // Invokes the static getter; a null result or a return that is not a handler means the
        // exception is not forwarded.
        val handler: Thread.UncaughtExceptionHandler? = preHandler?.invoke(null) as? Thread.UncaughtExceptionHandler
        handler?.uncaughtException(Thread.currentThread(), exception)
    }
}
