package weldero.zalsafen.map

import zalsafen.repository.CompletionCallback

/**
 * Completion callback for saving a route.
 */
class OnSuccessCallback(private val presenter: MapScreenPresenter) : CompletionCallback {
    /**
     * Shows the saved message first, then sets the route name to "0".
     */
    override fun onComplete() {
        presenter.view.showSavedMessage()
        presenter.setRouteName("0")
    }
}
