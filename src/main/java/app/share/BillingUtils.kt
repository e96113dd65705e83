/*
 * Small helpers around Play Billing results and purchases, plus launching the premium screen and
 * turning a currency code into a symbol.
 */
package app.share

import weldero.zalsafen.ui.PremiumActivity
import android.content.Context
import android.content.Intent
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.util.Currency

fun Purchase.getFirstProductId(): String {
    // Throws IndexOutOfBoundsException if the purchase lists no products.
    return products[0]
}

fun BillingResult.isBillingOk(): Boolean{
        return this.responseCode == 0
}

fun startPremium(context: Context, startFreeTrial: Boolean = false) {
    val intent = Intent(context, PremiumActivity::class.java)
    intent.putExtra("start_free_trial", startFreeTrial)
    context.startActivity(intent)
}

fun getCurrencySymbol(currencyCode: String): String {
    return try {
        Currency.getInstance(currencyCode).symbol
    } catch (exc: IllegalArgumentException) {
        // Currency.getInstance rejects codes that are not valid currency codes, so such input is
        // returned unchanged, e.g. "XYZ1" comes back as "XYZ1".
        currencyCode
    }
}
