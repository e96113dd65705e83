package weldero.zalsafen.map

import weldero.zalsafen.BasePresenter
import weldero.zalsafen.BaseView
import weldero.zalsafen.model.Direction
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.model.NavigationStep
import weldero.zalsafen.model.Point
import weldero.zalsafen.ui.PoiCategory

import android.content.Intent
import android.graphics.Bitmap
import android.location.Geocoder
import android.location.Location
import android.net.Uri

import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

import io.ticofab.androidgpxparser.parser.domain.Gpx

import java.io.File
import java.io.InputStream
import java.util.ArrayList

/**
 * Map screen split: the View makes the map and UI calls, the Presenter holds the screen logic.
 */
interface MapScreenContract {

    interface View : BaseView<Presenter> {

        fun isLocationPermissionGranted(): Boolean
        fun isLocationServicesEnabled(): Boolean
        fun showLocationNotFoundError()
        fun moveMapToLocation(
            latLng: LatLng, useCurrentZoom: Boolean, zoomLevel: Float? = null, resetTiltAndBearing: Boolean = false
        )

        /**
         * Uses the same flags as Presenter.currentLocationFound, which takes the resulting
         * location.
         */
        fun getCurrentLocation(showLocationNotFoundError: Boolean, addToRoute: Boolean, resetTiltAndBearing: Boolean)
        fun startLocationUpdatesService()
        fun stopLocationUpdatesService()
        /**
         * Positions index the list built by setupListView. Call these only after the backing route
         * list has changed, so the adapter sees the new size.
         */
        fun notifyItemAdded(position: Int)
        fun notifyItemUpdated(position: Int)
        fun notifyItemRemoved(position: Int)
        fun notifyItemRangeChanged(startIndex: Int, count: Int)
        fun showErrorMessage(message: String)
        fun showInfoMessage(message: String)

        fun toggleCurrentLocationShowOnMap(showLocation: Boolean)
        fun removeSearchMarker()
        fun toggleMapCompassVisibility(showCompass: Boolean)

        // Notify the list adapter with all data changed
        fun notifyRefreshList()

        // Collapse the location list
        fun collapseLocationList()

        // Scroll list to a given position
        fun listScrollToPosition(position: Int, markerClicked: Boolean)

        // Given a Uri, parse the GPX file and show it
        fun parseAndShowPickedGpxFile(uri: Uri, isFromFilePicker: Boolean)
        /**
         * The callback is optional, for when the caller must act after the camera animation ends
         * or is cancelled.
         */
        fun showAllPointsOnMap(bounds: LatLngBounds, callback: GoogleMap.CancelableCallback? = null)
        /**
         * The shape is returned so the caller can keep it and later remove or change it, as
         * removePolylineFromMap and removeMarkerFromMap expect.
         */
        fun showCircleOnMap(circleOptions: CircleOptions): Circle
        fun showPolylineOnMap(polylineOptions: PolylineOptions): Polyline
        fun removePolylineFromMap(polyline: Polyline)
        fun showMarkerOnMap(markerOptions: MarkerOptions): Marker
        fun removeMarkerFromMap(marker: Marker)
        fun clearMap()
        fun setSearchMarker(marker: Marker)
        fun isSearchMarker(marker: Marker): Boolean
        fun setupListView(route: List<Direction>)
        fun getMapTilt(): Float
        fun setNavigationViewPagerListener()
        fun showForceUpdateDialog(message: String)
        fun showRecommendedUpdateDialog(message: String)
        fun showInAppReviewPopUp()
        fun showSaveRouteDialog(clearMapAfterSaving: Boolean, routeToLoadId: String? = null, gpxToLoad: Gpx? = null)
        fun showRouteSavedMessage(routeName: String, isNewRoute: Boolean)
        fun showGpxSavedFailedMessage()
        fun loadRouteFromGpx(gpx: Gpx)
        fun showDialogToSaveRouteBeforeClearingMap(showSaveOption: Boolean)
        /**
         * The snapshot comes back through the callback rather than as a return value.
         */
        fun getMapSnapshot(callback: BitmapReadyCallback)
        fun startZipExportService()
        fun isMapReady(): Boolean
        fun moveMapCamera(cameraPosition: CameraPosition, animationDuration: Int? = null, callback: GoogleMap.CancelableCallback? = null)
        fun getMapLatLngBounds(): LatLngBounds
        fun getMapZoomLevel(): Float
        fun getMapHeight(): Int
        fun getMapWidth(): Int
        fun getMapHeightInFollowMeMode(): Int
        fun showProgressView()
        fun hideProgressView()
        fun showSaveLocationDialog(latLng: LatLng, locationName: String, areaName: String)
        fun isAppInstalled(packageName: String): Boolean
        fun showDialogToConfirmDirectionsInGoogleMaps(locations: List<LatLng>)
        fun showDialogSayingPromoCodeIsNotApplicable()
        fun showPromotionIsActiveDialog(till: String)
        fun showClosePoiView(title: String)
        fun hideClosePoiView()
        fun showCloseRouteMinTwoLocationsError()
        fun showRouteClosedError()
        fun markerClickedOnMapPopup(marker: Marker, markerType: MapsActivity.MarkerType)
        fun sendGpxToOsmAnd(uri: Uri)
        fun startShareGpxIntent(uri: Uri)
        fun showSendingRouteToExternalAppMessage(file: File, purpose: MapScreenPresenter.FileCreatePurpose)
        fun startShareRoutePictureIntent(uri: Uri)
        fun showLoadingRouteMessage()
        fun showNetworkCallLoadingMessage()
        fun expandLocationList()
        fun showLocationDeletedSnack(latLng: LatLng, position: Int, locationName: String)
        fun collapseBottomSheet()
        fun changePoiLoadingView(showLoading: Boolean)
        fun setToolbarTitle(title: String? = null)
        fun showProvideGpxFilenameDialog(routeName: String)
        fun shareLocation(latitude: Double, longitude: Double)
        fun hideCustomSnack()
        fun showNextPointOnMapWillBeAddedInMiddleMessage(position: Int)
        /**
         * Nullable, so callers must cope with having no geocoder.
         */
        fun getGeocoder(): Geocoder?
        fun setMapTileOverlay()
        fun setMapPadding(purpose: MapPaddingPurpose)
        fun getMapCenter(): LatLng
        fun showRenameLocationDialog(position: Int, locationName: String)
        /**
         * The result returns through Presenter.onStoragePermissionGivenForCreatingFile with the
         * same purpose.
         */
        fun checkStoragePermissionForSavingFile(purpose: MapScreenPresenter.FileCreatePurpose)
        /**
         * The result returns through Presenter.onStoragePermissionGivenForReadingFile with the
         * same purpose and uri.
         */
        fun checkStoragePermissionForReadingFile(purpose: MapScreenPresenter.FileReadPurpose, uri: Uri)
        /**
         * The Presenter looks up strings, dimensions, colours and the intent through these calls
         * instead of through Android resources.
         */
        fun getString(stringId: Int): String
        fun getDimension(id: Int): Float
        fun getColorValue(colorId: Int): Int
        fun getIntent(): Intent
        fun checkIntentAfterMapLoaded(receivedIntent: Intent): Boolean
        fun updateTotalDistanceTimeLocations(distance: String, time: String, locationCount: String)
        /**
         * pointsList is nullable; routeDirectionsSize is passed on its own and does not come from
         * it.
         */
        fun showElevation(lineChartData: LineDataSet, upperLimit: Int, lowerLimit: Int, totalDistanceInM: Double, elevationGainInM: Float, elevationLossInM: Float, yAxisRowCount: Int, xAxisColumnCount: Int, pointsList: ArrayList<Point>?, routeDirectionsSize: Int)
        fun showElevationPointData(distance: String, gradient: String, elevation: String? = null, elevationGain: String? = null, elevationLoss: String? = null)
        fun showNavigationInstruction(navigationStep: NavigationStep, currentSpeed: Double, gradient: Double, altitude: Double, distanceRemainingMeters: Long, routePercentageCompleted: Int)
        fun showClearRouteConfirmationDialog(routeName: String)
        fun showNavigationMapStyleMode()
        fun animateLayoutsForFollowMeMode(startFollowMe: Boolean)
        /**
         * Same arguments as Presenter.onLocationPermissionGranted, so the action can resume after
         * the grant.
         */
        fun requestForLocationPermission(purpose: LocationPurpose, resetTiltAndBearing: Boolean, showLocationNotFoundError: Boolean)
        fun showOrHideRecenterMapButton(show: Boolean)
        fun showSnapshotAnimation(callback: AnimationEndCallback)

    }

    /**
     * Receives the bitmap requested by getMapSnapshot.
     */
    interface BitmapReadyCallback {
        fun bitmapReady(bitmap: Bitmap)
    }

    /**
     * Signals the end of the animation started by showSnapshotAnimation.
     */
    interface AnimationEndCallback {
        fun animationEnd()
    }

    interface Presenter : BasePresenter {
        /**
         * By default the tilt and bearing are kept, and an error is shown when no location is
         * found.
         */
        fun currentLocationAction(purpose: LocationPurpose, resetTiltAndBearing: Boolean = false, showLocationNotFoundError: Boolean = true)
        /**
         * location is nullable, so the no-fix case must be handled here.
         */
        fun currentLocationFound(location: Location?, addToRoute: Boolean, resetTiltAndBearing: Boolean)
        /**
         * markerClicked is forwarded in the same sense as listScrollToPosition's flag.
         */
        fun onListLocationClicked(position: Int, markerClicked: Boolean = false)
        fun onListAddToPositionClicked(position: Int)
        fun onListLocationDeleteClicked(position: Int)
        fun onListLocationShareClicked(position: Int)
        fun onListItemRenameClicked(position: Int)
        fun onListItemHideClicked(position: Int)
        fun onMapLoaded()
        fun onLocationPermissionGranted(purpose: LocationPurpose, resetTiltAndBearing: Boolean, showLocationNotFoundError: Boolean)
        fun locationClickedOnMap(latLng: LatLng)
        fun mapCameraIdle()
        fun mapCameraMoved()
        fun markerDraggedOnMap(marker: Marker)
        fun markerClickedOnMap(marker: Marker)
        fun locationReceivedFromSearch(latLng: LatLng, locationName: String)
        fun clearMapClicked()
        fun showSavedLocations()
        fun showRouteDirectionClicked()
        fun saveLocationNameProvided(locationName: String, latLng: LatLng, areaName: String, locationGroup: LocationGroup)
        /**
         * A neighbouring point may be null where the clicked point has none on that side.
         */
        fun elevationPointClicked(currentPoint: Point, previousPoint: Point?, nextPoint: Point?)
        fun hideElevationMarker()
        /**
         * startIndex and endIndex index into pointsList.
         */
        fun elevationRegionSelected(startIndex: Int, endIndex: Int, pointsList: ArrayList<Point>)
        fun refreshElevationGraph()
        fun reverseRoute()
        fun getRouteId(): String
        /**
         * This overload asks about one route id. The overload without an argument asks whether any
         * route is loaded.
         */
        fun isRouteLoaded(routeID: String): Boolean
        fun loadSavedRoute(routeId: String)
        fun checkIfCurrentRouteIsRenamed(renamedRouteId: String)
        fun checkIfCurrentRouteIsDeleted(deletedRouteId: String)
        fun renamedLocationNameProvided(locationName: String, position: Int)
        fun routeLockChanged(routeID: String, isLocked: Boolean)
        fun markerAddToRoute(marker: Marker)
        fun markerModeChanged()
        fun reshowCurrentRoute()
        fun saveListLocationClicked(position: Int)
        fun gpxFileOpenedFromExternalStorage(uri: Uri)
        fun poiCategorySelected(poiCategory: PoiCategory, isNewRequest: Boolean)
        fun changeNavigationMapStyleMode()
        fun undoClicked()
        fun isTempRouteLoaded(): Boolean
        fun isRouteLoaded(): Boolean
        fun isHillsOnRoute(): Boolean
        fun weatherModeChanged()
        fun hideWeather()
        fun onGpxFileNameProvided(fileName: String)
        fun closePoiMarkers()
        fun saveRouteClicked()
        /**
         * Takes the same clearMapAfterSaving, routeToLoadId and gpxToLoad that were passed to
         * showSaveRouteDialog.
         */
        fun saveRouteNameProvided(routeName: String, clearMapAfterSaving: Boolean, routeToLoadId: String?, gpxToLoad: Gpx?)
        fun showAllPointsClicked()
        fun closeRouteClicked()
        fun showWeather()
        fun parseGpxFile(inputStream: InputStream)
        fun loadGpxRoute(gpx: Gpx?)
        /**
         * By default both the route id/name and the elevation data are reset along with the map.
         */
        fun clearMapAndResetList(resetIdAndName: Boolean = true, resetElevation: Boolean = true)
        fun createRoutePicture(cameraPosition: CameraPosition)
        fun checkForAppUpdate()
        /**
         * Takes the arguments given to showLocationDeletedSnack, so a deleted location can be put
         * back at its old position.
         */
        fun locationReAddClicked(latLng: LatLng, position: Int, locationName: String)
        fun createFile(purpose: MapScreenPresenter.FileCreatePurpose)
        fun hideElevationPolyline()
        fun onStoragePermissionGivenForCreatingFile(purpose: MapScreenPresenter.FileCreatePurpose)
        fun onStoragePermissionGivenForReadingFile(purpose: MapScreenPresenter.FileReadPurpose, uri: Uri)
        fun reloadCurrentRoute()
        fun resetZoomAndTiltForFollowMe()
        fun sendGpxFileToExternalApp(gpxfile: File, purpose: MapScreenPresenter.FileCreatePurpose)
        fun stopFollowMeClicked()
        fun updateTotalTexts()

    }
}
