package coroutines

import kotlinx.coroutines.DefaultExecutor
import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.isMissing

@OptIn(InternalCoroutinesApi::class)
object DefaultDelayHolder {
    // DefaultExecutor, unless the main-delay property is true and the main dispatcher is a Delay.
    @JvmField
    val defaultDelay: Delay = run {
        // Initializes the system-property helpers before the property is read.
        kotlinx.coroutines.internal.AVAILABLE_PROCESSORS
        val mainDelayProperty: String? = try {
            // Reading the property can throw SecurityException, which is treated as the property
            // being unset.
            System.getProperty("kotlinx.coroutines.main.delay")
        } catch (e: SecurityException) {
            null
        }
        // A missing property or any value other than "true" selects DefaultExecutor.
        if (mainDelayProperty == null || !mainDelayProperty.toBoolean()) {
            DefaultExecutor
        } else {
            Dispatchers
            val mainDispatcher: MainCoroutineDispatcher = kotlinx.coroutines.internal.MainDispatcherLoader.dispatcher
            mainDispatcher.isMissing()
            // Falls back to DefaultExecutor when the main dispatcher is not a Delay.
            mainDispatcher as? Delay ?: DefaultExecutor
        }
    }
}
