/*
 * Holds one onboarding card's header, message, background image URL and animRef value.
 */
package app.share

data class OnBoardingData(
    val header: String,
    val message: String,
    val cardBackgroundImageUrl: String,
    val animRef: Int
)
