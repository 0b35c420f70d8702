package platform

import android.os.Build
import random.CurrentThreadLocalRandom
import random.BaseRandom
import random.ThreadLocalPlatformRandom

/**
 * Chooses the platform Random as the standard library's platform implementations do:
 * ThreadLocalRandom from API 34, otherwise one java.util.Random per thread.
 */
internal object Platform {
    val implementations = Implementations()

    class Implementations {
        fun defaultRandom(): BaseRandom =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) CurrentThreadLocalRandom() else ThreadLocalPlatformRandom()
    }
}
