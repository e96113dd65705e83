/*
 * Shows the user's Strava routes and activities in two tabs once an access token is stored, and a
 * login screen otherwise. Login runs either through the Strava app, whose redirect comes back via
 * onNewIntent, or through a WebView whose client catches the redirect URL. Both paths end in
 * handleAuthRedirect, which exchanges the code for tokens, saves them in PreferenceUtils and
 * switches to the tabs. The tab fragments call back through StravaViewPagerInterface to refresh
 * the token, toggle the progress bar or reach the snack, and a successful refresh reloads both
 * fragments.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.R
import weldero.zalsafen.map.MapsActivity
import weldero.zalsafen.map.showPremiumPlansDialog
import weldero.zalsafen.network.ApiClient
import weldero.zalsafen.network.getFailureMessage
import weldero.zalsafen.utils.Analytics
import weldero.zalsafen.utils.customviews.CustomSnack
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.StravaRoutesActivityBinding
import timber.log.Timber
import app.preferences.AnalyticsLogger
import weldero.zalsafen.utils.PreferenceUtils
import app.util.hideKeyboard
import app.util.isPackageEnabled
import app.util.setGone
import app.util.setVisible
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@SuppressLint("GoogleAppIndexingApiWarning")
class ImportStravaRouteActivity : AppCompatActivity(), StravaViewPagerInterface {
    // Prevents starting a second token refresh while one is running
    private var loading = false
    /**
     * Inflated on first access and then reused. onCreate sets its root as the content view, and
     * the callbacks and the WebView client reach every view through this one instance.
     */
    val binding by lazy {
        StravaRoutesActivityBinding.inflate(layoutInflater)
    }

    // ViewPager2 tags its fragments as "f" + position
    private val routesFragment: StravaRoutesFragment2
        get() = supportFragmentManager.findFragmentByTag("f" + 0) as StravaRoutesFragment2

    /**
     * These casts throw when no fragment with that tag exists yet. They must only be read after
     * showTabs has set the adapter and the pager has created both pages.
     */
    private val activitiesFragment: StravaRoutesFragment
        get() = supportFragmentManager.findFragmentByTag("f" + 1) as StravaRoutesFragment

    /**
     * Refreshes the access token with the stored refresh token; without one (a rejected refresh
     * cleared it) it goes back to login. The loading flag drops repeat calls until the response
     * arrives.
     */
    override fun requireStravaLogin() {
        if (loading) return
        // The flag is set only after this check, so a missing refresh token never leaves later
        // calls blocked.
        val refreshToken = PreferenceUtils.stravaRefreshToken ?: return loginWithStrava()
        loading = true
        binding.stravaRoutesProgressBar.visibility = View.VISIBLE
        // Retrofit delivers these callbacks on the main thread, so they can touch the views
        // directly.
        ApiClient.refreshStravaToken(refreshToken)
            .enqueue(object : Callback<ApiClient.StravaAccessTokenResponse> {
                override fun onResponse(
                    call: Call<ApiClient.StravaAccessTokenResponse>,
                    response: Response<ApiClient.StravaAccessTokenResponse>
                ) {
                    // Both callbacks clear the flag before anything else so that the next
                    // requireStravaLogin call can start a new request.
                    loading = false
                    binding.stravaRoutesProgressBar.visibility = View.GONE
                    // A refresh counts as successful only with a 2xx status and a non-null body;
                    // anything else is treated as a rejection.
                    if (response.isSuccessful && response.body() != null) {
                        val tokenResponse = response.body()!!
                        saveTokens(tokenResponse)
                        // Both fragments reload so that their requests go out again with the new
                        // access token.
                        refreshFragments()
                    } else {
                        // This clears the stored refresh token along with the other Strava values,
                        // so a later call skips the refresh and goes straight to the login screen.
                        PreferenceUtils.removeStravaValues()
                        binding.customSnack.show(getString(R.string.common_sentence_strava_login_failed))
                        loginWithStrava()
                    }
                }

                override fun onFailure(
                    call: Call<ApiClient.StravaAccessTokenResponse>,
                    t: Throwable
                ) {
                    loading = false
                    binding.stravaRoutesProgressBar.visibility = View.GONE
                    // On a network failure the stored tokens are kept, so the caller can try the
                    // refresh again later.
                    binding.customSnack.show(t.getFailureMessage())
                }
            })
    }

    /**
     * Follows the WebView during web login. It catches the redirect URL and passes it to
     * handleAuthRedirect, and shows the progress bar while Strava OAuth pages load.
     */
    class StravaWebViewClient(private val activity: ImportStravaRouteActivity) : WebViewClient() {
        fun handleUrl(url: String): Boolean {
            // Returning true stops the WebView from loading the redirect target. The login button
            // comes back so that the user can retry if the exchange fails.
            if (url.startsWith("https://oauth-redirect.example/strava_auth")) {
                activity.binding.webView.visibility = View.GONE
                activity.binding.webView.stopLoading()
                activity.binding.loginWithStravaButton.visibility = View.VISIBLE
                activity.binding.stravaRoutesProgressBar.visibility = View.GONE
                activity.hideKeyboard(activity.binding.webView)
                activity.handleAuthRedirect(url)
                return true
            } else if (url.contains("https://www.strava.com/oauth/")) {
                activity.binding.stravaRoutesProgressBar.visibility = View.VISIBLE
            }
            return false
        }

        /**
         * The request overload is called on newer Android versions and the String overload on
         * older ones. Both route through handleUrl.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url.toString()
            return if (handleUrl(url)) true else super.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return if (handleUrl(url)) true else super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The progress bar is hidden only when the login or authorize page finishes, because
            // those pages wait for user input.
            if (url == "https://www.strava.com/login"
                || url.contains("https://www.strava.com/oauth/mobile/authorize")
            ) {
                activity.binding.stravaRoutesProgressBar.visibility = View.GONE
            }
        }
    }

    override val snack: CustomSnack
        get() = binding.customSnack

    /**
     * Example: a redirect with code=abc and scope=read,activity:read_all has a code but lacks
     * read_all, so a warning snack is shown and the exchange still goes ahead with abc.
     */
    fun handleAuthRedirect(url: String) {
        val uri = Uri.parse(url)
        val authCode = uri.getQueryParameter("code")
        val scope = uri.getQueryParameter("scope")
        Timber.tag("scope").d(uri.getQueryParameter("scope"))

        // A redirect without a code, for example when the user denies access, is reported as a
        // login failure and no request is made.
        if (authCode == null) {
            showLoginFailure()
            return
        }

        if (!scope!!.contains("read_all")) {
            binding.customSnack.show(getString(R.string.strava_route_error_permission_denied))
        }

        binding.stravaRoutesProgressBar.visibility = View.VISIBLE
        // The button stays disabled while the exchange is pending, so a second code exchange
        // cannot start. Both failure paths enable it again.
        binding.loginWithStravaButton.isEnabled = false

        ApiClient.exchangeStravaAuthCode(authCode)
            .enqueue(object : Callback<ApiClient.StravaAccessTokenResponse> {
                override fun onResponse(
                    call: Call<ApiClient.StravaAccessTokenResponse>,
                    response: Response<ApiClient.StravaAccessTokenResponse>
                ) {
                    binding.stravaRoutesProgressBar.visibility = View.GONE
                    if (response.isSuccessful && response.body() != null) {
                        AnalyticsLogger.logEvent(Analytics.STRAVA_LOGIN_SUCCESS)
                        val tokenResponse = response.body()!!
                        saveTokens(tokenResponse)
                        // The athlete id is saved only on this first exchange; a token refresh
                        // stores tokens alone.
                        PreferenceUtils.stravaAthleteId = tokenResponse.athlete.id
                        showTabs()
                    } else {
                        showLoginFailure()
                        binding.loginWithStravaButton.isEnabled = true
                    }
                }

                override fun onFailure(
                    call: Call<ApiClient.StravaAccessTokenResponse>,
                    t: Throwable
                ) {
                    binding.stravaRoutesProgressBar.visibility = View.GONE
                    binding.loginWithStravaButton.isEnabled = true
                    binding.customSnack.show(t.getFailureMessage())
                }
            })
    }

    /**
     * onCreate chooses between login and tabs only by whether an access token is stored; it does
     * not check the token's expiry here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener(::onBackClick)
        val actionBar = supportActionBar
        if (null != actionBar) {
            actionBar.title = getString(R.string.app_name_strava)
        }
        if (PreferenceUtils.stravaAccessToken == null) {
            loginWithStrava()
        } else {
            showTabs()
        }
        binding.importStravaRouteToolbarButton.setOnClickListener(::onImportRouteClick)
    }

    /**
     * When the Strava app returns, the redirect URI arrives as the intent data and is handled the
     * same way as the WebView redirect. Intents without data are ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val data: Uri = intent?.data ?: return
        handleAuthRedirect(data.toString())
    }

    /**
     * This relies on the tag lookups, so it is valid only while the tabs are shown.
     */
    fun refreshFragments() {
        routesFragment.loadPage()
        activitiesFragment.fetchActivities()
    }

    /**
     * All three values are overwritten together, so the access token, refresh token and expiry
     * always come from the same response.
     */
    fun saveTokens(response: ApiClient.StravaAccessTokenResponse) {
        PreferenceUtils.stravaAccessToken = response.accessToken
        PreferenceUtils.stravaRefreshToken = response.refreshToken
        PreferenceUtils.stravaKeyExpiryEpoch = response.expiresAt
    }

    fun showLoginFailure() {
        AnalyticsLogger.logEvent(Analytics.STRAVA_LOGIN_FAILURE)
        binding.customSnack.show(getString(R.string.common_sentence_strava_login_failed))
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun loginWithStrava(autoLogin: Boolean) {
        binding.loginWithStravaLayout.setVisible()
        binding.stravaViewPager.setGone()
        binding.tabLayout.setGone()
        binding.importStravaRouteToolbarButton.setGone()
        binding.loginWithStravaButton.isEnabled = true
        // Setting the listener replaces any previous one, so repeated calls do not stack handlers.
        binding.loginWithStravaButton.setOnClickListener(::launchStravaLogin)
        if (autoLogin) binding.loginWithStravaButton.performClick()
    }

    private fun onBackClick(v: View) = onBackPressedDispatcher.onBackPressed()

    private fun onImportRouteClick(v: View) {
        AnalyticsLogger.logEvent(Analytics.STRAVA_IMPORT_ROUTE_DIALOG)
        // The import dialog opens only with premium active; otherwise the premium dialog is shown.
        if (PreferenceUtils.isPremiumActive) routesFragment.showImportDialog(null)
        else showPremiumPlansDialog(MapsActivity.PremiumFeature.STRAVA_ROUTES)
    }

    // Uses the Strava app when present, otherwise the web login in the WebView
    private fun launchStravaLogin(v: View) {
        // In the app path, control comes back through onNewIntent rather than through the WebView
        // client.
        if (isPackageEnabled("com.strava")) {
            AnalyticsLogger.logEvent(Analytics.STRAVA_LOGIN_APP)
            val data =
                Uri.parse("https://www.strava.com/oauth/mobile/authorize").buildUpon()
                    .appendQueryParameter("client_id", ApiClient.STRAVA_CLIENT_ID)
                    .appendQueryParameter(
                        "redirect_uri",
                        "https://oauth-redirect.example/strava_auth"
                    )
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("approval_prompt", "auto")
                    .appendQueryParameter("scope", "read,read_all,activity:read_all").build()
            // setPackage limits the intent to the Strava app, so no browser or other handler
            // receives the authorize URL.
            val i = Intent(Intent.ACTION_VIEW, data)
            i.setPackage("com.strava")
            startActivity(i)
        } else {
            AnalyticsLogger.logEvent(Analytics.STRAVA_LOGIN_WEB)
            // The progress bar stays up until onPageFinished sees the login or authorize page.
            binding.stravaRoutesProgressBar.visibility = View.VISIBLE
            binding.loginWithStravaButton.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
            val settings = binding.webView.getSettings()
            // JavaScript is enabled for Strava's login page, and the client set next is what
            // catches the redirect.
            settings.setJavaScriptEnabled(true)
            binding.webView.setWebViewClient(StravaWebViewClient(this))
            // This uses the same client id, redirect URI, response type and scope as the app path.
            val authUrl = "https://www.strava.com/oauth/mobile/authorize?client_id=" +
                    ApiClient.STRAVA_CLIENT_ID +
                    "&redirect_uri=https://oauth-redirect.example/strava_auth" +
                    "&response_type=code&approval_prompt=auto" +
                    "&scope=read,read_all,activity:read_all"
            binding.webView.loadUrl(authUrl)
        }
    }

    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        // Only positions 0 and 1 have titles; any other position gets an empty title.
        tab.text = when (position) {
            0 -> getString(R.string.strava_route_screen_routes)
            1 -> getString(R.string.strava_route_screen_activities)
            else -> ""
        }
    }

    /**
     * Each call builds a new adapter. With two pages, an offscreenPageLimit of 2 keeps both
     * fragments created, so both tag lookups resolve.
     */
    fun showTabs() {
        binding.stravaViewPager.setVisible()
        binding.tabLayout.setVisible()
        binding.stravaViewPager.adapter = StravaPagerAdapter(this)
        binding.stravaViewPager.offscreenPageLimit = 2
        binding.importStravaRouteToolbarButton.setVisible()
        binding.loginWithStravaLayout.setGone()
        // The mediator is attached after the adapter is set, because TabLayoutMediator.attach
        // throws when the ViewPager2 has no adapter.
        TabLayoutMediator(
            binding.tabLayout,
            binding.stravaViewPager
        ) { tab, position -> setTabTitle(tab, position) }.attach()
    }

    /**
     * Fragments call these through the interface to share the activity's single progress bar.
     */
    override fun showProgress() {
        binding.stravaRoutesProgressBar.setVisible()
    }

    override fun hideProgress() {
        binding.stravaRoutesProgressBar.setGone()
    }

    companion object
}
