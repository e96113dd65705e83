/*
 * Gives the drawer divider its own layout and a view type id distinct from the two custom item
 * types.
 */
package weldero.zalsafen.utils.customviews.materialdrawer

import weldero.zalsafen.R

import androidx.annotation.IdRes

import com.mikepenz.materialdrawer.model.DividerDrawerItem

class CustomDividerDrawerItem : DividerDrawerItem() {
    override fun getLayoutRes(): Int = R.layout.nav_drawer_layout3
    @IdRes override fun getType(): Int { return R.id.material_drawer_item_custom3 }
}
