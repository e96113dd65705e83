package weldero.zalsafen.map

/**
 * Reloads the view. PurchaseCheck posts it 5000 ms after clearing premium.
 */
class DelayedRefresh(private val presenter: MapScreenPresenter) : Runnable {
    override fun run() {
        presenter.view.refresh()
    }
}
