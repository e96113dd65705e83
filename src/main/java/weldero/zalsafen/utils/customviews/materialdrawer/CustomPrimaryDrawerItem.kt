/*
 * Declares a badgeable drawer item drawn with its own layout. Its type id differs from the other
 * custom items so they stay apart.
 */
package weldero.zalsafen.utils.customviews.materialdrawer

import weldero.zalsafen.R

import androidx.annotation.IdRes

import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem

class CustomPrimaryDrawerItem : AbstractBadgeableDrawerItem<CustomPrimaryDrawerItem>() {
    override fun getLayoutRes(): Int = R.layout.nav_drawer_layout
    @IdRes override fun getType(): Int { return R.id.material_drawer_item_custom1 }
}
