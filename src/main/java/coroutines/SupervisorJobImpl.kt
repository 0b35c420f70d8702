package coroutines

/**
 * A JobImpl whose childCancelled rejects every exception. The parent may be null.
 */
internal class SupervisorJobImpl(parent: kotlinx.coroutines.Job?) : kotlinx.coroutines.JobImpl(parent) {
    override fun childCancelled(e: Throwable) = false
}
