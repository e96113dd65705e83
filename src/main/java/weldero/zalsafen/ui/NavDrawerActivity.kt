/*
 * Shows a screen whose only content is a navigation drawer. The drawer opens itself on every
 * resume, and the activity finishes itself as the drawer slides shut. setupDrawerItems builds the
 * drawer from a fixed item list plus an optional update item, then fills in the header. Tapping an
 * item logs an analytics event. Most items then store a result extra named after the choice, set
 * resultSet and close the drawer, and the slide listener registered in onCreate finishes the
 * activity. The caller learns the choice from which boolean extra is present.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.BuildConfig
import weldero.zalsafen.map.openPlayStoreForRating
import weldero.zalsafen.utils.Analytics
import weldero.zalsafen.utils.UserProperty
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.WindowInsetsControllerCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import app.preferences.AnalyticsLogger
import weldero.zalsafen.utils.PreferenceUtils
import weldero.zalsafen.utils.customviews.materialdrawer.CustomDividerDrawerItem as DividerItem
import weldero.zalsafen.utils.customviews.materialdrawer.CustomPrimaryDrawerItem as PrimaryItem
import weldero.zalsafen.utils.customviews.materialdrawer.CustomSecondaryDrawerItem as SecondaryItem
import app.directions.exportRealm
import app.util.setGone
import app.util.setHeight
import app.util.setVisible
import app.util.statusBarHeight
import java.util.Locale

class NavDrawerActivity : AppCompatActivity() {

    /**
     * Becomes true once closeDrawerWithResult stores a result. The slide listener reads it to
     * choose a higher finish threshold.
     */
    var resultSet = false
        private set

    /**
     * Assigned in setupDrawerItems, so onCreate must call that before it touches the drawer
     * layout, and onResume relies on it too.
     */
    lateinit var drawer: Drawer

    private fun setupDrawerItems() {
        // The identifiers given here are the values the click listener matches on, so changing one
        // means changing both places. Items appear in the order they are added.
        val drawerBuilder = DrawerBuilder()
            .withActivity(this)
            .withHeader(R.layout.nav_drawer_header)
            .withTranslucentStatusBar(true)
            .addDrawerItems(
                PrimaryItem().withIdentifier(1).withName(getString(R.string.generic_word_premium_plans))
                    .withTextColorRes(R.color.nav_drawer_desc_color).withIcon(R.drawable.ic_nav_premium),
                PrimaryItem().withIdentifier(11).withName(getString(R.string.generic_word_preferences))
                    .withTextColorRes(R.color.nav_drawer_desc_color).withIcon(R.drawable.ic_nav_settings),
                PrimaryItem().withIdentifier(14).withName(getString(R.string.drive_sync_title))
                    .withTextColorRes(R.color.nav_drawer_desc_color).withIcon(R.drawable.ic_data_backup),
                DividerItem(),
                PrimaryItem().withIdentifier(3).withName(getString(R.string.app_tutorial_screen_title))
                    .withTextColorRes(R.color.nav_drawer_desc_color).withIcon(R.drawable.ic_nav_tutorial),
                PrimaryItem().withIdentifier(4).withName(getString(R.string.nav_drawer_contact_developer))
                    .withTextColorRes(R.color.nav_drawer_desc_color).withIcon(R.drawable.ic_nav_contact),
                DividerItem(),
                PrimaryItem().withIdentifier(12).withName(getString(R.string.generic_word_about))
                    .withTextColorRes(R.color.nav_drawer_desc_color).withIcon(R.drawable.ic_about)
            )

        // The update item is appended after the fixed list only when the launching intent carries
        // "app_update" as true. A missing extra defaults to false.
        val showUpdateOption = intent.getBooleanExtra("app_update", false)
        if (showUpdateOption) {
            drawerBuilder.addDrawerItems(SecondaryItem().withIdentifier(15).withName(getString(R.string.nav_drawer_update_app))
                .withTextColorRes(R.color.nav_drawer_desc_color).withIcon(R.drawable.download_circle))
        }

        drawerBuilder
            .withOnDrawerItemClickListener(object : Drawer.OnDrawerItemClickListener {
                // Returning false leaves the click unconsumed, so the library's own click handling
                // still runs after this listener.
                override fun onItemClick(view: View?, position: Int, drawerItem: IDrawerItem<*, *>): Boolean {
                    val identifier = drawerItem.getIdentifier()
                    when (identifier) {
                        1L -> {
                            AnalyticsLogger.logEvent(Analytics.PREMIUM_PLANS_ND)
                            closeDrawerWithResult(this@NavDrawerActivity, "premium_clicked")
                        }
                        3L -> {
                            AnalyticsLogger.logEvent(Analytics.APP_TUTORIAL_ND)
                            closeDrawerWithResult(this@NavDrawerActivity, "tutorial_clicked")
                        }
                        4L -> {
                            AnalyticsLogger.logEvent(Analytics.SUGGEST_IDEA_ND)
                            closeDrawerWithResult(this@NavDrawerActivity, "contact_developer_clicked")
                        }
                        11L -> {
                            AnalyticsLogger.logEvent(Analytics.PREFERENCES_ND)
                            closeDrawerWithResult(this@NavDrawerActivity, "preferences_clicked")
                        }
                        12L -> {
                            AnalyticsLogger.logEvent(Analytics.ABOUT_APP_ND)
                            closeDrawerWithResult(this@NavDrawerActivity, "about_clicked")
                        }
                        14L -> {
                            AnalyticsLogger.logEvent(Analytics.DRIVE_SYNC_NAV_DRAWER)
                            closeDrawerWithResult(this@NavDrawerActivity, "backup_sync_clicked")
                        }
                        15L -> {
                            AnalyticsLogger.logEvent(Analytics.UPDATE_APP_ND)
                            // This branch opens the store without setting a result or closing the
                            // drawer from here, so resultSet stays false.
                            openPlayStoreForRating(this@NavDrawerActivity)
                        }
                        8L -> this@NavDrawerActivity.exportRealm()
                        9L -> {
                            // Debug only, and one way: it can end a subscription, never start one.
                            PreferenceUtils.setSubscriptionInactive()
                            Toast.makeText(this@NavDrawerActivity, "Subscription = ${PreferenceUtils.isPremiumActive}", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Selecting an identifier that no item uses clears the highlight, so no entry
                    // stays marked as chosen.
                    drawer.setSelection(-1)
                    return false
                }
            })
        drawer = drawerBuilder.build()

        // Records the device's display language as a user property each time the drawer is built.
        AnalyticsLogger.setUserProperty(UserProperty.LANGUAGE, Locale.getDefault().displayLanguage)
        drawer.setSelection(-1)

        drawer.getHeader()?.findViewById<AppCompatTextView>(R.id.zalsafenVersionTextView)?.let { textView ->
            val zalsafenVersion = BuildConfig.VERSION_NAME
            // The header reads as the app name, a single space, then the build's version name.
            textView.text = String.format("%s %s", getString(R.string.zalsafen_app_name), zalsafenVersion)
        }

        // The drawer uses a translucent status bar, so this spacer is sized to the status bar
        // height to push the header content below it.
        drawer.getHeader()?.findViewById<View>(R.id.navigationBarStatusLayout)?.let { statusBarLayout ->
            statusBarLayout.setHeight(statusBarHeight())
        }

        // The premium badge is shown or hidden once, at build time. A change in premium status
        // while the screen is open does not update it.
        if (PreferenceUtils.isPremiumActive) {
            drawer.getHeader()?.findViewById<ViewGroup>(R.id.premiumIndicatorLayout)?.let { viewGroup ->
                viewGroup.setVisible()
            }
        } else {
            drawer.getHeader()?.findViewById<ViewGroup>(R.id.premiumIndicatorLayout)?.let { viewGroup ->
                viewGroup.setGone()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nav_drawer_activity)
        // Asks for dark status bar icons, which suit a light background.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        setupDrawerItems()

        drawer.getDrawerLayout().addDrawerListener(object : DrawerLayout.DrawerListener {
            // Holds the last offset so each slide event can tell whether the drawer is closing
            // (offset falling) or opening (offset rising).
            private var previousOffset = 0f

            // Finish the activity once the drawer is closing and almost hidden
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Example: after a choice, a fall from 0.25 to 0.18 already finishes the activity.
                // With no choice made, the offset must drop below 0.05. While the drawer is
                // opening the offset rises, so the check stays false.
                val scrimLimit = if (resultSet) 0.2f else 0.05f
                if (previousOffset > slideOffset && slideOffset < scrimLimit) {
                    finish()
                    // Suppresses the exit animation so the drawer's own slide is the only visible
                    // motion.
                    overridePendingTransition(0, 0)
                }
                previousOffset = slideOffset
            }

            override fun onDrawerOpened(drawerView: View) { }
            override fun onDrawerClosed(drawerView: View) { }
            override fun onDrawerStateChanged(newState: Int) { }
        })

        // Back closes the drawer rather than finishing directly. The finish then comes from the
        // slide listener once the drawer is nearly hidden.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                drawer.closeDrawer()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Posts the open to the main looper with a 5 ms delay, so it runs after onResume returns.
        // It fires on every resume, not only the first.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                drawer.openDrawer()
            }
        }, 5)
    }

    /**
     * Puts a single boolean extra keyed by resultName into a fresh intent and sets it with
     * RESULT_OK. A later call before the activity finishes replaces the earlier result. Closing
     * the drawer then starts the slide that finishes the activity.
     */
    private fun closeDrawerWithResult(activity: NavDrawerActivity, resultName: String) {
        Intent().let { data ->
            data.putExtra(resultName, true)
            activity.setResult(Activity.RESULT_OK, data)
        }
        activity.resultSet = true
        activity.drawer.closeDrawer()
    }

    companion object
}
