/*
 * Drives the first-launch onboarding screen against StandInServer, which is started before the
 * test and stopped after it. The test waits for a route to be fetched and saved, then checks that
 * route and the seeded default location group in RealmMapStore. It then steps through the cards,
 * choosing mountain bike and imperial units. The notification permission is granted through the
 * Dexter permission activity, and the screen must finish with RESULT_OK.
 */
package weldero.zalsafen.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.karumi.dexter.DexterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weldero.zalsafen.R
import weldero.zalsafen.stubserver.StandInServer
import weldero.zalsafen.utils.PreferenceUtils
import zalsafen.repository.RealmMapStore
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() { StandInServer.start() }

    @After
    fun stop() = StandInServer.stop()

    @Test
    fun aFirstLaunchStoresTheChoicesSeedsTheDefaultGroupAndADemoRouteThenReturnsOk() {
        // The first_open extra is what makes the screen seed the data and fetch the demo route.
        val intent = Intent(app, OnboardingActivity::class.java).putExtra("first_open", true)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()

        // IP location, then a round trip there from the route API, saved as the last loaded route.
        idleUntil { PreferenceUtils.lastLoadedRouteId != null }
        // Safe to read only after idleUntil has seen a route id, because the route is saved by the
        // time its id is stored.
        val store = RealmMapStore()
        val route = store.getRoute(PreferenceUtils.lastLoadedRouteId!!)!!
        assertEquals(activity.getString(R.string.onboarding_screen_fetched_route_name), route.name)
        // The route must have a non-null entry at index 1 with a non-empty encoded polyline, which
        // shows the fetched directions carry geometry.
        assertTrue(route.directionList[1]!!.encodedPolyline.isNotEmpty())
        // single fails if no group, or more than one, has the stored default id.
        val group = store.getAllLocationGroups().single { it.id == PreferenceUtils.defaultLocationGroupListId }
        // Both the names and their order are checked.
        assertEquals(listOf("London", "Bangalore", "New York"), group.locationsList.map { it.locationName })

        val next = activity.findViewById<View>(R.id.onBoardingGetStartedButton)
        // Three clicks, each followed by a second of looper time so the card change finishes,
        // reach the card with the ride type and unit choices.
        repeat(3) { next.performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        activity.findViewById<View>(R.id.obMountainBikeLayout).performClick()
        activity.findViewById<View>(R.id.obImperialUnitLayout).performClick()
        // PreferenceUtils is read right after the clicks, so each choice must be written as soon
        // as it is tapped, with no separate save step.
        assertEquals(2, PreferenceUtils.routeMode)
        assertEquals(PreferenceUtils.UNIT_USA, PreferenceUtils.preferredUnit)
        assertEquals(15, PreferenceUtils.averageSpeed)

        // The fifth card asks for notifications (API 33+), through Dexter.
        repeat(2) { next.performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        // Takes the next intent the application started, which must be Dexter's permission
        // activity.
        val ask = shadowOf(app).nextStartedActivity
        assertEquals(DexterActivity::class.java.name, ask.component!!.className)
        // Building Dexter's activity from that intent makes it issue the permission request that
        // the shadow then records.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, ask).setup().get()
        val request = shadowOf(dexter).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The permission is granted in the shadow before the result is delivered, so any check the
        // app makes after the callback sees it as granted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Sends back the same request code and permissions with a granted result, as the system
        // would.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Runs the callbacks that end onboarding and finish the screen.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
