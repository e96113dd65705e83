/*
 * Turns the server's record of this user into the local trial and premium flags. A failed call or
 * an unsuccessful response changes nothing. An empty body clears every flag, and a premium record
 * marks premium as used before and the trial as used and over. Otherwise a free_trial record keeps
 * the trial active only within its window. The active-trial case is the only one that leaves the
 * subscription flag untouched; every other handled case sets it inactive.
 */
package weldero.zalsafen.map

import weldero.zalsafen.network.ApiClient
import weldero.zalsafen.utils.PreferenceUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FirebaseUserCallback : Callback<ApiClient.FirebaseUserResponse> {

    override fun onFailure(call: Call<ApiClient.FirebaseUserResponse>, t: Throwable) {}

    override fun onResponse(call: Call<ApiClient.FirebaseUserResponse>, response: Response<ApiClient.FirebaseUserResponse>) {
        if (response.isSuccessful) {
            if (response.body() == null) {
                PreferenceUtils.isFreeTrialUsed = false
                PreferenceUtils.isFreeTrialActive = false
                PreferenceUtils.isPremiumUsedPreviously = false
                PreferenceUtils.setSubscriptionInactive()
            } else {
                val firebaseUserResponse = response.body() as ApiClient.FirebaseUserResponse
                if (firebaseUserResponse.premium != null) {
                    PreferenceUtils.isPremiumUsedPreviously = true
                    PreferenceUtils.isFreeTrialActive = false
                    PreferenceUtils.isFreeTrialUsed = true
                    PreferenceUtils.setSubscriptionInactive()
                } else {
                    PreferenceUtils.isPremiumUsedPreviously = false
                    if (firebaseUserResponse.free_trial != null) {
                        PreferenceUtils.isFreeTrialUsed = true
                        val activatedAt = firebaseUserResponse.free_trial!!.activated_at
                        val currentTimeMillis = System.currentTimeMillis()
                        // Free trial lasts two weeks
                        if (currentTimeMillis - activatedAt < 1209600000L) {
                            PreferenceUtils.isFreeTrialActive = true
                        } else {
                            PreferenceUtils.isFreeTrialActive = false
                            PreferenceUtils.setSubscriptionInactive()
                        }
                    } else {
                        PreferenceUtils.isFreeTrialUsed = false
                        PreferenceUtils.isFreeTrialActive = false
                        PreferenceUtils.setSubscriptionInactive()
                    }
                }
            }
        }
    }
}
