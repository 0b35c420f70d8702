package w7

object x {
    // w_2.i, unless the main-delay property is true and the main dispatcher is a y_2.
    @JvmField
    val a: y_2 = run {
        // Initializes p_2 before the property is read.
        kotlinx.coroutines.internal.p_2.a
        val s: String? = try {
            // Reading the property can throw SecurityException, which is treated as the property
            // being unset.
            System.getProperty("kotlinx.coroutines.main.delay")
        } catch (e: SecurityException) {
            null
        }
        // A missing property or any value other than "true" selects w_2.i.
        if (s == null || !s.toBoolean()) {
            w_2.i
        } else {
            c0_2.a
            val mainDispatcher: t0_2 = kotlinx.coroutines.internal.k_2.a
            mainDispatcher.V()
            // Falls back to w_2.i when the main dispatcher is not a y_2.
            mainDispatcher as? y_2 ?: w_2.i
        }
    }
}
