/*
 * Reconciles Play Billing subscription purchases with local premium state; it is a function type
 * so it can be posted to the main thread. A non-OK query result only ends the connection. With no
 * purchases, an active premium is cleared and the option pages are told later, while an inactive
 * one falls back to the server's trial record. Each completed purchase is activated and stored on
 * the server, acknowledged first if it still needs it.
 */
package weldero.zalsafen.map

import weldero.zalsafen.network.ApiClient
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import timber.log.Timber
import weldero.zalsafen.utils.PreferenceUtils
import app.preferences.EmptyCallback
import app.zalsafen.list.registerPushToken

class PurchaseCheck(private val billingResult: BillingResult, private val purchases: List<Purchase>,
                    private val billingClient: BillingClient, private val presenter: MapScreenPresenter) : () -> Unit {

    override fun invoke() {
        processPurchases()
    }

    fun processPurchases() {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Timber.tag("billing").d("current_purchase - $purchases")
            if (purchases.isEmpty()) {
                billingClient.endConnection()
                if (PreferenceUtils.isPremiumActive) {
                    PreferenceUtils.setSubscriptionInactive()
                    Handler(Looper.getMainLooper()).postDelayed(DelayedRefresh(presenter), 5000L)
                } else {
                    // The server record is fetched only when deviceId2 is set; otherwise the
                    // subscription is marked inactive directly.
                    if (ApiClient.deviceId2 != null) {
                        ApiClient.getFirebaseUser().enqueue(FirebaseUserCallback())
                    } else {
                        PreferenceUtils.setSubscriptionInactive()
                    }
                }
            } else {
                for (purchase in purchases) {
                    // Pending or unspecified purchases are skipped, leaving local state and the
                    // connection as they are.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        if (purchase.isAcknowledged) {
                            billingClient.endConnection()
                            PreferenceUtils.setSubscriptionActive(purchase)
                            ApiClient.storeSubscription(purchase).enqueue(EmptyCallback())
                            registerPushToken()
                        } else {
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                            // The connection stays open until the acknowledgement answers, because
                            // acknowledgePurchase ends it there.
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams) {
                                billingResult1 ->
                                acknowledgePurchase(purchase, billingClient, billingResult1)
                            }
                        }
                    }
                }
            }
        } else {
            billingClient.endConnection()
        }
    }

    companion object {
        /**
         * endConnection runs whatever the acknowledgement result.
         */
        private fun acknowledgePurchase(purchase: Purchase, billingClient: BillingClient, billingResult: BillingResult) {
            // A failed acknowledgement leaves the local subscription state as it was.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                PreferenceUtils.setSubscriptionActive(purchase)
                ApiClient.storeSubscription(purchase).enqueue(EmptyCallback())
            }
            billingClient.endConnection()
        }
    }
}
