package random

/**
 * A BaseRandom that takes every value from the java.util.Random that impl returns, as the
 * standard library's platform Random does.
 */
internal abstract class PlatformRandom : BaseRandom() {
    abstract fun impl(): java.util.Random

    override fun nextInt(): Int = impl().nextInt()
}
