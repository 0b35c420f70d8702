package evtavia

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.PlatformRandom

internal class CurrentEvtaVia : PlatformRandom() {
    /**
     * Fetched on every call, because ThreadLocalRandom.current() belongs to the calling thread.
     */
    override fun impl(): Random = ThreadLocalRandom.current()
}
