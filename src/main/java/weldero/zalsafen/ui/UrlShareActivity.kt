/*
 * Routes content shared into the app. If the share carries a stream URI, it is opened as a GPX
 * file when premium is active. Otherwise the first http link in the shared text is checked against
 * a fixed list of map and route URL prefixes. Google links are expanded in the background behind a
 * sliding progress panel, then either exported as a directions route to GPX (premium only) or
 * resolved to a single location, while Strava and RideWithGPS links go straight to map helpers.
 * Each outcome clears finishOnStop before leaving; if it is still true when the activity stops,
 * pending jobs are cancelled and the activity finishes.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.map.openGpxUri
import weldero.zalsafen.map.startActivityWithLatLng
import weldero.zalsafen.map.startMapActivityWithRideWithGpsUrl
import weldero.zalsafen.map.startMapActivityWithStravaUrl
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import app.binding.UrlShareBinding
import kotlinx.coroutines.Job
import timber.log.Timber
import weldero.zalsafen.utils.PreferenceUtils
import app.share.exportDirectionsRoute
import app.share.resolvePlaceLocation
import app.share.resolveShortUrl
import app.util.extractHttpUrls

class UrlShareActivity : AppCompatActivity() {
	val binding: UrlShareBinding by lazy { UrlShareBinding.inflate(layoutInflater) }
	/**
	 * Handle for the Google short-link expansion; onStop cancels it together with the route and
	 * location jobs started from its success callback.
	 */
	private var expandJob: Job? = null
	var routeJob: Job? = null
	var locationJob: Job? = null
	/**
	 * Stays true only while work may still be pending, so that stopping the activity then cancels
	 * the jobs and finishes.
	 */
	var finishOnStop = true

	private fun isSupportedUrl(url: String): Boolean {
		return (url.startsWith("https://goo.gl/maps/")
				|| url.startsWith("https://maps.app.goo.gl/")
				|| url.startsWith("https://maps.google.com/?cid=")
				|| url.startsWith("https://www.google.com/maps/")
				|| url.startsWith("https://strava.app.link/")
				|| url.startsWith("https://www.strava.com/routes/")
				|| url.startsWith("https://ridewithgps.com/trips/")
				|| url.startsWith("https://ridewithgps.com/routes/"))
	}

	/**
	 * Taps on the empty area around the panel behave like the back button.
	 */
	private fun handleBackClick(activity: UrlShareActivity, view: View) {
		activity.onBackPressedDispatcher.onBackPressed()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)

		Timber.tag("location_share").d(intent.extras?.getString(Intent.EXTRA_TEXT))

		binding.emptyPartLayout.setOnClickListener {
			handleBackClick(this, it)
		}

		// API 33 and later use the typed BundleCompat lookup; older versions read the extra and
		// cast it, giving null for anything that is not a Uri.
		val uri = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			intent.extras?.let { BundleCompat.getParcelable(it, Intent.EXTRA_STREAM, Uri::class.java) }
		else intent.getParcelableExtra(Intent.EXTRA_STREAM) as? Uri)
		if (uri != null) {
			if (PreferenceUtils.isPremiumActive)
				openGpxUri(this, uri)
			else
				Toast.makeText(
					this,
					getString(R.string.import_gpx_file_is_premium),
					Toast.LENGTH_LONG
				).show()
			// Cleared before finish so onStop does not treat this exit as the user leaving
			// mid-work.
			finishOnStop = false
			finish()
			return
		}

		if (!intent.hasExtra(Intent.EXTRA_TEXT)) {
			Toast.makeText(this, getString(R.string.url_share_no_link_found), Toast.LENGTH_SHORT)
				.show()
			finishOnStop = false
			finish()
			return
		}

		val urls = extractHttpUrls(intent.extras?.getString(Intent.EXTRA_TEXT))
		if (urls.isEmpty()) {
			Toast.makeText(this, getString(R.string.url_share_no_link_found), Toast.LENGTH_SHORT)
				.show()
			finishOnStop = false
			finish()
			return
		}
		// Only the first link in the shared text is used; any later links are ignored.
		val url = urls[0]
		Timber.tag("location_share").d("extracted_url %s", url)
		if (url == "") {
			Toast.makeText(this, getString(R.string.url_share_no_link_found), Toast.LENGTH_SHORT)
				.show()
			finishOnStop = false
			finish()
			return
		}
		if (!isSupportedUrl(url)) {
			Toast.makeText(
				this,
				getString(R.string.url_share_link_not_supported),
				Toast.LENGTH_SHORT
			).show()
			finishOnStop = false
			finish()
			return
		}

		if (url.contains("goo.gl") || url.contains("maps.google.com") || url.contains("google.com/maps/")) {
			val slideInBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom)
			binding.progressLayout.startAnimation(slideInBottom)
			binding.progressLayout.visibility = View.VISIBLE
			// Clear the default HTTP user agent
			System.setProperty("http.agent", "")
			// On success the callback receives the expanded URL and the response text; the second
			// callback handles expansion failure.
			expandJob = resolveShortUrl(this,
				url,
				{ expandedUrl, responseStr ->
					if (expandedUrl.startsWith("https://www.google.com/maps/dir/")) {
						if (PreferenceUtils.isPremiumActive) {
							binding.progressTextView.text = getString(R.string.gmaps_route_import_progress_text)
							// Both the original short URL and the expanded URL are passed along
							// with the maps key and package name.
							routeJob =
								exportDirectionsRoute(
									this@UrlShareActivity,
									url,
									expandedUrl,
									getString(R.string.google_maps_key),
									packageName,
									{ gpxFileUri ->
										openGpxUri(this@UrlShareActivity, gpxFileUri)
										finishOnStop = false
										finish()
									},
									{
										Toast.makeText(
											this@UrlShareActivity,
											getString(R.string.gmaps_route_import_failed),
											Toast.LENGTH_SHORT
										).show()
										finishOnStop = false
										onBackPressedDispatcher.onBackPressed()
									},
								)
						} else {
							Toast.makeText(
								this@UrlShareActivity,
								this@UrlShareActivity.getString(R.string.gmaps_route_import_is_premium),
								Toast.LENGTH_LONG
							).show()
							finishOnStop = false
							onBackPressedDispatcher.onBackPressed()
						}
					} else {
						binding.progressTextView.text = getString(R.string.gmaps_location_progress_text)
						locationJob =
							resolvePlaceLocation(
								this@UrlShareActivity,
								expandedUrl,
								responseStr,
								{ latLng, placeHint ->
									startActivityWithLatLng(this@UrlShareActivity, latLng, placeHint ?: "")
									finishOnStop = false
									finish()
								},
								{
									Toast.makeText(
										this@UrlShareActivity,
										getString(R.string.gmaps_location_fetching_location_failed),
										Toast.LENGTH_SHORT
									).show()
									finishOnStop = false
									onBackPressedDispatcher.onBackPressed()
								},
							)
					}
				},
				{
					Toast.makeText(
						this@UrlShareActivity,
						getString(R.string.url_share_url_expand_failed),
						Toast.LENGTH_SHORT
					).show()
					finishOnStop = false
					onBackPressedDispatcher.onBackPressed()
				},
			)
		} else if (url.contains("strava")) {
			startMapActivityWithStravaUrl(this, url)
			finishOnStop = false
			finish()
		} else if (url.contains("ridewithgps")) {
			startMapActivityWithRideWithGpsUrl(this, url)
			finishOnStop = false
			finish()
		}
	}

	override fun onStart() {
		super.onStart()

		// Stretches the window to full screen so the empty area, which acts as back, covers
		// everything outside the panel.
		window?.setLayout(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)
	}

	override fun onStop() {
		super.onStop()
		// Leaving the screen while jobs may still run cancels all three jobs and finishes, so no
		// result arrives after the user has moved away.
		if (finishOnStop) {
			Timber.tag("url_share").d("finish called")
			expandJob?.cancel()
			locationJob?.cancel()
			routeJob?.cancel()
			finish()
		}
	}
}
