/*
 * Checks the premium gate, the plans screen and buying through StandInStore, with StandInServer
 * answering the backend calls. openPlansFromFeature starts from the gate: runIfPremium on another
 * screen shows the premium dialog, and its button leads to the plans screen. The tests then check
 * the prices and what a yearly or free-trial purchase does. Those effects are the stored flags,
 * the sticky PremiumActiveEvent on the EventBus, acknowledgement in the store and the backend's
 * user record. The store and the sticky events are cleared around each test, so no purchase or
 * event carries over from an earlier test.
 */
package weldero.zalsafen.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.StandInStore
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import weldero.zalsafen.R
import weldero.zalsafen.bottomsheet.PremiumActiveEvent
import weldero.zalsafen.map.MapsActivity.PremiumFeature
import weldero.zalsafen.map.runIfPremium
import weldero.zalsafen.network.ApiClient
import weldero.zalsafen.stubserver.StandInServer
import weldero.zalsafen.utils.PreferenceUtils
import weldero.zalsafen.utils.customviews.CustomSnack

/** The premium gate, the plans screen and buying through the Play Billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class PremiumActivityTest {

    @Before
    fun start() {
        StandInServer.start()
        StandInStore.clear()
        // A sticky PremiumActiveEvent left by an earlier test would make the absence check in the
        // unpaid test fail.
        EventBus.getDefault().removeAllStickyEvents()
    }

    @After
    fun stop() {
        StandInStore.clear()
        StandInServer.stop()
    }

    /**
     * Runs the main-looper tasks that are due now; inside this class it is used instead of the
     * shared idle helper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(activity: PremiumActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** A premium feature, from a screen of the app, opens the plans screen through the premium dialog. */
    private fun openPlansFromFeature(ran: BooleanArray): PremiumActivity {
        // Any built activity can host the gate; ChangelogActivity is only a context for the dialog
        // and the next started activity.
        val host = Robolectric.buildActivity(ChangelogActivity::class.java).setup().get()
        // For an unpaid user the block is not run and the premium dialog is shown instead; the
        // caller's array records whether the block ran.
        runIfPremium(host, PremiumFeature.WEATHER) { ran[0] = true }
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(PremiumFeature.WEATHER.title, dialog.findViewById<TextView>(R.id.featureTitleTextView).text.toString())
        dialog.findViewById<View>(R.id.showPlansButton).performClick()
        // The plans button must start PremiumActivity from the host, and that intent is used to
        // build the plans screen.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, started.component!!.className)
        val plans = Robolectric.buildActivity(PremiumActivity::class.java, started).setup().get()
        idle()
        return plans
    }

    @Test
    fun unpaidFeatureShowsTheDialogAndThePlansScreenListsThePlans() {
        // A one-element array lets the helper's lambda set a flag that this test reads afterwards.
        val ran = booleanArrayOf(false)
        val plans = openPlansFromFeature(ran)
        assertFalse(ran[0])
        assertEquals("€2.99", text(plans, R.id.monthlyPlanPriceTextView))
        assertEquals("€19.99", text(plans, R.id.yearlyPlanPriceTextView))
        // The yearly price spread over twelve months: 19.99 / 12 = 1.6658, shown as 1.67.
        assertEquals("€1.67 / month", text(plans, R.id.yearlyPlanCostPerMonthTextView))
        assertEquals(View.VISIBLE, plans.findViewById<View>(R.id.startFreeTrialCardView).visibility)
        // One row for each PremiumFeature value.
        assertEquals(PremiumFeature.values().size, plans.findViewById<RecyclerView>(R.id.premiumFeaturesRecyclerView).adapter!!.itemCount)

        // Nobody can pay here: subscribing shows the store's answer and premium stays off.
        plans.findViewById<View>(R.id.purchasePlanButton).performClick()
        idle()
        assertTrue(plans.findViewById<CustomSnack>(R.id.customSnack).isShowing())
        assertFalse(PreferenceUtils.isPremiumActive)
        // No purchase means no sticky PremiumActiveEvent is posted.
        assertNull(EventBus.getDefault().getStickyEvent(PremiumActiveEvent::class.java))
    }

    @Test
    fun purchaseIsAcknowledgedAndTurnsPremiumOn() {
        val ran = booleanArrayOf(false)
        val plans = openPlansFromFeature(ran)
        // Adds a yearly purchase to the store; the idle then lets the open plans screen handle it.
        StandInStore.addPurchase(PremiumActivity.PRODUCT_YEARLY)
        idle()
        assertTrue(PreferenceUtils.isSubscriptionActive)
        assertEquals(PremiumActivity.PRODUCT_YEARLY, PreferenceUtils.premiumPlanSku)
        assertNotNull(EventBus.getDefault().getStickyEvent(PremiumActiveEvent::class.java))
        assertEquals("Active", text(plans, R.id.yearlySubStatusTextView))
        // With a subscription active, the free-trial card is hidden.
        assertEquals(View.GONE, plans.findViewById<View>(R.id.startFreeTrialCardView).visibility)
        // The store now holds it acknowledged, and the backend's user record holds the subscription.
        val acknowledged = booleanArrayOf(false)
        // A separate client, built on the plans screen's context, queries the store directly, so
        // acknowledgement is checked independently of the screen's own state.
        BillingClient.newBuilder(plans).build().apply {
            startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(r: BillingResult) {
                    // single fails unless the store holds exactly one subscription purchase.
                    queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build()) { _, list ->
                        acknowledged[0] = list.single().isAcknowledged
                    }
                }
                override fun onBillingServiceDisconnected() {}
            })
        }
        // Delivers the connection and query callbacks.
        idle()
        assertTrue(acknowledged[0])
        // A blocking call to the backend; the user record's premium field must be non-null once
        // the purchase has been handled.
        assertNotNull(ApiClient.getFirebaseUser().execute().body()!!.premium)
        // Now premium, so runIfPremium runs the block straight away with no dialog.
        runIfPremium(plans, PremiumFeature.WEATHER) { ran[0] = true }
        assertTrue(ran[0])
    }

    @Test
    fun freeTrialPurchaseTurnsTheTrialOn() {
        val plans = openPlansFromFeature(booleanArrayOf(false))
        StandInStore.addPurchase(PremiumActivity.PRODUCT_FREE_TRIAL)
        idle()
        assertTrue(PreferenceUtils.isFreeTrialActive)
        // The trial counts as premium without counting as a subscription.
        assertFalse(PreferenceUtils.isSubscriptionActive)
        assertTrue(PreferenceUtils.isPremiumActive)
        assertEquals(View.VISIBLE, plans.findViewById<View>(R.id.freeTrialInfoCardView).visibility)
        assertNotNull(EventBus.getDefault().getStickyEvent(PremiumActiveEvent::class.java))
    }
}
