/*
 * Reads the latest app-rate request as nullable LiveData and saves new ones.
 */
package app.apprate

import androidx.lifecycle.LiveData

interface AppRateRepository {

    fun getRequestFlow(): LiveData<AppRateRequest?>

    fun saveRequest(request: AppRateRequest)
}
