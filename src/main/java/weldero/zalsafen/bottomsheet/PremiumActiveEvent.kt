/*
 * Sticky event for an active subscription, removed from the bus after its fourth counted delivery.
 */
package weldero.zalsafen.bottomsheet

import org.greenrobot.eventbus.EventBus

class PremiumActiveEvent {
    var usedCount = 0
        set(value) {
            field = value
            if (value == 4) {
                EventBus.getDefault().removeStickyEvent(this)
            }
        }
}
