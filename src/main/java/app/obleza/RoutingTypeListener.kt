/*
 * Persists the routing algorithm chosen in the shortest/recommended radio group and logs the
 * change, tagging the analytics event with a readable type name.
 */
package app.obleza

import weldero.zalsafen.R
import weldero.zalsafen.utils.Analytics
import app.preferences.AnalyticsLogger
import weldero.zalsafen.utils.PreferenceUtils
import com.taldetix.ultraradiobutton.UltraRadioGroup

internal class RoutingTypeListener : UltraRadioGroup.OnGroupCheckedChangeListener {

    // 902 = shortest routing, 903 = recommended routing
    override fun onCheckedChanged(group: UltraRadioGroup, checkedId: Int) {
        // Ids other than the two routing buttons fall through with no logging and no preference
        // write.
        when (checkedId) {
            R.id.shortestRoutingTypeRadioButton -> {
                // The bundle holds one entry, keyed by the string form of ROUTING_TYPE, so reports
                // can tell the two choices apart.
                AnalyticsLogger.logEvent(Analytics.ROUTING_TYPE_CHANGED, AnalyticsLogger.toBundle(hashMapOf(Analytics.ROUTING_TYPE.toString() to "shortest")))

                PreferenceUtils.routingAlgorithmType = PreferenceUtils.ROUTING_TYPE_SHORTEST
            }
            R.id.recommendedRoutingTypeRadioButton -> {
                AnalyticsLogger.logEvent(Analytics.ROUTING_TYPE_CHANGED, AnalyticsLogger.toBundle(hashMapOf(Analytics.ROUTING_TYPE.toString() to "recommended")))

                PreferenceUtils.routingAlgorithmType = PreferenceUtils.ROUTING_TYPE_RECOMMENDED
            }
        }
    }
}
