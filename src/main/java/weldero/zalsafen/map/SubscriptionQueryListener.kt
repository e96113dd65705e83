/*
 * Starts the subscription check once the billing client connects, handing the queried purchases to
 * PurchaseCheck on the main thread.
 */
package weldero.zalsafen.map

import weldero.zalsafen.ZalsafenApplication
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import app.util.runOnMainThread

/**
 * Once setup succeeds, queries "subs" purchases and passes them to PurchaseCheck. A failed setup
 * only ends the connection.
 */
class SubscriptionQueryListener(private val billingClient: BillingClient, private val presenter: MapScreenPresenter) :
        BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val subsQueryParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            // The query result is re-posted to the main thread, where PurchaseCheck changes
            // preferences and posts its delayed Handler work.
            billingClient.queryPurchasesAsync(subsQueryParams) { billingResult, purchasesList ->
                onSubscriptionQueried(billingClient, presenter, billingResult, purchasesList)
            }
        } else {
            billingClient.endConnection()
        }
    }

    /**
     * A dropped connection is ignored, and no reconnect is attempted here.
     */
    override fun onBillingServiceDisconnected() {}

    companion object {
        private fun onSubscriptionQueried(billingClient: BillingClient, presenter: MapScreenPresenter,
                                          billingResult: BillingResult, purchasesList: MutableList<Purchase>) {
            ZalsafenApplication.context.runOnMainThread(PurchaseCheck(billingResult, purchasesList, billingClient, presenter))
        }
    }
}
