/*
 * Connects to Google Play Billing, loads product details and purchases, checks each purchase's RSA
 * signature against a key that a subclass supplies, and stores the results in a local database.
 * Control runs from connectToPlayBillingService to onBillingSetupFinished, which queries product
 * details and purchases. Those purchases, and the ones delivered to onPurchasesUpdated, go through
 * disburseEntitlements, then the signature check, then the consumable or non-consumable branch
 * that writes to the DAOs. playStoreBillingClient must be assigned before connecting.
 * localCacheBillingClient must be assigned, or created by one of the lazy properties, before any
 * purchase is disbursed.
 */
package app.billing

import android.app.Application
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import app.entities.Entitlement
import app.entities.EntitlementFlag
import app.ui.firstProductId
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.zenvorio.scaffolding.billing.localdb.LocalBillingDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

abstract class BaseBillingRepository(val application: Application) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * These lists set which products are queried after setup. Only inAppSkus and subscriptionSkus
     * are passed to querySkuDetails.
     */
    object ProductIds {
        val inAppSkus = listOf("ads_free_forever")
        val subscriptionSkus = listOf(
            "ads_free_for_1_month",
            "ads_free_for_1_year",
        )
        /**
         * Because this list is empty, disburseEntitlements sends every verified purchase down the
         * non-consumable branch.
         */
        val consumableSkus = emptyList<String>()
    }

    /**
     * Accessing this before it is assigned throws. connectToPlayBillingService catches that
     * exception, but queryPurchases and querySkuDetails do not.
     */
    lateinit var playStoreBillingClient: BillingClient

    /**
     * The lazy properties below create this if it is unset. The disburse methods use it directly
     * and depend on it already being assigned.
     */
    lateinit var localCacheBillingClient: LocalBillingDb

    /**
     * The database query runs once, on first access. Later reads return the same cached result.
     */
    val skuDetailsLazy by lazy {
        if (!::localCacheBillingClient.isInitialized) {
            localCacheBillingClient = LocalBillingDb.getInstance(application)
        }
        localCacheBillingClient.historyDao().getAllSkuDetails()
    }

    val historyLazy by lazy {
        if (!::localCacheBillingClient.isInitialized) {
            localCacheBillingClient = LocalBillingDb.getInstance(application)
        }
        localCacheBillingClient.historyDao().getHistory()
    }

    protected val entitlementsLazy by lazy {
        if (!::localCacheBillingClient.isInitialized) {
            localCacheBillingClient = LocalBillingDb.getInstance(application)
        }
        localCacheBillingClient.purchaseDao().getAllPurchases()
    }

    /**
     * Reads through entitlementsLazy, so calling this can also open the local database.
     */
    fun getEntitlements(): LiveData<EntitlementFlag> = entitlementsLazy

    /**
     * Must return a Base64 string of an X.509-encoded RSA public key, because isSignatureValid
     * decodes it that way.
     */
    abstract fun getPublicKey(): String

    private fun disburseConsumableEntitlements(purchase: Purchase) {
        // Each call starts a new scope and keeps no handle to it, so the insert cannot be
        // cancelled or awaited.
        CoroutineScope(Job() + Dispatchers.Default).launch {
            localCacheBillingClient.entitlementDao().insert(purchase)
        }
    }

    private fun disburseNonConsumableEntitlement(purchase: Purchase) {
        CoroutineScope(Job() + Dispatchers.Default).launch {
            // Only these three ids write an active EntitlementFlag and update the history row. Any
            // other id just has its purchase stored.
            when (purchase.firstProductId) {
                "ads_free_for_1_month", "ads_free_forever", "ads_free_for_1_year" -> {
                    val nonConsumable = EntitlementFlag(active = true)
                    insert(nonConsumable)
                    localCacheBillingClient.historyDao().updateEntitlement(
                            purchase.firstProductId,
                            purchase.originalJson,
                            !nonConsumable.active
                    )
                }
            }
            // The purchase itself is always stored, whether or not it grants an entitlement
            localCacheBillingClient.entitlementDao().insert(purchase)
        }
    }

    private suspend fun insert(entitlement: Entitlement) {
        withContext(Dispatchers.Default) {
            localCacheBillingClient.purchaseDao().insert(entitlement)
        }
    }

    /**
     * Purchases that are not PURCHASED (pending ones, for example) or that fail verification are
     * skipped silently. Each accepted purchase starts its own coroutine, so writes for different
     * purchases may finish in any order.
     */
    fun disburseEntitlements(purchases: Set<Purchase>) {
        CoroutineScope(Job() + Dispatchers.Default).launch {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && isSignatureValid(purchase)) {
                    if (ProductIds.consumableSkus.contains(purchase.firstProductId)) {
                        disburseConsumableEntitlements(purchase)
                    } else {
                        disburseNonConsumableEntitlement(purchase)
                    }
                }
            }
        }
    }

    /**
     * Verifies the exact bytes of originalJson against the Base64-decoded signature with
     * SHA1withRSA. A malformed key or signature throws and is caught, so the result is false
     * rather than a crash.
     */
    private fun isSignatureValid(purchase: Purchase): Boolean {
        return try {
            val keyBytes = Base64.decode(getPublicKey(), Base64.DEFAULT)
            val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(keyBytes))
            val verifier = Signature.getInstance("SHA1withRSA")
            verifier.initVerify(publicKey)
            verifier.update(purchase.originalJson.toByteArray())
            verifier.verify(Base64.decode(purchase.signature, Base64.DEFAULT))
        } catch (e: Exception) {
            Log.w("BillingRepository", "Purchase signature could not be verified")
            false
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            // An OK result with a null purchase list does nothing.
            BillingClient.BillingResponseCode.OK -> purchases?.run { disburseEntitlements(toSet()) }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.d("BillingRepository", billingResult.debugMessage)
                // When an item is already owned, the purchases are queried again so that the owned
                // item is still disbursed.
                queryPurchases()
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> connectToPlayBillingService()
            else -> {
                Log.i("BillingRepository", billingResult.debugMessage)
            }
        }
    }

    /**
     * Reconnection starts immediately, with no delay or retry limit.
     */
    override fun onBillingServiceDisconnected() {
        Log.d("BillingRepository", "onBillingServiceDisconnected")
        connectToPlayBillingService()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            // Only a successful setup triggers the queries: product details for in-app, then for
            // subscriptions, then purchases. All three calls are asynchronous.
            BillingClient.BillingResponseCode.OK -> {
                Log.d("BillingRepository", "onBillingSetupFinished successfully")
                querySkuDetails(BillingClient.SkuType.INAPP, ProductIds.inAppSkus)
                querySkuDetails(BillingClient.SkuType.SUBS, ProductIds.subscriptionSkus)
                queryPurchases()
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                Log.d("BillingRepository", billingResult.debugMessage)
            }
            else -> {
                Log.d("BillingRepository", billingResult.debugMessage)
            }
        }
    }

    fun queryPurchases() {
        Log.d("BillingRepository", "queryPurchasesAsync called")
        // Queries only the INAPP type. The list is passed on whatever the response code is.
        playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchasesList ->
            disburseEntitlements(purchasesList.toSet())
        }
    }

    /**
     * Retrieves and store the SkuDetails[] via querySkuDetailsAsync
     *
     */
    fun querySkuDetails(
        skuType: String,
        skuList: List<String>
    ) {
        Log.d("BillingRepository", "querySkuDetailsAsync for $skuType")
        // The SkuDetails list can be null; on OK it is skipped then, and other codes are only
        // logged.
        val listener = SkuDetailsResponseListener { billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>? ->
            // Process the result.
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    skuDetailsList?.forEach {
                        // Each SkuDetails entry is inserted in its own coroutine.
                        CoroutineScope(Job() + Dispatchers.Default).launch {
                            localCacheBillingClient.historyDao().insertSkuDetails(it)
                        }
                    }
                }
                else -> Log.d(
                        "BillingRepository", """Problem getting sku details: ${billingResult.debugMessage}"""
                        .trimIndent()
                )
            }
            Log.d("BillingRepository", "querySkuDetailsAsync FINISHED")
        }
        playStoreBillingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build(), listener)
    }

    fun connectToPlayBillingService() {
        Log.d("BillingRepository", "connectToPlayBillingService")
        try {
            // The isReady check avoids restarting a connection that is already live. All
            // exceptions are swallowed, including the one thrown when the client was never
            // assigned.
            if (!playStoreBillingClient.isReady) {
                playStoreBillingClient.startConnection(this)
            }
        } catch (e: Exception) {
        }
    }
}
