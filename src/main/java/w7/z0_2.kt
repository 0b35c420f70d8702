package w7

/**
 * A q0_2 whose o rejects every exception. The parent may be null.
 */
class z0_2(parent: n0_2?) : q0_2(parent) {
    override fun o(e: Throwable) = false
}
