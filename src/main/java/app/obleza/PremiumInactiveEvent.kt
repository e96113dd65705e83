/*
 * Same counter pattern, but the sticky event is removed once the count reaches four.
 */
package app.obleza

import org.greenrobot.eventbus.EventBus

class PremiumInactiveEvent {
    var value = 0
        set(value) {
            field = value
            if (value == 4) {
                EventBus.getDefault().removeStickyEvent(this)
            }
        }
}
