package w7

import java.util.concurrent.CancellationException

/**
 * Adds z, which returns a CancellationException rather than throwing it.
 */
interface x0_2 : kotlinx.coroutines.Job {
    fun z(): CancellationException
}
