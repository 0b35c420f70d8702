/*
 * A billing repository kept as one shared instance per process, which supplies the public key read
 * from string resources when it is constructed.
 */
package app.license

import android.app.Application
import app.billing.BaseBillingRepository
import com.zenvorio.interestcalculator.R

class LicenseViewModel (application: Application) : BaseBillingRepository(application) {
    companion object factory {
        @Volatile
        private var instance: LicenseViewModel? = null

        fun getInstance(application: Application): LicenseViewModel {
            return instance ?: synchronized(this) {
                instance ?: LicenseViewModel(application).also { instance = it }
            }
        }
    }

    private val publicKey = application.resources.getString(R.string.base_64_encoded_public_key)

    override fun getPublicKey(): String {
        return publicKey
    }
}
