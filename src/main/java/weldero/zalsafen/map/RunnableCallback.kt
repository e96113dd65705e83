package weldero.zalsafen.map

class RunnableCallback(private val presenter: MapScreenPresenter) : Runnable {
    override fun run() {
        // Lets a plain Runnable trigger showing the routes on the view.
        presenter.view.showRoutes()
    }
}
