package bundles

import android.os.Bundle
import androidx.core.os.bundleOf
import common.KeyValuePair

object Bundles {
    /** A bundle holding each value under its key. */
    @JvmStatic
    fun of(vararg pairs: KeyValuePair<String, *>): Bundle =
        bundleOf(*pairs.map { it.key to it.value }.toTypedArray())
}
