/*
 * Bottom-sheet page that forwards button taps to an ActionsListener taken from its ViewPager's
 * adapter, and shows five stars only while premium is not active. onCreateView inflates the layout
 * and fetches the listener, then onViewCreated wires twelve buttons and sets the stars. While the
 * fragment is started it subscribes to the sticky premium events. Each delivery bumps the event's
 * shared counter, then re-reads PreferenceUtils.isPremiumActive, which alone decides the star
 * state.
 */
package app.obleza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.binding.FragmentNavigationBinding
import weldero.zalsafen.utils.PreferenceUtils
import app.util.setInvisible
import app.util.setVisible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ObleZaFragment: Fragment() {

    lateinit var binding: FragmentNavigationBinding
    /**
     * Assigned in onCreateView, so click handlers work only after that call.
     */
    private lateinit var actionsListener: ActionsListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is cast to ViewPager just below, so this fragment must be a page of a
        // ViewPager backed by BottomSheetPagerAdapter, or the cast throws.
        binding = FragmentNavigationBinding.inflate(inflater, container, false)
        // The hosting ViewPager's adapter supplies the listener for all sheet actions
        actionsListener = ((container as ViewPager).adapter as BottomSheetPagerAdapter).actionsListener
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each handler alone picks the listener method, whatever the button's id suggests; for
        // example navigationFollowMeButton calls upgrade() and exportRouteGpxButton calls close().
        binding.navigationFollowMeButton.setOnClickListener { onUpgradeClick(it) }
        binding.openRouteInOsmAndApp.setOnClickListener { onRestoreClick(it) }
        binding.openRouteInGoogleMapsApp.setOnClickListener { onSettingsClick(it) }
        binding.sendRouteToGarminButton.setOnClickListener { onHelpClick(it) }
        binding.sendRouteToWahooButton.setOnClickListener { onFeedbackClick(it) }
        binding.shareRoutePictureButton.setOnClickListener { onRouteClick(it) }
        binding.importGpxButton.setOnClickListener { onSyncClick(it) }
        binding.importGoogleRouteButton.setOnClickListener { onDismissClick(it) }
        binding.shareRouteGpxButton.setOnClickListener { onExportClick(it) }
        binding.exportRouteGpxButton.setOnClickListener { onCloseClick(it) }
        binding.importStravaRouteButton.setOnClickListener { onShareClick(it) }
        binding.importRwgRouteButton.setOnClickListener { onRateClick(it) }
        // Sets the stars from the stored flag at once, since no event arrives if none is sticky.
        updateStars()
    }

    override fun onStart() {
        super.onStart()
        // Registering after onViewCreated means sticky events, delivered immediately on register,
        // find binding ready; every start delivers the current sticky event again.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode is needed because the handler touches views; sticky delivery lets a fragment
     * started after the post still refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky =  true)
    @Suppress("UNUSED")
    fun onPremiumActive(event: PremiumActiveEvent) {
        // All subscribers receive the same event object, so this counts every delivery; for
        // example, the fifth one sets value to 5 and the setter drops the sticky event.
        event.value++
        updateStars()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky =  true)
    @Suppress("UNUSED")
    fun onPremiumInactive(event: PremiumInactiveEvent) {
        event.value++
        updateStars()
    }

    private fun updateStars() {
        if (PreferenceUtils.isPremiumActive) {
            binding.noPremiumStar1.setInvisible()
            binding.noPremiumStar2.setInvisible()
            binding.noPremiumStar3.setInvisible()
            binding.noPremiumStar4.setInvisible()
            binding.noPremiumStar5.setInvisible()
        } else {
            binding.noPremiumStar1.setVisible()
            binding.noPremiumStar2.setVisible()
            binding.noPremiumStar3.setVisible()
            binding.noPremiumStar4.setVisible()
            binding.noPremiumStar5.setVisible()
        }
    }

    private fun onUpgradeClick(v: View) {
        actionsListener.upgrade()
    }

    private fun onRestoreClick(v: View) {
        actionsListener.restore()
    }

    private fun onSettingsClick(v: View) {
        actionsListener.settings()
    }

    private fun onHelpClick(v: View) {
        actionsListener.help()
    }

    private fun onFeedbackClick(v: View) {
        actionsListener.feedback()
    }

    private fun onRouteClick(v: View) {
        actionsListener.route()
    }

    private fun onSyncClick(v: View) {
        actionsListener.sync()
    }

    private fun onExportClick(v: View) {
        actionsListener.export()
    }

    private fun onShareClick(v: View) {
        actionsListener.share()
    }

    private fun onRateClick(v: View) {
        actionsListener.rate()
    }

    private fun onCloseClick(v: View) {
        actionsListener.close()
    }

    private fun onDismissClick(v: View) {
        actionsListener.dismiss()
    }
}
