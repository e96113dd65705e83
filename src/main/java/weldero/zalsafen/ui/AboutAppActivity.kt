/*
 * Shows the about screen and turns each row of its layout into one action: open the changelog,
 * rate the app, share it, replay onboarding, open the privacy policy or show a disclaimer dialog.
 * onCreate sets up the toolbar and connects every row's click listener to a private handler. Each
 * handler except the back handler first logs an analytics event through AnalyticsLogger and only
 * then starts its action, so the event is recorded before anything opens.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.map.openPlayStoreForRating
import weldero.zalsafen.utils.Analytics
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.AboutAppBinding
import app.preferences.AnalyticsLogger
import app.share.startChangelog
import app.share.startOnboarding
import app.util.openUrl
import app.util.showMaterialDialog

class AboutAppActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which happens in onCreate through setContentView; the same
     * instance then serves every later view lookup.
     */
    private val binding: AboutAppBinding by lazy { AboutAppBinding.inflate(layoutInflater) }

    private fun onBackClicked(activity: AboutAppActivity, it: View) {
        // Goes through the dispatcher instead of finishing directly, so any registered back
        // callbacks still run.
        activity.onBackPressedDispatcher.onBackPressed()
    }

    private fun onChangelogClicked(activity: AboutAppActivity, it: View) {
        AnalyticsLogger.logEvent(Analytics.CHANGELOG_ND)
        startChangelog(activity)
    }

    private fun onRateClicked(activity: AboutAppActivity, it: View) {
        AnalyticsLogger.logEvent(Analytics.RATE_APP_ND)
        openPlayStoreForRating(activity)
    }

    private fun onShareClicked(activity: AboutAppActivity, it: View) {
        AnalyticsLogger.logEvent(Analytics.SHARE_APP_ND)

        // The translated share string is followed by a newline and the app's store listing, so the
        // link sits on its own line in the shared message.
        val shareText: String = activity.getString(R.string.about_screen_share_app_text) +
                "\nhttps://play.google.com/store/apps/details?id=weldero.zalsafen"

        // An implicit ACTION_SEND intent of type text/plain lets the system offer any app that
        // accepts shared text, and no chooser wraps it.
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareText)
            type = "text/plain"
        }
        activity.startActivity(sendIntent)
    }

    private fun onOnboardingClicked(activity: AboutAppActivity, it: View) {
        AnalyticsLogger.logEvent(Analytics.ONBOARDING_ND)
        startOnboarding(activity)
    }

    private fun onPrivacyClicked(activity: AboutAppActivity, it: View) {
        AnalyticsLogger.logEvent(Analytics.PRIVACY_POLICY)
        activity.openUrl("https://appsite.example/privacypolicy/")
    }

    private fun onDisclaimerClicked(activity: AboutAppActivity, it: View) {
        AnalyticsLogger.logEvent(Analytics.DISCLAIMER)
        // Only the OK label and a no-op click handler are passed; the negative button has no
        // listener and an empty label, so it stays hidden.
        activity.showMaterialDialog(
            activity.getString(R.string.generic_word_disclaimer),
            activity.getString(R.string.about_disclaimer_dialog_message),
            ::onDisclaimerDismissed,
            activity.getString(R.string.generic_word_okay),
            null,
            "",
            true,
            onDismissListener = null
        )
    }

    private fun onDisclaimerDismissed(dialogInterface: DialogInterface, i: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Set up toolbar
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.toolbar.setTitleTextColor(Color.WHITE)
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        // The toolbar arrow takes the same dispatcher path as the system back button.
        binding.toolbar.toolbar.setNavigationOnClickListener { onBackClicked(this, it) }

        // Each row passes the activity and the clicked view to its handler, and the handlers do
        // not use the view.
        binding.changelogLayout.setOnClickListener { onChangelogClicked(this, it) }
        binding.rateAppLayout.setOnClickListener { onRateClicked(this, it) }
        binding.shareAppLayout.setOnClickListener { onShareClicked(this, it) }
        binding.onBoardingLayout.setOnClickListener { onOnboardingClicked(this, it) }
        binding.privacyPolicyLayout.setOnClickListener { onPrivacyClicked(this, it) }
        binding.disclaimerLayout.setOnClickListener { onDisclaimerClicked(this, it) }
    }
}
