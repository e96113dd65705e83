/*
 * Holds one onboarding page's texts, colour string, image URL and animRef.
 */
package weldero.zalsafen.ui

data class OnBoardingData(
    val header: String,
    val message: String,
    val backgroundColor: String,
    val cardBackgroundImageUrl: String,
    val animRef: Int
)
