package weldero.zalsafen.map

class ClearStateJob(private val presenter: MapScreenPresenter) {
    /**
     * Only location updates stop; presenter state is left as it was.
     */
    fun run() {
        presenter.view.stopLocationUpdates()
    }
}
