/*
 * Callbacks for map events; each one gets a single Int, used as an index, a zoom, a mode or a
 * camera position.
 */
package app.zalsafen.list

interface MapEventListener {
    fun onLocationSelected(locationIndex: Int)
    fun onLocationRemoved(locationIndex: Int)
    fun onRouteStepChanged(stepIndex: Int)
    fun onRouteCleared(stepIndex: Int)
    fun onZoomChanged(newZoom: Int)
    fun onModeChanged(newMode: Int)
    fun onCameraMoved(position: Int)
}
