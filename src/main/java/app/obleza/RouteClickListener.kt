package app.obleza

/**
 * Receives the id and name of the route the user picked to import.
 */
interface RouteClickListener {
    fun onRouteClick(id: Long, name: String)
}
