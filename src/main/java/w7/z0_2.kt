package w7

/**
 * A JobImpl whose childCancelled rejects every exception. The parent may be null.
 */
internal class z0_2(parent: kotlinx.coroutines.Job?) : kotlinx.coroutines.JobImpl(parent) {
    override fun childCancelled(e: Throwable) = false
}
