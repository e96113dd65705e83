package weldero.zalsafen.map

/**
 * Row callbacks from the location list; each position is the clicked row's index.
 */
interface LocationListItemClickInterface {
    fun onItemClicked(position: Int)
    fun onAddPointClicked(position: Int)
    fun onHideClicked(position: Int)
    fun onLocationSaveClicked(position: Int)
    fun onLocationDeleteClicked(position: Int)
    fun onLocationShareClicked(position: Int)
    fun onRenameClicked(position: Int)
}
