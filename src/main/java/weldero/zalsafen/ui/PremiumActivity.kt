/*
 * Shows the premium subscription screen and sells the plans through the Play Billing library.
 * onCreate wires the buttons and connects the BillingClient. When the connection succeeds,
 * queryProducts fetches details for the three product ids, and showPlans caches them in products,
 * fills in the prices and may launch the trial purchase at once. buy launches the billing flow for
 * a cached product. Results arrive in onPurchasesUpdated, which acknowledges any unacknowledged
 * purchase before grantPremium stores the premium state in PreferenceUtils and refreshes the
 * screen. View updates made from billing callbacks are posted with runOnUiThread.
 */
package weldero.zalsafen.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PremiumActivityBinding
import app.preferences.AnalyticsLogger.logEvent
import app.preferences.EmptyCallback
import app.share.getCurrencySymbol
import app.share.getFirstProductId
import app.util.openUrl
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import com.bumptech.glide.Glide
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import weldero.zalsafen.databinding.PremiumFeatureListRowBinding
import weldero.zalsafen.map.MapsActivity
import weldero.zalsafen.network.ApiClient
import weldero.zalsafen.utils.Analytics
import weldero.zalsafen.utils.PreferenceUtils
import java.util.Locale

/**
 * Starts the screen without the start_free_trial extra, so the trial purchase is not launched
 * automatically.
 */
fun startPremiumPlansActivity(context: Context) {
    context.startActivity(Intent(context, PremiumActivity::class.java))
}

/**
 * Method to Check if Billing Was Successful
 */
fun BillingResult.isSuccess(): Boolean {
    // True only for OK; every other response code, including USER_CANCELED, counts as a failure.
    return this.responseCode == BillingClient.BillingResponseCode.OK
}

/**
 * The premium plans: monthly and yearly subscriptions and the free trial (started at once when the
 * `start_free_trial` extra is set), bought through Play Billing. A purchase is acknowledged, then
 * turns premium on.
 */
class PremiumActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * The lazy delegate defers inflation until first access, which is setContentView in onCreate,
     * after the activity is attached.
     */
    private val binding: PremiumActivityBinding by lazy { PremiumActivityBinding.inflate(layoutInflater) }
    /**
     * The activity is its own PurchasesUpdatedListener, so every purchase result from
     * launchBillingFlow comes back to onPurchasesUpdated.
     */
    private val billingClient by lazy { BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build() }
    /**
     * Keyed by product id and filled only in showPlans. buy returns silently for an id that is not
     * here, so the purchase buttons do nothing until the query has returned that product.
     */
    private val products = HashMap<String, ProductDetails>()
    /**
     * Yearly is preselected, and onCreate passes it to selectPlan so the highlight matches.
     */
    private var selectedProductId = PRODUCT_YEARLY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        logEvent(Analytics.PREMIUM_PLANS_SCREEN)

        binding.backButton.setOnClickListener {
            logEvent(Analytics.PREMIUM_PLANS_SCREEN_CLOSE)
            finish()
        }
        binding.monthlyPlanLayout.setOnClickListener { selectPlan(PRODUCT_MONTHLY) }
        binding.yearlyPlanLayout.setOnClickListener { selectPlan(PRODUCT_YEARLY) }
        binding.purchasePlanButton.setOnClickListener {
            logEvent(if (selectedProductId == PRODUCT_MONTHLY) Analytics.PREMIUM_PLAN_MONTHLY_BUY else Analytics.PREMIUM_PLAN_YEARLY_BUY)
            buy(selectedProductId)
        }
        binding.startFreeTrialButton.setOnClickListener {
            logEvent(Analytics.START_FREE_TRIAL)
            buy(PRODUCT_FREE_TRIAL)
        }
        binding.subscriptionManageTextView.setOnClickListener {
            logEvent(Analytics.PREMIUM_PLANS_MANAGE)
            // The sku parameter is appended only when a plan sku is stored; otherwise the
            // account's general subscriptions page opens.
            openUrl("https://play.google.com/store/account/subscriptions?package=$packageName" +
                    (PreferenceUtils.premiumPlanSku?.let { "&sku=$it" } ?: ""))
        }
        binding.contactSupportButton.setOnClickListener {
            logEvent(Analytics.PREMIUM_PLANS_CONTACT_SUPPORT)
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@appsite.example")))
        }
        binding.privacyPolicyTextView.setOnClickListener { openUrl("https://appsite.example/privacypolicy/") }
        binding.termsConditionsTextView.setOnClickListener { openUrl("https://appsite.example/terms/") }
        binding.premiumFeaturesRecyclerView.layoutManager = LinearLayoutManager(this)
        // One row per PremiumFeature value, in declaration order.
        binding.premiumFeaturesRecyclerView.adapter = PremiumFeatureAdapter(MapsActivity.PremiumFeature.values().toList())

        selectPlan(selectedProductId)
        // Runs before products is filled, so the start-trial card stays hidden until showPlans
        // runs it again.
        showPremiumState()
        binding.premiumPlansProgressView.setVisible()
        // Invisible rather than gone, so the plans keep their space while the progress view shows.
        binding.plansLayout.setInvisible()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On failure the error is shown, and the plans stay invisible for the life of this
                // activity.
                if (billingResult.isSuccess()) queryProducts() else runOnUiThread { showBillingError(billingResult) }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    override fun onDestroy() {
        billingClient.endConnection()
        super.onDestroy()
    }

    private fun queryProducts() {
        // All three ids are queried together as SUBS products, so the free trial is also a
        // subscription product.
        val productList = listOf(PRODUCT_MONTHLY, PRODUCT_YEARLY, PRODUCT_FREE_TRIAL).map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productList).build()) { billingResult, list ->
            runOnUiThread { showPlans(billingResult, list) }
        }
    }

    private fun showPlans(billingResult: BillingResult, list: List<ProductDetails>) {
        binding.premiumPlansProgressView.setGone()
        // An OK result with an empty list is also treated as an error; showBillingError then shows
        // the debug message or the fallback text.
        if (!billingResult.isSuccess() || list.isEmpty()) {
            showBillingError(billingResult)
            return
        }
        // Only the products Play returned are cached; any id that is missing keeps the related
        // price text and purchase button inactive.
        list.forEach { products[it.productId] = it }
        // price is the last pricing phase, so a plan with a free or intro phase shows its regular
        // price.
        products[PRODUCT_MONTHLY]?.let { binding.monthlyPlanPriceTextView.text = it.price.formattedPrice }
        products[PRODUCT_YEARLY]?.let {
            binding.yearlyPlanPriceTextView.text = it.price.formattedPrice
            // Micros are divided by 12 as a Long, then by 1e6 as a Double. For example, 35,990,000
            // gives 2,999,166, then 2.999166, formatted as "3.00". Locale.US fixes '.' as the
            // decimal separator.
            binding.yearlyPlanCostPerMonthTextView.text = String.format(Locale.US, "%s%.2f / month",
                getCurrencySymbol(it.price.priceCurrencyCode), it.price.priceAmountMicros / 12 / 1e6)
        }
        binding.plansLayout.setVisible()
        // Runs again now that products may hold the trial, so the start-trial card can appear.
        showPremiumState()
        // The trial starts automatically only if its card is visible, meaning it is still offered.
        // The extra is removed first so a later showPlans call on this intent does not launch it
        // again.
        if (intent.getBooleanExtra("start_free_trial", false) && binding.startFreeTrialCardView.visibility == View.VISIBLE) {
            intent.removeExtra("start_free_trial")
            buy(PRODUCT_FREE_TRIAL)
        }
    }

    private fun selectPlan(productId: String) {
        selectedProductId = productId
        // The chosen plan is shown at full opacity and the other at half. The purchase button buys
        // selectedProductId.
        binding.monthlyPlanLayout.alpha = if (productId == PRODUCT_MONTHLY) 1f else 0.5f
        binding.yearlyPlanLayout.alpha = if (productId == PRODUCT_YEARLY) 1f else 0.5f
    }

    /** The trial is offered once, to a user who is not premium. */
    private fun showPremiumState() {
        // sku is null unless the subscription is active, so a stored sku of a lapsed plan shows no
        // "Active" label.
        val sku = PreferenceUtils.premiumPlanSku.takeIf { PreferenceUtils.isSubscriptionActive }
        binding.monthlySubStatusTextView.text = if (sku == PRODUCT_MONTHLY) "Active" else ""
        binding.yearlySubStatusTextView.text = if (sku == PRODUCT_YEARLY) "Active" else ""
        if (PreferenceUtils.isFreeTrialActive) binding.freeTrialInfoCardView.setVisible() else binding.freeTrialInfoCardView.setGone()
        // The start-trial card needs all three conditions: the trial product has been loaded, the
        // trial has never been used, and premium is not active.
        if (products.containsKey(PRODUCT_FREE_TRIAL) && !PreferenceUtils.isFreeTrialUsed && !PreferenceUtils.isPremiumActive)
            binding.startFreeTrialCardView.setVisible() else binding.startFreeTrialCardView.setGone()
    }

    private fun showBillingError(billingResult: BillingResult) {
        logEvent(Analytics.PREMIUM_PLANS_ERROR_PLAY_BILLING)
        binding.premiumPlansProgressView.setGone()
        binding.customSnack.showError(billingResult.debugMessage.ifEmpty { "Google Play billing is not available" })
    }

    private fun buy(productId: String) {
        val details = products[productId] ?: return
        // Always uses the first offer. If the product has no subscription offers, the non-null
        // assertion throws.
        val offer = details.subscriptionOfferDetails!![0]
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details).setOfferToken(offer.offerToken).build())).build()
        // Returns as soon as the flow launches; the outcome of the purchase arrives later in
        // onPurchasesUpdated.
        val billingResult = billingClient.launchBillingFlow(this, params)
        if (!billingResult.isSuccess()) showBillingError(billingResult)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when {
            // Each purchase in the list is handled on its own.
            billingResult.isSuccess() && purchases != null -> purchases.forEach { purchase ->
                when {
                    // A pending purchase is neither acknowledged nor granted; the user only sees a
                    // message.
                    purchase.purchaseState == Purchase.PurchaseState.PENDING -> {
                        logEvent(Analytics.PREMIUM_PLANS_BUY_PENDING)
                        binding.customSnack.show("The purchase is pending")
                    }
                    purchase.isAcknowledged -> grantPremium(purchase)
                    else -> billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) {
                        runOnUiThread {
                            if (it.isSuccess()) grantPremium(purchase) else {
                                logEvent(Analytics.PREMIUM_PLANS_ERROR_ACKNOWLEDGE)
                                showBillingError(it)
                            }
                        }
                    }
                }
            }
            // A cancellation is only logged; no error is shown.
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> logEvent(Analytics.PREMIUM_BUY_CANCELLED)
            else -> showBillingError(billingResult)
        }
    }

    /** The free trial turns the trial on; a plan turns the subscription on and is stored with the backend. */
    private fun grantPremium(purchase: Purchase) {
        logEvent(Analytics.PREMIUM_PLANS_BUY_SUCCESS)
        // The first product id decides between the trial path and the plan path.
        if (purchase.getFirstProductId() == PRODUCT_FREE_TRIAL) {
            // Marking the trial as used makes showPremiumState hide the start-trial card from now
            // on.
            PreferenceUtils.isFreeTrialUsed = true
            PreferenceUtils.setFreeTrialActive(purchase)
        } else {
            PreferenceUtils.setSubscriptionActive(purchase)
            // The request is enqueued with EmptyCallback, and premium is granted without waiting
            // for its reply.
            ApiClient.storeSubscription(purchase).enqueue(EmptyCallback())
        }
        // Refreshes the "Active" labels and the trial cards from the values just stored.
        showPremiumState()
        binding.customSnack.show("Premium is active. Thank you!")
    }

    /** Rows of the premium features; a tap shows or hides the description. */
    private class PremiumFeatureAdapter(private val features: List<MapsActivity.PremiumFeature>) :
        RecyclerView.Adapter<PremiumFeatureAdapter.ViewHolder>() {

        class ViewHolder(val binding: PremiumFeatureListRowBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(PremiumFeatureListRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = features.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val feature = features[position]
            holder.binding.featureTitleTextView.text = feature.title
            holder.binding.featureDescTextView.text = feature.description
            // An empty URL hides the image; otherwise the view is made visible before Glide loads
            // into it, since a recycled holder may have hidden it.
            if (feature.imageUrl.isEmpty()) holder.binding.featureImageView.setGone()
            else Glide.with(holder.itemView).load(feature.imageUrl).into(holder.binding.featureImageView.apply { setVisible() })
            // Resets to collapsed on every bind, because a recycled holder may still be expanded
            // from another row.
            holder.binding.featureDescLayout.setGone()
            holder.binding.featureExpandImageView.rotation = 0f
            holder.itemView.setOnClickListener {
                // isShown is false while the description is gone, so a tap expands it and flips
                // the arrow to 180 degrees; the next tap collapses it.
                val expand = !holder.binding.featureDescLayout.isShown
                if (expand) holder.binding.featureDescLayout.setVisible() else holder.binding.featureDescLayout.setGone()
                holder.binding.featureExpandImageView.rotation = if (expand) 180f else 0f
            }
        }
    }

    companion object {
        /**
         * These ids are sent in the product query and compared with purchase product ids, so they
         * must match the products configured in Play.
         */
        const val PRODUCT_MONTHLY = "zalsafen_premium_monthly"
        const val PRODUCT_YEARLY = "zalsafen_premium_yearly"
        const val PRODUCT_FREE_TRIAL = "zalsafen_free_trial"

        /** The price of the plan's last pricing phase: after any free or intro phase. */
        private val ProductDetails.price
            get() = subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.last()
    }
}
