package weldero.zalsafen.map

private class ReloadIfIdle(
    private val presenter: MapScreenPresenter
) : () -> Unit {
    override operator fun invoke() {
        // Reloads only when no directions are loaded yet. Otherwise this does nothing.
        if (!presenter.hasDirections()) {
            presenter.reloadRoute()
        }
    }
}
