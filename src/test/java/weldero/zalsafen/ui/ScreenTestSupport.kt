/*
 * Shared helpers for the screen tests. They advance the main looper, wait up to ten seconds for
 * answers that arrive on other threads, and lay out a window or dialog at 480 by 800. buyPremium
 * records a yearly purchase, reads it back through a billing client and stores it with
 * PreferenceUtils the way the app does.
 */
package weldero.zalsafen.ui

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.StandInStore
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weldero.zalsafen.utils.PreferenceUtils
import java.time.Duration

/**
 * With the default of 0 only tasks due now run; a larger value also moves the looper clock forward
 * by that many milliseconds.
 */
internal fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Waits for the stand-in server's answers, which come back on the main looper. */
internal fun idleUntil(done: () -> Boolean) {
    // The limit is ten seconds of wall-clock time, not looper time.
    val end = System.currentTimeMillis() + 10000
    while (!done() && System.currentTimeMillis() < end) {
        // Sleeping gives the threads handling server answers time to post to the main looper, and
        // the idle then runs what they posted.
        Thread.sleep(10)
        idle()
    }
    // Fails the test if the condition is still false when time runs out.
    assertTrue(done())
}

internal fun layout(activity: Activity) = layout(activity.window.decorView)

internal fun layout(dialog: Dialog) = layout(dialog.window!!.decorView)

private fun layout(view: View) {
    // Both sizes are EXACTLY, so every screen is measured the same on any Robolectric display.
    view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 480, 800)
}

/** A purchase made in the billing stand-in's store, read back through the billing client and recorded as the app records it. */
internal fun buyPremium() {
    // The purchase is added to the store before the query, so the query returns it.
    StandInStore.addPurchase(PremiumActivity.PRODUCT_YEARLY)
    val client = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).enablePendingPurchases().build()
    client.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(result: BillingResult) {}
        override fun onBillingServiceDisconnected() {}
    })
    // single fails unless the store holds exactly one subscription; that purchase is stored as
    // active, as the app does.
    client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { _, purchases ->
        PreferenceUtils.setSubscriptionActive(purchases.single())
    }
    // Delivers the billing callbacks queued on the main looper.
    idle()
}
