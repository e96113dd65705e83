package weldero.zalsafen.map

import weldero.zalsafen.bottomsheet.PremiumInactiveEvent
import org.greenrobot.eventbus.EventBus

/**
 * Tells the option pages that premium ended. PurchaseCheck posts it 5000 ms after clearing
 * premium.
 */
class DelayedRefresh(private val presenter: MapScreenPresenter) : Runnable {
    override fun run() {
        EventBus.getDefault().postSticky(PremiumInactiveEvent())
    }
}
