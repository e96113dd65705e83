package weldero.zalsafen.map

class RunnableCallback(private val presenter: MapScreenPresenter) : Runnable {
    override fun run() {
        // Lets a plain Runnable open the points list on the view.
        presenter.view.expandLocationList()
    }
}
