/*
 * Starts the onboarding screen from the given context with no extras.
 */
package app.share

import weldero.zalsafen.ui.OnboardingActivity
import android.content.Context
import android.content.Intent

fun startOnboarding(context: Context) {
    context.startActivity(Intent(context, OnboardingActivity::class.java))
}
