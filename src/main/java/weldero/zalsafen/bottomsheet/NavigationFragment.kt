/*
 * Shows the navigation bottom-sheet page, where each button's click is passed to a
 * BottomSheetActionsListener, and shows four no-premium stars unless a subscription is active.
 * onCreateView sets up the view binding and takes the listener from the hosting ViewPager's
 * adapter before onViewCreated wires up the clicks. Between onStart and onStop the fragment is
 * registered on EventBus. While registered, it receives the sticky premium events on the main
 * thread, counts each delivery and refreshes the stars.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.databinding.FragmentNavigationBinding
import weldero.zalsafen.utils.PreferenceUtils
import app.util.setInvisible
import app.util.setVisible
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NavigationFragment : Fragment() {

    private lateinit var actionsListener: BottomSheetActionsListener
    internal lateinit var v: FragmentNavigationBinding

    private fun setListener(actionsListener: BottomSheetActionsListener) {
        this.actionsListener = actionsListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        v = FragmentNavigationBinding.inflate(inflater, container, false)
        // The fragment is hosted in a ViewPager whose adapter supplies the actions listener
        setListener(((container as ViewPager).adapter as BottomSheetPagerAdapter).listener)
        return v.root
    }

    override fun onStart() {
        super.onStart()
        // Because both handlers are sticky, registering here delivers any stored premium event at
        // once, so the stars are refreshed each time the fragment starts; v is already set by
        // onCreateView by then.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here pairs with the registration in onStart, so handlers cannot run
        // against this fragment after it stops.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        v.navigationFollowMeButton.setOnClickListener {
            actionsListener.followMe()
        }

        v.openRouteInOsmAndApp.setOnClickListener {
            actionsListener.openRouteInOsmAnd()
        }

        v.openRouteInGoogleMapsApp.setOnClickListener {
            actionsListener.openRouteInGoogleMaps()
        }

        v.sendRouteToGarminButton.setOnClickListener {
            actionsListener.sendRouteToGarmin()
        }

        v.sendRouteToWahooButton.setOnClickListener {
            actionsListener.sendRouteToWahoo()
        }

        v.shareRoutePictureButton.setOnClickListener {
            actionsListener.shareRoutePicture()
        }

        v.importGpxButton.setOnClickListener {
            actionsListener.importGpx()
        }

        v.shareRouteGpxButton.setOnClickListener {
            actionsListener.shareRouteGpx()
        }

        v.exportRouteGpxButton.setOnClickListener {
            actionsListener.exportRouteGpx()
        }

        v.importStravaRouteButton.setOnClickListener {
            actionsListener.importStravaRoute()
        }

        v.importRwgRouteButton.setOnClickListener {
            actionsListener.importRideWithGpsRoute()
        }

        setStarVisibility()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPremiumInactive(premiumInactiveEvent: PremiumInactiveEvent) {
        // The increment runs the event's setter, which drops the sticky event on the fourth
        // delivery; the event carries no state, so the stars are read from PreferenceUtils
        // instead.
        premiumInactiveEvent.usedCount += 1
        setStarVisibility()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPremiumActive(premiumActiveEvent: PremiumActiveEvent) {
        premiumActiveEvent.usedCount += 1
        setStarVisibility()
    }

    /**
     * When the subscription is active all four stars are hidden, and otherwise all four are shown.
     */
    private fun setStarVisibility() {
        if (PreferenceUtils.isSubscriptionActive) {
            v.noPremiumStar1.setInvisible()
            v.noPremiumStar2.setInvisible()
            v.noPremiumStar3.setInvisible()
            v.noPremiumStar4.setInvisible()
        } else {
            v.noPremiumStar1.setVisible()
            v.noPremiumStar2.setVisible()
            v.noPremiumStar3.setVisible()
            v.noPremiumStar4.setVisible()
        }
    }
}
