package app.preferences

import weldero.zalsafen.ZalsafenApplication
import weldero.zalsafen.utils.Analytics
import weldero.zalsafen.utils.PreferenceUtils
import weldero.zalsafen.utils.UserProperty
import android.annotation.SuppressLint
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

/**
 * Analytics failures are swallowed here, so callers never see them.
 */
object AnalyticsLogger {
    @SuppressLint("DefaultLocale")
    fun logEvent(
        event: Analytics,
        bundle: Bundle? = null
    ) {
        try {
            // The event name is lowercased with the root locale, so the logged name does not vary
            // with locale.
            FirebaseAnalytics.getInstance(ZalsafenApplication.context).logEvent(event.name.lowercase(Locale.ROOT), bundle)
        } catch (ignored: Exception) { // errors are ignored
        }
    }

    /**
     * Every entry is stored as a String; an empty map gives an empty Bundle.
     */
    fun toBundle(hashMap: HashMap<String, String>): Bundle {
        val bundle = Bundle()
        hashMap.forEach {
            bundle.putString(it.key, it.value)
        }
        return bundle
    }

    fun buildPremiumBundle(): Bundle {
        return Bundle().apply {
            putBoolean(Analytics.IS_USER_PREMIUM.toString(), PreferenceUtils.isPremiumActive)
        }
    }

    @SuppressLint("DefaultLocale")
    fun setUserProperty(
        property: UserProperty,
        propertyValue: String
    ) {
        try {
            // Like logEvent, the property name is lowercased with the root locale and any
            // exception is dropped.
            FirebaseAnalytics.getInstance(ZalsafenApplication.context).setUserProperty(property.name.lowercase(Locale.ROOT), propertyValue)
        } catch (ignored: Exception) {
            // errors are ignored
        }
    }
}
