package weldero.zalsafen.map

import weldero.zalsafen.network.ApiClient
import preferences.AppPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Syncs trial and premium flags from the server's user record. A network failure leaves the
 * preferences unchanged.
 */
class FirebaseUserCallback : Callback<ApiClient.FirebaseUserResponse> {

    override fun onFailure(call: Call<ApiClient.FirebaseUserResponse>, t: Throwable) {}

    override fun onResponse(call: Call<ApiClient.FirebaseUserResponse>, response: Response<ApiClient.FirebaseUserResponse>) {
        if (response.f()) {
            // No record means the user is treated as never having had a trial or premium.
            if (response.a() == null) {
                AppPreferences.isFreeTrialUsed = false
                AppPreferences.isFreeTrialActive = false
                AppPreferences.isPremiumUsedPreviously = false
                AppPreferences.clearPremium()
            } else {
                val firebaseUserResponse = response.a() as ApiClient.FirebaseUserResponse
                // A premium record marks the trial as used and inactive and clears local premium.
                if (firebaseUserResponse.premium != null) {
                    AppPreferences.isPremiumUsedPreviously = true
                    AppPreferences.isFreeTrialActive = false
                    AppPreferences.isFreeTrialUsed = true
                    AppPreferences.clearPremium()
                } else {
                    AppPreferences.isPremiumUsedPreviously = false
                    if (firebaseUserResponse.free_trial != null) {
                        AppPreferences.isFreeTrialUsed = true
                        val activatedAt = firebaseUserResponse.free_trial!!.activated_at
                        val currentTimeMillis = System.currentTimeMillis()
                        // Free trial lasts two weeks
                        if (currentTimeMillis - activatedAt < 1209600000L) {
                            AppPreferences.startFreeTrial()
                        } else {
                            AppPreferences.isFreeTrialActive = false
                            AppPreferences.clearPremium()
                        }
                    } else {
                        AppPreferences.isFreeTrialUsed = false
                        AppPreferences.isFreeTrialActive = false
                        AppPreferences.clearPremium()
                    }
                }
            }
        }
    }
}
