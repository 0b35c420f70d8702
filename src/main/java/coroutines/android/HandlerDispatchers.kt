package coroutines.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.lang.reflect.Constructor

object HandlerDispatchers {

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val mainDispatcher: HandlerDispatcher?

    init {
        // Dispatcher for the main looper; null when it cannot be created.
        val result: Any = try {
            // Any throwable from building the handler or the dispatcher is captured as a failed Result and does not
            // escape the initializer.
            createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher()
        } catch (e: Throwable) {
            Result.failure<HandlerDispatcher>(e)
        }
        // A failed Result maps to null. Any other result is cast to HandlerDispatcher.
        mainDispatcher = (if (result is Result<*>) null else result) as HandlerDispatcher?
    }

    /**
     * Creates an asynchronous [Handler] for [looper] where the platform allows it.
     */
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        // API 28+ offers Handler.createAsync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later this path has no fallback if the lookup throws.
            val createAsyncMethod = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            return createAsyncMethod.invoke(null, looper) as Handler
        }
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType)
        } catch (t: NoSuchMethodException) {
            // Falls back to the public constructor when the hidden one is missing.
            return Handler(looper)
        }
        // Passes a null callback and true as the boolean argument.
        return constructor.newInstance(looper, null, true)
    }
}
