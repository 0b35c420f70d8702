package coroutines

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

/**
 * Result type is Unit, and handleJobException is final, so subclasses cannot reroute exceptions.
 */
@OptIn(InternalCoroutinesApi::class)
open class StandaloneCoroutine(
    parentContext: CoroutineContext, active: Boolean
) : AbstractCoroutine<Unit>(parentContext, true, active) {
    // Passes the exception to handleCoroutineException with this coroutine's context and reports it as handled.
    final override fun handleJobException(e: Throwable): Boolean {
        handleCoroutineException(context, e)
        return true
    }
}
