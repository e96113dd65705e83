package weldero.zalsafen.map

class ClearStateJob(private val presenter: MapScreenPresenter) {
    /**
     * Only the progress view shows; presenter state is left as it was.
     */
    fun run() {
        presenter.view.showProgressView()
    }
}
