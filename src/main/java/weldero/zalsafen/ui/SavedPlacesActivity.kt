/*
 * Screen showing saved location groups as tabs over a ViewPager2, one LocationGroupFragment page
 * per group, each listing the group's locations with options to delete, rename, recolour and show
 * on map. The activity observes every group from its store into locationGroupList, which the pager
 * adapter shares. The helper listeners and callbacks edit that list in place and then notify the
 * pager. Each page loads its own group by id through a separate store, and edits are saved
 * asynchronously with ResultCallback classes that update the UI on success. Every change sets
 * listChanged, which is returned to the caller when the screen is left with back.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.map.MapsActivity
import weldero.zalsafen.map.showPremiumPlansDialog
import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.utils.Analytics
import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.LocationGroupOptionsBinding
import app.binding.SavedLocationRowBinding
import app.binding.SavedPlacesBinding
import weldero.zalsafen.utils.PreferenceUtils
import weldero.zalsafen.utils.customviews.MyRecyclerViewHolder
import app.preferences.AnalyticsLogger.logEvent
import zalsafen.repository.LocationGroupsListener
import zalsafen.repository.MapStore
import app.util.animateWidth
import app.util.colorFlashAnimation
import app.util.dpToPixels
import app.util.formatDecimal
import app.util.boldText
import app.util.getThemeColor
import app.util.isNonEmpty
import app.util.setGone
import app.util.setMargins
import app.util.setPaddings
import app.util.setTintHex
import app.util.setTintResource
import app.util.setVisible
import app.util.showSingleInputDialog
import app.util.showMaterialDialogWithSpan

class SavedPlacesActivity : AppCompatActivity() {

	/**
	 * Inflated on first access, which happens in setContentView.
	 */
	val binding: SavedPlacesBinding by lazy { SavedPlacesBinding.inflate(layoutInflater) }
	/**
	 * Created on first use by GroupRepositoryFactory and closed in onDestroy.
	 */
	val repository: MapStore by lazy(GroupRepositoryFactory)
	/**
	 * Set by group adds, renames, toggles, deletes and colour changes, and sent back under
	 * "list_changed" on back.
	 */
	var listChanged = false

	/**
	 * Assigned only when groups load, so reading it earlier throws
	 * UninitializedPropertyAccessException. The pager adapter holds this same instance, which is
	 * why in-place edits reach it.
	 */
	lateinit var locationGroupList: MutableList<LocationGroup>

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)

		// Each time groups load, a new list, pager adapter and tab mediator are built from them.
		repository.observeAllLocationGroups(object : LocationGroupsListener {
			override fun onGroupsLoaded(list: List<LocationGroup>) {
				locationGroupList = list.toMutableList()

				showNewListHint()

				binding.locationGroupViewPager.adapter = LocationGroupPagerAdapter(this@SavedPlacesActivity, locationGroupList, GroupActionsListener(this@SavedPlacesActivity))

				// Tab labels are taken from the group names at attach time.
				TabLayoutMediator(binding.locationGroupTabLayout, binding.locationGroupViewPager) { tab: TabLayout.Tab, position: Int ->
					tab.text = locationGroupList[position].groupName
				}.attach()

				// An optional "index" extra selects the starting page.
				if (intent.hasExtra(QUERY_ARG_INDEX)) {
					binding.locationGroupViewPager.setCurrentItem(intent.getIntExtra(QUERY_ARG_INDEX, 0))
				}
			}
		})

		binding.newLocationGroupListButton.setOnClickListener(::onNewListClicked)
		binding.backImageView.setOnClickListener(::onBackClicked)

		// Covers both system back and the toolbar back arrow, which re-dispatches back.
		onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				val returnIntent = Intent()
				returnIntent.putExtra("list_changed", listChanged)
				setResult(RESULT_OK, returnIntent)

				// Remove this callback so the dispatcher falls back to the default handling
				remove()
				onBackPressedDispatcher.onBackPressed()
			}
		})
	}

	override fun onDestroy() {
		super.onDestroy()
		repository.close()
	}

	/**
	 * NewGroupInput saves the entered name as a new group.
	 */
	private fun onNewListClicked(view: View) {
		logEvent(Analytics.SAVED_LOCATIONS_NEW_LIST_TOOLBAR)

		// Show Dialog
		showSingleInputDialog(
			getString(R.string.new_location_group_dialog_title),
			positiveButtonText = getString(R.string.generic_word_create),
			textHint = getString(R.string.new_location_group_dialog_hint),
			singleTextInputDialogInterface = NewGroupInput(this)
		)
	}

	private fun onBackClicked(view: View) {
		onBackPressedDispatcher.onBackPressed()
	}

	/**
	 * Shows the label only while there is exactly one group, and only while the stored counter is
	 * below 5: counts 0 to 4 each show it once, then it stops at 5.
	 */
	fun showNewListHint() {
		if (locationGroupList.size == 1) {
			val preferences = PreferenceUtils
			if (preferences.seenNewListTextViewAnimationCount < 5) {
				preferences.seenNewListTextViewAnimationCount = preferences.seenNewListTextViewAnimationCount + 1
				binding.newListTextView.setVisible()

				/**
				 * After 6 seconds, strip the spaces from the label,
				 * animate its width down to 0 and then hide it
				 */
				Handler(Looper.getMainLooper()).postDelayed({

					if (binding.newListTextView.text.contains(" ")) {
						binding.newListTextView.text = binding.newListTextView.text.replace(Regex(" "), "")
					}

					// Shrinks the label from its current width to 0, and HideNewListLabel then
					// sets it gone.
					binding.newListTextView.animateWidth(binding.newListTextView.width, 0, endCallback = HideNewListLabel(this))

				}, 6000)
			}
		}
	}

	/**
	 * One page per group. The pager adapter gives it a listener and the group id in its arguments,
	 * and it then observes that group through its own store and binds the options bar and the
	 * location list.
	 */
	class LocationGroupFragment : Fragment(R.layout.fragment_location_group) {

		val repository: MapStore by lazy(SavedLocationRepositoryFactory::invoke)

		/**
		 * The delegate binds the fragment's view with FragmentLocationGroupBinder.
		 */
		val binding: LocationGroupOptionsBinding by viewBinding(FragmentLocationGroupBinder)

		/**
		 * Assigned in the group observer and read by the adapter, the callbacks and the click
		 * handlers.
		 */
		lateinit var locationGroup: LocationGroup
		lateinit var listener: LocationGroupActionsListener

		override fun onDestroy() {
			super.onDestroy()
			repository.close()
		}

		/**
		 * Called on each group load and after a saved toggle through RefreshGroupUi, and styles
		 * the button from the current flag.
		 */
		fun updateShowOnMapUi() {
			if (locationGroup.showOnMap) {
				binding.showOnMapLocationGroupLayout.setBackgroundResource(R.drawable.show_on_map_selected_bg)
				binding.locationGroupOptionsShowOnMapImageView.setTintResource(R.color.colorAccentLighter)
				binding.locationGroupOptionsShowOnMapTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccentLighter))
			} else {
				binding.showOnMapLocationGroupLayout.setBackgroundResource(R.drawable.location_group_fragment_options_item_ripple_bg)
				binding.locationGroupOptionsShowOnMapImageView.setTintHex("#E6FFFFFF")
				binding.locationGroupOptionsShowOnMapTextView.setTextColor(Color.parseColor("#E6FFFFFF"))
			}
		}

		override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

			// A fragment restored by FragmentStateAdapter is not built through createFragment, so
			// the listener can be unset here and is rebuilt on the host activity.
			if (!::listener.isInitialized) {
				listener = GroupActionsListener(requireActivity() as SavedPlacesActivity)
			}

			// Without a group id, nothing is loaded or bound.
			if (arguments != null && arguments!!.containsKey(ARG_LIST_ID)) {
				val listId = requireArguments().getString(ARG_LIST_ID)!!

				// Each delivery replaces locationGroup and rebinds the views and click listeners.
				repository.observeLocationGroup(listId) {
					locationGroup = it

					// The default group cannot be deleted, so its delete option is disabled and
					// dimmed.
					if (locationGroup.id == PreferenceUtils.defaultLocationGroupListId) {
						binding.deleteLocationGroupLayout.isEnabled = false
						binding.locationGroupOptionsDeleteImageView.setTintHex("#66FFFFFF")
						binding.locationGroupOptionsDeleteTextView.setTextColor(Color.parseColor("#66FFFFFF"))
					}

					updateShowOnMapUi()

					// An adapter is created only when the group has locations, and it reads the
					// same group object, so removals in place show up in it.
					if (locationGroup.locationsList.isEmpty()) {
						binding.emptyListView.setVisible()
						binding.savedLocationsRecyclerView.setGone()
					} else {
						binding.emptyListView.setGone()
						binding.savedLocationsRecyclerView.setVisible()
						binding.savedLocationsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
						binding.savedLocationsRecyclerView.adapter = SavedLocationAdapter(requireContext(), locationGroup, LocationActionsListener(this, binding.savedLocationsRecyclerView))
					}

					// A group with locations needs a second confirmation before deletion, while an
					// empty group is deleted after the first.
					binding.deleteLocationGroupLayout.setOnClickListener {
						logEvent(Analytics.SAVED_LOCATIONS_DELETE)

						val activity = requireActivity()
						val title = SpannedString.valueOf(getString(R.string.saved_location_screen_delete_list).replace("\n", " "))
						val body = getString(R.string.delete_route_dialog_message).boldText(locationGroup.groupName)

						val onPositiveButtonClick = DialogInterface.OnClickListener { dialog, which ->

							if (locationGroup.locationsList.isEmpty()) {
								listener.deleteGroup(locationGroup)
							} else {
								val confirmTitle = SpannedString.valueOf(getString(R.string.delete_location_group_confirm_dialog_title))
								val confirmMessage = getString(R.string.delete_location_group_confirm_dialog_message).boldText(locationGroup.groupName)

								val confirmOnPositiveButtonClick = DialogInterface.OnClickListener { dialog, which ->
									listener.deleteGroup(locationGroup)
								}
								val confirmPositiveButtonTitle = getString(R.string.generic_word_delete)

								val confirmOnNegativeButtonClick = DialogInterface.OnClickListener { dialog, _ ->
									dialog.dismiss()
								}
								val confirmNegativeButtonTitle = getString(R.string.generic_word_cancel)

								activity.showMaterialDialogWithSpan(
									confirmTitle,
									confirmMessage,
									confirmOnPositiveButtonClick,
									confirmPositiveButtonTitle,
									confirmOnNegativeButtonClick,
									confirmNegativeButtonTitle,
									true
								)
							}
						}
						val positiveButtonTitle = getString(R.string.generic_word_delete)

						val onNegativeButtonClick = DialogInterface.OnClickListener { dialog, _ ->
							dialog.dismiss()
						}
						val negativeButtonTitle = getString(R.string.generic_word_cancel)

						activity.showMaterialDialogWithSpan(title, body, onPositiveButtonClick, positiveButtonTitle, onNegativeButtonClick, negativeButtonTitle, true)
					}

					// Pre-filled with the current group name, and RenameGroupInput passes the
					// result to listener.renameGroup.
					binding.renameLocationGroupLayout.setOnClickListener {
						logEvent(Analytics.SAVED_LOCATIONS_RENAME)
						requireContext().showSingleInputDialog(
							getString(R.string.saved_location_screen_rename_list).replace("\n", " "),
							positiveButtonText = getString(R.string.generic_word_rename),
							textHint = getString(R.string.new_location_group_dialog_hint),
							singleTextInputDialogInterface = RenameGroupInput(this),
							initialText = locationGroup.groupName
						)
					}

					// Hides the premium badge where the toggle is free: the default group, or when
					// the user is premium.
					if (locationGroup.id == PreferenceUtils.defaultLocationGroupListId || PreferenceUtils.isPremiumActive) {
						binding.premiumShowOnMapImageView.setGone()
					}

					// The same rule as the badge above decides between toggling and showing the
					// premium plans dialog.
					binding.showOnMapLocationGroupLayout.setOnClickListener {
						logEvent(Analytics.SAVED_LOCATIONS_SHOW_HIDE_ON_MAP)

						if (locationGroup.id == PreferenceUtils.defaultLocationGroupListId || PreferenceUtils.isPremiumActive) {
							listener.toggleShowOnMap(locationGroup, RefreshGroupUi(this))
						} else {
							requireContext().showPremiumPlansDialog(MapsActivity.PremiumFeature.SAVED_LOCATION_ON_MAP)
						}
					}

					// The picker opens at the group's stored colour, and ColorPickerListener saves
					// the choice.
					binding.changeMarkerColorLocationGroupLayout.setOnClickListener {
						logEvent(Analytics.SAVED_LOCATIONS_CHANGE_MARKER_COLOR)

						ColorPickerDialog.newBuilder()
							.setColor(Color.parseColor(locationGroup.markerColor))
							.create()
							.also { it.show(childFragmentManager, "color-dialog") }
							.setColorPickerDialogListener(ColorPickerListener(this))
					}
				}

			}

		}

		/**
		 * Positions are adapter positions into the group's locationsList.
		 */
		interface SavedLocationActionListener {
			fun onDelete(position: Int)
			fun onShowOnMap(position: Int)
			fun onRename(position: Int)
		}

		class SavedLocationViewHolder constructor(val binding: SavedLocationRowBinding) : MyRecyclerViewHolder(binding.root)

		/**
		 * Reads locationsList live from locationGroup. Expansion state and measured margins are
		 * stored on each LocationEntity, so they persist when holders are recycled and rebound.
		 */
		class SavedLocationAdapter(private val context: Context, private val locationGroup: LocationGroup, private val listener: SavedLocationActionListener) : RecyclerView.Adapter<SavedLocationViewHolder>() {

			override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedLocationViewHolder {
				return SavedLocationViewHolder(SavedLocationRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
			}

			override fun getItemCount(): Int {
				return locationGroup.locationsList.size
			}

			override fun onBindViewHolder(holder: SavedLocationViewHolder, position: Int) {
				val location = locationGroup.locationsList[position]!!

				holder.binding.savedLocationName.text = location.locationName

				if (location.areaName.isNonEmpty()) {
					holder.binding.savedLocationAreaName.setVisible()
					holder.binding.savedLocationAreaName.text = location.areaName
					// The padding is set in both branches because holders are reused.
					holder.binding.savedLocationInfoLayout.setPaddings(top = context.dpToPixels(6).toInt())
				} else {
					holder.binding.savedLocationAreaName.setGone()
					holder.binding.savedLocationInfoLayout.setPaddings(top = context.dpToPixels(6).toInt(), bottom = context.dpToPixels(12).toInt())
				}

				// Coordinates are shown to four decimals, and a null coordinate is printed by %s
				// as the text "null".
				val lat = location.latitude?.let { formatDecimal(it, 4) }
				val lng = location.longitude?.let { formatDecimal(it, 4) }
				holder.binding.savedLocationLatLng.text = "%s, %s".format(lat, lng)

				holder.binding.savedLocationMapMarkerImageView.setTintHex(locationGroup.markerColor)

				// Margins are known only once the measuring post below has run, and until then the
				// layout's own margin stays.
				if (location.shownTopMargin != null) {
					val topMargin = if (location.isExpanded) location.shownTopMargin!! else location.hiddenTopMargin
					holder.binding.savedLocationItemOptionsLayout.setMargins(top = topMargin)
				}

				val initialRotationAngle = if (location.isExpanded) 180F else 0F
				holder.binding.savedLocationMoreButton.rotation = initialRotationAngle

				/**
				 * Click listeners are set every time a holder is bound
				 */
				holder.binding.deleteSavedLocationButton.setOnClickListener { listener.onDelete(holder.bindingAdapterPosition) }

				holder.binding.showOnMapSavedLocationButton.setOnClickListener { listener.onShowOnMap(holder.bindingAdapterPosition) }

				holder.binding.renameSavedLocationButton.setOnClickListener { listener.onRename(holder.bindingAdapterPosition) }

				// The !! on the margins requires the measuring post to have completed.
				holder.binding.savedLocationMoreButton.setOnClickListener {

					// Toggle current state and perform the animation
					val startMargin = location.shownTopMargin!!
					val endMargin = location.hiddenTopMargin!!
					toggleExpand(location, holder.binding.savedLocationItemOptionsLayout, holder.binding.savedLocationMoreButton, startMargin, endMargin)
				}

				// The flag is set by RenameLocationCallback and cleared here, so the name flashes
				// only once.
				if (location.showNameChangeAnimation) {
					// Run once
					location.showNameChangeAnimation = false
					holder.binding.savedLocationName.colorFlashAnimation(context.getThemeColor(R.color.md_amber_700))
				}
				// Heights are known only after layout, so measuring is posted. With an info layout
				// 120 px high and options 40 px high, shown is 120 and hidden is (120 - 40) / 2 =
				// 40.
				if (location.shownTopMargin == null) {

					// Views have no size until laid out, so measure them after posting
					holder.binding.savedLocationInfoLayout.post {

						location.shownTopMargin = holder.binding.savedLocationInfoLayout.height
						location.hiddenTopMargin = (holder.binding.savedLocationInfoLayout.height - holder.binding.savedLocationItemOptionsLayout.height) / 2
						/**
						 * Show options if already expanded.
						 */
						holder.binding.savedLocationItemOptionsLayout.setMargins(top = location.hiddenTopMargin)
						if (location.isExpanded) {
							holder.binding.savedLocationItemOptionsLayout.setMargins(top = location.shownTopMargin)
						}
					}

				}
			}

			/**
			 * From collapsed, the margin animates from hidden to shown and the arrow turns from 0
			 * to 180. From expanded, both run in reverse. The flag flips before the 200 ms
			 * animations start.
			 */
			private fun toggleExpand(location: LocationEntity, view: View, arrowView: ImageView, shownTopMargin: Int, hiddenTopMargin: Int) {
				val startMargin = if (!location.isExpanded) hiddenTopMargin else shownTopMargin
				val endMargin = if (location.isExpanded) hiddenTopMargin else shownTopMargin

				val startAngle = if (!location.isExpanded) 0F else 180F
				val endAngle = if (location.isExpanded) 0F else 180F

				location.isExpanded = !location.isExpanded

				val expandAnimation = ExpandAnimation(view, startMargin, endMargin)
				expandAnimation.duration = 200
				view.startAnimation(expandAnimation)

				ObjectAnimator.ofFloat(arrowView, "rotation", startAngle, endAngle).apply {
					duration = 200
					start()
				}.interpolator = AccelerateDecelerateInterpolator()
			}
		}

	}

	/**
	 * Builds one fragment per group and gives each group's localId as its item id, so
	 * FragmentStateAdapter can match and discard fragments when groups are removed or reordered.
	 */
	class LocationGroupPagerAdapter(activity: FragmentActivity, private val locationGroupList: List<LocationGroup>, private val locationGroupActionsListener: LocationGroupActionsListener) : FragmentStateAdapter(activity) {

		override fun getItemCount(): Int = locationGroupList.size

		override fun createFragment(position: Int): Fragment {
			val fragment = LocationGroupFragment()
			fragment.listener = locationGroupActionsListener
			fragment.arguments = Bundle().apply {
				putString(ARG_LIST_ID, locationGroupList[position].id)
			}

			return fragment
		}

		override fun getItemId(position: Int): Long {
			return locationGroupList[position].localId
		}

		/**
		 * Must agree with getItemId, and it scans the whole list for a group with the given
		 * localId.
		 */
		override fun containsItem(itemId: Long): Boolean {
			for (location in locationGroupList) {
				if (location.localId == itemId) {
					return true
				}
			}

			return false
		}
	}

	/**
	 * Implemented by GroupActionsListener, which applies each change to the activity's store and
	 * list.
	 */
	interface LocationGroupActionsListener {

		/**
		 * Toggles the show on map flag of the group; updateUi runs once the change is saved.
		 *
		 * @param locationGroup
		 */
		fun toggleShowOnMap(locationGroup: LocationGroup, updateUi: () -> Unit)

		/**
		 * Removes the group from the store, the activity's list and the pager.
		 */
		fun deleteGroup(locationGroup: LocationGroup)

		/**
		 * Marks the screen's data as changed for the result sent on back.
		 */
		fun onListChanged()

		/**
		 * Saves the new name, and the tab label is updated after the save succeeds.
		 */
		fun renameGroup(locationGroup: LocationGroup, newName: String)
	}

	companion object {
		/**
		 * "index" chooses the starting page, and "group_id" carries a page's group id to its
		 * fragment.
		 */
		private const val QUERY_ARG_INDEX = "index"
		private const val ARG_LIST_ID = "group_id"
	}

}
