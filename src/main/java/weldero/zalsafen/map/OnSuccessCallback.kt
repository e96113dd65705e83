package weldero.zalsafen.map

import zalsafen.repository.CompletionCallback

/**
 * Completion callback for saving a route.
 */
class OnSuccessCallback(private val presenter: MapScreenPresenter) : CompletionCallback {
    /**
     * Shows the saved message first, then drops the working copy "0", as the route now has its
     * own id.
     */
    override fun onComplete() {
        presenter.view.showRouteSavedMessage(presenter.routeName, true)
        presenter.routeRepository.deleteTemporaryRoute()
    }
}
