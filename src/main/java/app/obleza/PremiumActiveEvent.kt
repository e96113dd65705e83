/*
 * Sticky event holding a delivery counter; its setter removes the sticky event at five.
 */
package app.obleza

import org.greenrobot.eventbus.EventBus

class PremiumActiveEvent {
    var value = 0
        set(value) {
            field = value
            if (value == 5) {
                EventBus.getDefault().removeStickyEvent(this)
            }
        }
}
