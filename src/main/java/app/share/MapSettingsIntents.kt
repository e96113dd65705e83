/*
 * Builds the launch intent for the map settings screen and assembles map style text by reading raw
 * resources. The style text comes either from the layers listed in a comma-separated preference or
 * from a fixed default pair, joined into one string.
 */
package app.share

import weldero.zalsafen.R
import weldero.zalsafen.ui.GoogleMapSettingsActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import weldero.zalsafen.utils.PreferenceUtils
import app.util.readRawResourceAsString
import com.google.android.gms.maps.model.LatLng

/**
 * Camera center, zoom and top and bottom paddings travel as extras under fixed string keys.
 */
fun createIntent(activity: Activity, centerAt: LatLng, zoom: Float, paddingTop: Int, paddingBottom: Int): Intent{
            val intent = Intent(activity, GoogleMapSettingsActivity::class.java)
            intent.putExtra("center_latlng", centerAt)
            intent.putExtra("zoom", zoom)
            intent.putExtra("padding_top", paddingTop)
            intent.putExtra("padding_bottom", paddingBottom)
            return  intent
}

fun loadEnabledMapStyles(context: Context): String {
    val mapLayers = mutableListOf<String>()
    // The preference is a comma-separated list of layer names, e.g. "poi,,road_labels" splits into
    // three parts, one of them empty.
    val configs = PreferenceUtils.googleMapCustomSetting.split(Regex(","))
    for (layer in configs)
        // Empty parts are skipped and unrecognized names match no branch, so the example above
        // adds two styles in preference order.
        if (layer != "") when (layer) {
            "neighbourhood" -> mapLayers.add(context.readRawResourceAsString(R.raw.google_map_neighbourhood))
            "transit_stations" -> mapLayers.add(context.readRawResourceAsString(R.raw.google_map_transit_stations))
            "poi" -> mapLayers.add(context.readRawResourceAsString(R.raw.google_map_poi))
            "transit_line" -> mapLayers.add(context.readRawResourceAsString(R.raw.google_map_transit_line))
            "road_labels" -> mapLayers.add(context.readRawResourceAsString(R.raw.google_map_road_labels))
            "locality" -> mapLayers.add(context.readRawResourceAsString(R.raw.google_map_locality))
        }
    // joinToString separates styles with ", " and returns an empty string when no layer matched.
    return mapLayers.joinToString()
}

/**
 * Always loads the transit line style, then the all-labels style, in that order.
 */
fun loadDefaultMapStyles(context: Context): String {
    val mapLayers = mutableListOf<String>()
    mapLayers.add(context.readRawResourceAsString(R.raw.google_map_transit_line))
    mapLayers.add(context.readRawResourceAsString(R.raw.google_map_all_labels))
    return mapLayers.joinToString()
}
