/*
 * Returns the calling thread's ThreadLocalRandom again on each impl call.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class CurrentThreadLocalRandom : PlatformRandom() {
    override fun impl(): Random = ThreadLocalRandom.current()
}
