/*
 * impl returns a java.util.Random that ThreadLocal creates on a thread's first call and reuses on
 * that thread afterwards.
 */
package random

import java.util.Random

internal class ThreadLocalPlatformRandom : PlatformRandom() {
    // one Random instance per thread
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override fun impl(): Random = implStorage.get()
}
