/*
 * Checks the saved-places screen over two seeded groups, "Saved places" as the default and "Rides"
 * with two places. The tests add, rename, show and delete groups; rename, delete and show single
 * places; and pick a group's marker colour. After each action the result is read back from the
 * tabs, the rows and RealmMapStore. The page, row, submit and confirm helpers idle the main looper
 * and lay out the window around each step, so fragments, dialogs and view holders exist before the
 * test touches them.
 */
package weldero.zalsafen.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.model.LatLng
import com.jaredrummler.android.colorpicker.ColorPanelView
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.ui.SavedPlacesActivity.LocationGroupFragment
import weldero.zalsafen.utils.PreferenceUtils
import zalsafen.repository.RealmMapStore

/** Saved places: a tab per group, the group actions and the place actions, each read back from the store. */
@RunWith(RobolectricTestRunner::class)
class SavedPlacesActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own store and fresh group
     * objects.
     */
    private val store = RealmMapStore()
    private val home = LocationGroup("Saved places")
    private val rides = LocationGroup("Rides")

    @Before
    fun seed() {
        home.locationsList.add(LocationEntity("Home", LatLng(51.5, -0.12), "London"))
        rides.locationsList.add(LocationEntity("Box Hill top", LatLng(51.2524, -0.3094), "Surrey"))
        rides.locationsList.add(LocationEntity("Cafe stop", LatLng(51.27, -0.33), "Dorking"))
        // Rides is made one unit newer than the default group; the tests expect it second in both
        // the tabs and getAllLocationGroups.
        rides.createdTime = home.createdTime + 1
        store.saveLocationGroup(home)
        store.saveLocationGroup(rides)
        // Making the first group the default is what disables its delete action and lets it be
        // shown on the map without premium.
        PreferenceUtils.defaultLocationGroupListId = home.id
    }

    @Test
    fun groupsAreAddedRenamedShownAndDeleted() {
        val places = open()
        assertEquals(listOf("Saved places", "Rides"), tabs(places))

        places.binding.newLocationGroupListButton.performClick()
        submit("Weekend")
        // A new group is added as the last tab.
        assertEquals(listOf("Saved places", "Rides", "Weekend"), tabs(places))

        val ridesPage = page(places, 1)
        ridesPage.binding.renameLocationGroupLayout.performClick()
        // The rename dialog opens filled with the current name, which submit returns.
        assertEquals("Rides", submit("Day rides"))
        assertEquals("Day rides", tabs(places)[1])
        assertEquals("Day rides", store.getAllLocationGroups()[1].groupName)

        // Showing a group on the map is premium, except for the default group.
        ridesPage.binding.showOnMapLocationGroupLayout.performClick()
        // The dialog carries the plans button, so it is the premium dialog, and the group's flag
        // is left unchanged.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.showPlansButton) != null)
        assertFalse(store.getAllLocationGroups()[1].showOnMap)
        val homePage = page(places, 0)
        homePage.binding.showOnMapLocationGroupLayout.performClick()
        // Lets the change reach the store before it is read back.
        idle()
        assertTrue(store.getAllLocationGroups()[0].showOnMap)

        // The default group cannot be deleted; a group with places asks twice.
        assertFalse(homePage.binding.deleteLocationGroupLayout.isEnabled)
        // Rides still holds two places, so deleting it takes two confirmations.
        page(places, 1).binding.deleteLocationGroupLayout.performClick()
        confirm()
        // After the first confirmation all three tabs are still there.
        assertEquals(3, tabs(places).size)
        confirm()
        assertEquals(listOf("Saved places", "Weekend"), tabs(places))
        assertEquals(listOf("Saved places", "Weekend"), store.getAllLocationGroups().map { it.groupName })

        places.onBackPressedDispatcher.onBackPressed()
        assertTrue(places.isFinishing)
        // The caller is told through list_changed that the groups have changed.
        assertTrue(shadowOf(places).resultIntent.getBooleanExtra("list_changed", false))
    }

    @Test
    fun placesAreRenamedDeletedAndShownOnTheMap() {
        // The index extra opens the screen on the Rides tab.
        val places = open(1)
        val page = page(places, 1)
        val list = page.binding.savedLocationsRecyclerView
        row(list, 1).findViewById<View>(R.id.savedLocationMoreButton).performClick()
        // The more button expands the row by setting isExpanded on the place itself, here Cafe
        // stop at index 1.
        assertTrue(page.locationGroup.locationsList[1]!!.isExpanded)

        row(list, 1).findViewById<View>(R.id.renameSavedLocationButton).performClick()
        assertEquals("Cafe stop", submit("Tea stop"))
        // Relays out the window so the list rebinds the renamed row before it is read.
        layout(places)
        assertEquals("Tea stop", row(list, 1).findViewById<TextView>(R.id.savedLocationName).text.toString())

        // Deletes Box Hill top at row 0, which leaves the renamed place as the only row.
        row(list, 0).findViewById<View>(R.id.deleteSavedLocationButton).performClick()
        confirm()
        assertEquals(listOf("Tea stop"), store.getAllLocationGroups()[1].locationsList.map { it.locationName })

        layout(places)
        row(list, 0).findViewById<View>(R.id.showOnMapSavedLocationButton).performClick()
        assertTrue(places.isFinishing)
        val result = shadowOf(places).resultIntent
        assertTrue(result.getBooleanExtra("location", false))
        // The coordinates are still Cafe stop's, so renaming a place keeps its position; both the
        // position and the new name go back to the map.
        assertEquals(LatLng(51.27, -0.33) to "Tea stop", result.getParcelableExtra<LatLng>("latlng") to result.getStringExtra("place_name"))
    }

    @Test
    fun theMarkerColourIsPicked() {
        val places = open()
        val page = page(places, 0)
        page.binding.changeMarkerColorLocationGroupLayout.performClick()
        idle()
        // The picker is looked up by its tag in the page's child fragment manager; the cast fails
        // if it was not shown there.
        val picker = page.childFragmentManager.findFragmentByTag("color-dialog") as ColorPickerDialog
        val dialog = picker.dialog as AlertDialog
        // The dialog's views are laid out so that its colour panels exist before they are
        // searched.
        layout(dialog)
        val panel = panels(dialog.window!!.decorView).last()
        panel.performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The stored colour is the lowercase RGB hex with the alpha removed, so a panel colour of
        // 0xFF2196F3 is stored as "#2196f3".
        assertEquals("#%06x".format(panel.color and 0xFFFFFF), store.getAllLocationGroups()[0].markerColor)
    }

    /**
     * Adds the index extra only when given; the idle and layout then make the tabs and the first
     * page exist before the test uses them.
     */
    private fun open(index: Int? = null): SavedPlacesActivity {
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SavedPlacesActivity::class.java)
        if (index != null) intent.putExtra("index", index)
        val places = Robolectric.buildActivity(SavedPlacesActivity::class.java, intent).setup().get()
        idle()
        layout(places)
        return places
    }

    private fun tabs(places: SavedPlacesActivity) = (0 until places.binding.locationGroupTabLayout.tabCount).map { places.binding.locationGroupTabLayout.getTabAt(it)!!.text.toString() }

    /** The page of the tab at [index], once it has loaded its group and laid out its rows. */
    private fun page(places: SavedPlacesActivity, index: Int): LocationGroupFragment {
        // Switches page without smooth scrolling, then lays out, idles and lays out again, so the
        // page is created, loads its group and lays out its rows.
        places.binding.locationGroupViewPager.setCurrentItem(index, false)
        layout(places)
        idle()
        layout(places)
        val id = places.locationGroupList[index].id
        // The fragment list is not indexed by tab, so the page is matched on the id of its group.
        return places.supportFragmentManager.fragments.filterIsInstance<LocationGroupFragment>().first { it.locationGroup.id == id }
    }

    private fun row(list: androidx.recyclerview.widget.RecyclerView, position: Int): View {
        idle()
        // The !! fails the test if no view holder is bound at that position, for example when the
        // list has not been laid out.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Types into the single-input dialog and submits it; gives back what the field held first. */
    private fun submit(text: String): String {
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.input)
        val before = input.text.toString()
        input.setText(text)
        dialog.findViewById<View>(R.id.positive).performClick()
        idle()
        return before
    }

    private fun confirm() {
        idle()
        // Clicks the positive button of the latest dialog, with idles before and after so the
        // dialog is showing first and its action has run afterwards.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
        idle()
    }

    /**
     * Collects every ColorPanelView, depth first, in child order.
     */
    private fun panels(view: View): List<ColorPanelView> = when (view) {
        is ColorPanelView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { panels(view.getChildAt(it)) }
        else -> emptyList()
    }
}
