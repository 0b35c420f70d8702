/*
 * Gives access to the stored app-rate request in a Room settings database and saves new rate
 * statuses in the background. settingsDbLazy must be read first. It opens or reuses the shared
 * LocalSettingsDb and keeps it in localSettingsClient, which updateAppRateStatus then depends on.
 */
package app.settings

import android.app.Application
import androidx.room.Room
import app.apprate.AppRateRequest
import com.zenvorio.scaffolding.settings.localdb.LocalSettingsDb
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsRepository(private val application: Application) {
    companion object {
        @Volatile
        var instance: SettingsRepository? = null
    }

    private lateinit var localSettingsClient: LocalSettingsDb

    /**
     * On first access, this sets the client if it is still unset and yields the DAO's request
     * flow; lazy caches that flow for later reads. When the schema changes without a migration,
     * fallbackToDestructiveMigration makes Room recreate the database and drop stored requests.
     */
    val settingsDbLazy = lazy {
        if (!::localSettingsClient.isInitialized) {
            // shared database instance, created once under the companion's lock
            localSettingsClient = LocalSettingsDb.instance ?: synchronized(LocalSettingsDb) {
                LocalSettingsDb.instance ?: Room.databaseBuilder(
                    application.applicationContext,
                    LocalSettingsDb::class.java,
                    "settings_db"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { LocalSettingsDb.instance = it }
            }
        }

        localSettingsClient
            .settingsDao()
            .getRequestFlow()
    }

    /**
     * Stamps the status with the current time and saves it on the IO dispatcher without blocking
     * the caller. If settingsDbLazy has not been read yet, the lateinit client is unset and the
     * save throws inside the coroutine.
     */
    fun updateAppRateStatus(status: Int) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            val currentTime = Calendar.getInstance().time
            val request = AppRateRequest(status, currentTime)

            withContext(Dispatchers.IO) {
                localSettingsClient
                    .settingsDao()
                    .saveRequest(request)
            }
        }
    }
}
