/*
 * ItemAdapter passes ItemDefaults.mapper, unchecked-cast to a function from Item to Item?, to
 * AbstractItemAdapter with Item as both type arguments; create() gives Java callers a static
 * factory.
 */
package app.adapter

import app.common.ItemDefaults
import androidx.recyclerview.widget.RecyclerView
import app.item.TutorialAdapter

open class ItemAdapter<Item : TutorialAdapter<out RecyclerView.ViewHolder>> : AbstractItemAdapter<Item, Item>(ItemDefaults.mapper as (element: Item) -> Item?) {

    companion object {
        @JvmStatic fun <Item : TutorialAdapter<out RecyclerView.ViewHolder>> create(): ItemAdapter<Item> {
            return ItemAdapter()
        }
    }
}
