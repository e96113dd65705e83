/*
 * Turns an Android geocoder Address into a two-part display label, and rebuilds a GPX point as a
 * track point tagged "wptType". The label function picks its fields from the most specific
 * available to the coarsest. It falls back to a raw address line or a localized string resource
 * when too few fields are set.
 */
package app.directions

import weldero.zalsafen.ZalsafenApplication
import weldero.zalsafen.R
import android.location.Address
import io.ticofab.androidgpxparser.parser.domain.Point as GpxPoint
import io.ticofab.androidgpxparser.parser.domain.TrackPoint
import java.util.Locale

/**
 * Returns [placeName, placeSize]: the spot itself, then its surrounding region. For example,
 * thoroughfare "Main St", subLocality "Old Town", locality "Springfield", adminArea "IL" and
 * countryName "USA" give ["Main St, Old Town", "Springfield, IL, USA"].
 */
fun Address.formatAddressLines(): Array<String> {
    var placeName: String
    var placeSize: String

    val hasCountryName = this.countryName != null
    val hasAdminArea = this.adminArea != null
    val hasLocality = this.locality != null
    val hasSubLocality = this.subLocality != null
    val hasSubAdminArea = this.subAdminArea != null
    val hasAddressLine0 = this.getAddressLine(0) != null
    val hasAddressLine1 = this.getAddressLine(1) != null
    val hasThoroughfare = this.thoroughfare != null

    // Reads resources through the app-wide context, so the application object must be set up
    // before this runs.
    val nearPrefix = ZalsafenApplication.context.getString(R.string.locations_list_near)

    if (hasCountryName && hasAdminArea) {
        placeSize = "$adminArea, $countryName"

        // Street names containing "unnamed" in any letter case are skipped, so that placeholder
        // never becomes the label; lowercasing uses the default locale.
        if (hasThoroughfare && hasLocality && hasSubLocality && !this.thoroughfare
                .lowercase(Locale.getDefault()).contains("unnamed")
        ) {
            placeName = "$thoroughfare, $subLocality"
            // When the street and sub-locality fill the name, the locality moves into the region
            // line so it is still shown.
            placeSize = "$locality, $adminArea, $countryName"
        } else if (hasThoroughfare && hasLocality && !this.thoroughfare
                .lowercase(Locale.getDefault()).contains("unnamed")
        ) {
            placeName = "$thoroughfare, $locality"
        } else if (hasSubLocality && hasLocality) {
            placeName = "$subLocality, $locality"
        } else if (hasSubLocality && hasSubAdminArea) {
            placeName = "$subLocality, $nearPrefix $subAdminArea"
        } else if (hasSubLocality) {
            placeName = subLocality
        } else if (hasLocality && hasSubAdminArea) {
            placeName = "$locality, $nearPrefix $subAdminArea"
        } else if (hasLocality) {
            placeName = locality
        } else if (hasSubAdminArea) {
            placeName = "$nearPrefix $subAdminArea"
        } else if (hasAddressLine0) {
            placeName = getAddressLine(0)
        } else {
            placeName = ZalsafenApplication.context.getString(R.string.locations_list_unknown_location)
        }
    } else if (hasCountryName) {
        placeSize = "$countryName"

        if (hasThoroughfare && hasLocality && hasSubLocality && !thoroughfare
                .lowercase(Locale.getDefault()).contains("unnamed")
        ) {
            placeName = "$thoroughfare, $subLocality"
            placeSize = "$locality, $countryName"
        } else if (hasThoroughfare && hasLocality && !thoroughfare
                .lowercase(Locale.getDefault()).contains("unnamed")
        ) {
            placeName = "$thoroughfare, $locality"
        } else if (hasSubLocality && hasLocality) {
            placeName = "$subLocality, $locality"
        } else if (hasSubLocality && hasSubAdminArea) {
            placeName = "$subLocality, $nearPrefix $subAdminArea"
        } else if (hasSubLocality) {
            placeName = subLocality
        } else if (hasLocality && hasSubAdminArea) {
            placeName = "$locality, $nearPrefix $subAdminArea"
        } else if (hasLocality) {
            placeName = locality
        } else if (hasSubAdminArea) {
            placeName = "$nearPrefix $subAdminArea"
        } else if (hasAddressLine0) {
            placeName = getAddressLine(0)
        } else {
            placeName = ZalsafenApplication.context.getString(R.string.locations_list_unknown_location)
        }
    } else if (hasAddressLine0 && hasAddressLine1) {
        placeName = getAddressLine(0)
        placeSize = getAddressLine(1)
    } else {
        // The region stays empty when there is no second address line.
        placeSize = ""

        if (hasAddressLine0) {
            placeName = getAddressLine(0)
        } else {
            placeName = ZalsafenApplication.context.getString(R.string.locations_list_unknown_location)
        }
    }

    return arrayOf(placeName, placeSize)
}

/**
 * Only latitude, longitude and elevation are copied into the new point; the type is set to
 * "wptType".
 */
fun GpxPoint.withWptType(): GpxPoint {
    val obj = TrackPoint.Builder()

    return obj
        .setLatitude(latitude)
        .setLongitude(longitude)
        .setElevation(elevation)
        .setType("wptType")
        .build()
}
