/*
 * Checks the search screen against StandInServer. A short query must return every kind of result,
 * and picking a result must send its coordinates back. Queries must be kept as history chips. A
 * result can be saved into a new group after the name checks. POI categories need premium. The
 * current-location button and a maps link must also return a result. The type helper sets the
 * query text and waits until the results hold what a test needs, and row scrolls to a result so
 * its view holder is bound.
 */
package weldero.zalsafen.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.StandInStore
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import weldero.zalsafen.R
import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.model.LocationEntity.Type
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.stubserver.StandInServer
import weldero.zalsafen.utils.PreferenceUtils
import zalsafen.repository.RealmMapStore

/** The search screen as the map starts it: each source, a pick, the save-to-group dialog and the premium POI. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @Before
    fun start() { StandInServer.start() }

    @After
    fun stop() { StandInServer.stop(); StandInStore.clear() }

    @Test
    fun fewLettersFindEachSourceAndAPickGoesBackToTheMap() {
        // A saved place whose name contains "park", so that query also matches a saved location.
        RealmMapStore().saveLocationGroup(LocationGroup("Rides").apply {
            locationsList.add(LocationEntity("Hyde Park gate", LatLng(51.502, -0.152), "London W2"))
        })
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

        // Waits until saved places, POIs, Google results and Photon results have all come back for
        // the same query.
        type(search, "park") { kinds(it).containsAll(listOf("SAVED_LOCATION", "POI", "SEARCH_RESULT_GOOGLE", "SEARCH_RESULT_PHOTON")) }
        type(search, "SW1A 0AA") { "SEARCH_RESULT_POST_CODE" in kinds(it) }
        // A postcode match is listed first, with a "Post Code - " prefix added to its name.
        assertEquals("Post Code - SW1A 0AA", (search.searchResults[0] as LocationEntity).locationName)

        // An autocomplete row has no coordinates: the place is fetched by its id before it goes back.
        type(search, "park") { "SEARCH_RESULT_GOOGLE" in kinds(it) }
        // Looks up the Google row named Hyde Park; its view is clicked at the line below.
        row(search, search.searchResults.indexOfFirst { it is LocationEntity && it.type == Type.SEARCH_RESULT_GOOGLE && it.locationName == "Hyde Park" })
            .findViewById<View>(R.id.searchListViewItemRootLayout).performClick()
        // Lets the place lookup by id finish before the result is checked.
        idle()
        assertTrue(search.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        // The coordinates come from the place lookup, not from the row, which had none.
        assertEquals(LatLng(51.5073, -0.1657), shadowOf(search).resultIntent.getParcelableExtra<LatLng>("latlng"))
        assertEquals("Hyde Park", shadowOf(search).resultIntent.getStringExtra("place_name"))

        // The query is kept as a history chip; tapping the chip searches it again.
        val next = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // Laid out first so the chips' view holders exist.
        val chips = next.viewBinding.searchHistoryRecyclerView.also { layout(next) }
        // Only one chip is kept, though three queries were typed on the first screen.
        assertEquals(1, chips.adapter!!.itemCount)
        chips.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("park", next.viewBinding.searchEditText.text.toString())
    }

    @Test
    fun aResultIsSavedIntoANewGroupAfterTheNameChecks() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        type(search, "Big Ben") { "SEARCH_RESULT_PHOTON" in kinds(it) }
        val index = search.searchResults.indexOfFirst { it is LocationEntity && it.type == Type.SEARCH_RESULT_PHOTON }
        row(search, index).findViewById<View>(R.id.locationSavedImageButton).performClick()
        idle()
        // The save dialog, prefilled with the result's name.
        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<EditText>(R.id.locationNameEditText)
        val save = dialog.findViewById<View>(R.id.saveLocationButton)
        assertEquals("Big Ben", name.text.toString())

        // No group chosen: the list title flashes amber and nothing is saved.
        save.performClick()
        // No group is chosen, so the title turns amber instead of anything being saved.
        assertEquals(ContextCompat.getColor(search, R.color.md_amber_700), dialog.findViewById<TextView>(R.id.selectListTitleTextView).currentTextColor)

        dialog.findViewById<View>(R.id.newLocationGroupButton).performClick()
        idle()
        // The latest dialog is now the single-input dialog used to name a new group.
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.dialog_edit_text).setText("Landmarks")
        input.findViewById<View>(R.id.singleInputPositiveButton).performClick()
        idle()
        val groups = dialog.findViewById<RecyclerView>(R.id.locationGroupRecyclerView).also { layout(dialog) }
        // The new group is the only one, so it is at position 0.
        groups.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        name.setText("")
        save.performClick()
        // An empty name sets no error text; an animation is started on the field instead.
        assertNotNull(name.animation)
        name.setText("Bi")
        save.performClick()
        // Two characters fall below the minimum of 3, which appears in the error.
        assertEquals(search.getString(R.string.single_input_dialog_min_length).format(3), name.error)
        name.setText("B".repeat(51))
        save.performClick()
        // Fifty-one characters exceed the maximum of 50, and the dialog stays open after each
        // refusal.
        assertEquals(search.getString(R.string.single_input_dialog_max_length).format(50), name.error)
        assertTrue(dialog.isShowing)

        // A 13-character name passes both checks.
        name.setText("Big Ben clock")
        save.performClick()
        idle()
        assertFalse(dialog.isShowing)
        // The screen stays open; the row turns into a saved place of the new group.
        assertFalse(search.isFinishing)
        // The row keeps its index and becomes a saved place.
        assertEquals(Type.SAVED_LOCATION, (search.searchResults[index] as LocationEntity).type)
        val group = RealmMapStore().getAllLocationGroups().single()
        assertEquals("Landmarks" to "Big Ben clock", group.groupName to group.locationsList.single().locationName)

        // The group opens in saved places on its own tab, where the place is listed.
        search.viewBinding.searchEditText.setText("")
        layout(search)
        search.viewBinding.locationGroupListRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Takes the intent started for a result, which must open saved places.
        val started = shadowOf(search).nextStartedActivityForResult.intent
        assertEquals(SavedPlacesActivity::class.java.name, started.component!!.className)
        val places = Robolectric.buildActivity(SavedPlacesActivity::class.java, started).setup().get()
        idle()
        // The index extra selects the tab; it defaults to -1 here, so a missing extra makes
        // getTabAt return null and the !! fails.
        assertEquals("Landmarks", places.binding.locationGroupTabLayout.getTabAt(started.getIntExtra("index", -1))!!.text)
        layout(places)
        idle()
        // Relaid out after the idle, so the page's rows exist before they are read.
        layout(places)
        val list = places.findViewById<RecyclerView>(R.id.savedLocationsRecyclerView)
        assertEquals("Big Ben clock", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.savedLocationName).text.toString())
    }

    @Test
    fun poiCategoriesArePremiumAndGoBackAsAPoi() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val poi = search.viewBinding.pointsOfInterestRecyclerView.also { layout(search) }
        poi.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // An unpaid tap opens a dialog and leaves the screen open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(search.isFinishing)

        buyPremium()
        // A fresh screen is built after buying, and the premium icon must be gone from it.
        val paid = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        assertEquals(View.GONE, paid.viewBinding.pointsOfInterestPremiumIconImageView.visibility)
        layout(paid)
        paid.viewBinding.pointsOfInterestRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Advances a second of looper time so the pick can finish the screen.
        idle(1000)
        assertTrue(paid.isFinishing)
        val result = shadowOf(paid).resultIntent
        assertTrue(result.getBooleanExtra("is_poi", false))
        assertEquals("atm", result.getParcelableExtra<PoiCategory>("poi_category")!!.tag)
        // The chosen category tag is kept as a comma-terminated list of recently used POIs.
        assertEquals("atm,", PreferenceUtils.previouslyUsedPoi)
    }

    @Test
    fun currentLocationAndAMapsLinkGoBack() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        search.viewBinding.currentLocationButton.performClick()
        // A second of looper time lets the current-location pick finish the screen.
        idle(1000)
        assertTrue(search.isFinishing)
        assertTrue(shadowOf(search).resultIntent.getBooleanExtra("current_loc", false))

        val link = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        link.viewBinding.googleMapsLocationButton.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.input).setText("https://maps.app.goo.gl/p7")
        dialog.findViewById<View>(R.id.positive).performClick()
        // The link is resolved through the server, so the test waits until the screen finishes
        // rather than idling once.
        idleUntil { link.isFinishing }
        assertEquals(LatLng(51.2524, -0.3094), shadowOf(link).resultIntent.getParcelableExtra<LatLng>("latlng"))
    }

    /**
     * Maps each result to its LocationEntity type name; any other result counts as "POI".
     */
    private fun kinds(results: List<Any>) = results.map { if (it is LocationEntity) it.type.name else "POI" }.toSet()

    private fun type(activity: SearchActivity, text: String, until: (List<Any>) -> Boolean) {
        activity.viewBinding.searchEditText.setText(text)
        // Advances a second of looper time after typing, then waits for the results to satisfy the
        // condition.
        idle(1000)
        idleUntil { until(activity.searchResults) }
    }

    private fun row(activity: SearchActivity, position: Int): View {
        val list = activity.viewBinding.searchResultsRecyclerView
        // Scrolls to the position and lays out, so a view holder is bound there; the !! fails if
        // none is.
        list.scrollToPosition(position)
        layout(activity)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
