package viewmodel

import android.app.Application
import android.content.pm.PackageInfo
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.license.LicenseViewModel
import app.ui.getPackageInfo
import app.ui.openLink
import app.ui.storeLink
import com.zenvorio.interestcalculator.R
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The About screen's texts: the app's version and install dates, the support email, whether ads are
 * shown and the licences bought. The two buttons rate the app in the store and write to support.
 */
class AboutViewModel(application: Application, repository: LicenseViewModel) : AndroidViewModel(application) {

    @JvmField
    val version = MutableLiveData<String>()

    /** Whether the app was installed from Google Play, where it can be rated. */
    @JvmField
    val installed = MutableLiveData<Boolean>()

    @JvmField
    val inUse = MutableLiveData<String>()

    @JvmField
    val days = MutableLiveData<String>()

    @JvmField
    val updated = MutableLiveData<String>()

    @JvmField
    val email = MutableLiveData<String>()

    /** Ads show while no ad-free entitlement is active. */
    @JvmField
    val useAds = MediatorLiveData<Boolean>()

    /** The titles of the licences bought. */
    @JvmField
    val products = MediatorLiveData<String>()

    @JvmField
    val hasProducts = MediatorLiveData<Boolean>()

    /** The licences label with their number. */
    val licensesCount = MediatorLiveData<String>()

    /** The text that links to the purchases screen. */
    val buyLicenseLink = MutableLiveData<String>()

    init {
        val packageInfo: PackageInfo = getPackageInfo(application)
        val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
        version.value = packageInfo.versionName
        @Suppress("DEPRECATION")
        installed.value = application.packageManager.getInstallerPackageName(application.packageName) == PLAY_STORE
        inUse.value = dateFormat.format(Date(packageInfo.firstInstallTime))
        days.value = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - packageInfo.firstInstallTime).toString()
        updated.value = dateFormat.format(Date(packageInfo.lastUpdateTime))
        email.value = application.getString(R.string.support_email)
        buyLicenseLink.value = application.getString(R.string.buy_license_link)

        useAds.value = true
        useAds.addSource(repository.getEntitlements()) { useAds.value = it?.active != true }

        val history = repository.historyLazy
        products.addSource(history) { list -> products.value = list.joinToString { it.title ?: it.sku } }
        hasProducts.addSource(history) { list -> hasProducts.value = list.isNotEmpty() }
        licensesCount.addSource(history) { list ->
            licensesCount.value = application.resources.getQuantityString(R.plurals.licenses_count, list.size, list.size)
        }
    }

    /** Button 1: opens the app's page in the store. */
    fun rate() {
        openLink(getApplication(), storeLink(getApplication<Application>().packageName))
    }

    /** Button 2: writes an email to support. */
    fun writeEmail() {
        openLink(getApplication(), "mailto:" + email.value)
    }

    private companion object {
        const val PLAY_STORE = "com.android.vending"
    }
}
