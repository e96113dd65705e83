package weldero.zalsafen.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

fun startPremiumPlansActivity(context: Context) {
    context.startActivity(Intent(context, PremiumActivity::class.java))
}

/**
 * Method to Check if Billing Was Successful
 */
fun BillingResult.isSuccess(): Boolean {
    // Any other response code, including user cancellation, counts as failure.
    return this.responseCode == BillingClient.BillingResponseCode.OK
}

class PremiumActivity : AppCompatActivity()
