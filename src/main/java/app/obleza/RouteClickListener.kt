package app.obleza

/**
 * Receives a picked time together with the label to display for it.
 */
interface RouteClickListener {
    fun onTimeSelected(time: Long, label: String)
}
