// Stand-in for the Google Play Billing client (com.android.billingclient:billing), which no registry
// serves. Called members only. It answers as a store where nothing is paid: no purchases, product
// details built from the SKUs the app asks for, and a purchase flow that ends unpaid (USER_CANCELED).
// Only a test's own call to addPurchaseForTests makes a purchase exist.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_ALREADY_OWNED = 7;
    }

    private static final List<Purchase> purchases = new ArrayList<>();

    /** Test hook: the purchase is returned by queryPurchasesAsync from now on. */
    public static synchronized void addPurchaseForTests(Purchase purchase) {
        purchases.add(purchase);
    }

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /** Connects at once; the listener hears OK on the main thread, as from the real service. */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        BillingResult result = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result));
    }

    public void endConnection() {
        ready = false;
    }

    /** Answers OK with one product per SKU asked for, its details built from the request. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("type", params.getSkuType());
                json.put("title", sku);
                json.put("description", sku);
                json.put("price", "");
                details.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        BillingResult result = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(result, details));
    }

    /** Answers OK with the purchases a test added (none otherwise). */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> owned;
        synchronized (BillingClient.class) {
            owned = new ArrayList<>(purchases);
        }
        BillingResult result = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result, owned));
    }

    /** The flow ends without payment: the purchases listener hears USER_CANCELED with no purchases. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = BillingResult.newBuilder()
                .setResponseCode(BillingResponseCode.USER_CANCELED)
                .setDebugMessage("Billing stand-in: no payment is made")
                .build();
        if (listener != null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(result, null));
        }
        return result;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
