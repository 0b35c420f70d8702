/*
 * An abstract int source whose companion Default forwards every nextInt call to a platform
 * implementation chosen once when Default initializes.
 */
package random

import java.io.Serializable
import platform.Platform

public abstract class BaseRandom {
    public abstract fun nextInt(): Int

    public companion object Default : BaseRandom(), Serializable {
        private val impl: BaseRandom = Platform.implementations.defaultRandom()

        override fun nextInt(): Int = impl.nextInt()
    }
}
