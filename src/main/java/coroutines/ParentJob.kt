package coroutines

import java.util.concurrent.CancellationException

/**
 * Adds getChildJobCancellationCause, which returns a CancellationException rather than throwing it.
 */
interface ParentJob : kotlinx.coroutines.Job {
    fun getChildJobCancellationCause(): CancellationException
}
