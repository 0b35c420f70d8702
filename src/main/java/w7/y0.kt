package w7

/**
 * Result type is Unit, and E is final, so subclasses cannot reroute exceptions.
 */
open class y0(
    parentContext: g7.f_2, active: Boolean
) : w7.a_2<Unit>(parentContext, active) {
    // Passes the exception to v_2.m with this coroutine's context and reports it as handled.
    final override fun E(e: Throwable): Boolean {
        v_2.m(c, e)
        return true
    }
}
