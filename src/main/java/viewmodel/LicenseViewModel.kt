package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.android.billingclient.api.BillingClient
import model.SkuDetailsWrapper

/**
 * The purchases screen's view model: the in-app and the subscription products of the local billing
 * store, read through the billing repository.
 */
class LicenseViewModel(
    application: Application,
    val repository: app.license.LicenseViewModel
) : AndroidViewModel(application) {

    val inappSkuDetailsListLiveData: LiveData<List<SkuDetailsWrapper>> =
        repository.skuDetailsLazy.map { list -> list.filter { it.type == BillingClient.SkuType.INAPP } }

    val subsSkuDetailsListLiveData: LiveData<List<SkuDetailsWrapper>> =
        repository.skuDetailsLazy.map { list -> list.filter { it.type == BillingClient.SkuType.SUBS } }
}
