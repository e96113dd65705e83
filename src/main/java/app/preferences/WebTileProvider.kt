/*
 * Serves map tiles to a Google Maps TileProvider. Each getTile formats baseUrl with zoom, x and y,
 * loads the image through Glide while blocking, and re-encodes it as the tile's bytes. If the
 * first load throws ExecutionException, it logs an analytics event and tries once more, and a
 * failed retry returns NO_TILE.
 */
package app.preferences

import weldero.zalsafen.utils.Analytics
import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebSettings
import timber.log.Timber
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.ByteArrayOutputStream
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.ExecutionException

class WebTileProvider(private val context: Context, private val baseUrl: String) : TileProvider {
    /**
     * baseUrl is a format string that takes zoom, x and y in that order, so "%d/%d/%d" with x 3, y
     * 7 and zoom 5 gives "5/3/7".
     */
    private fun buildTileUrl(x: Int, y: Int, zoom: Int): String {
        // Fixed locale keeps ASCII digits in the URL
        return baseUrl.format(Locale.US, zoom, x, y)
    }

    override fun getTile(x: Int, y: Int, zoom: Int): Tile {
        Timber.tag("map_slippy").d("x = $x, y = $y, zoom = $zoom")
        val url = buildTileUrl(x, y, zoom)
        Timber.tag("map_slippy").d("url = $url")
        return try {
            // submit().get() blocks the calling thread until Glide finishes. Only
            // ExecutionException leads to the retry; any other exception leaves getTile.
            val bitmap: Bitmap = Glide.with(context)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.a)
                .Y(true)
                .load(url)
                .submit()
                .get()

            Timber.tag("map_slippy").d("bitmap = $bitmap")
            Timber.tag("bit_slippy").d("bitmap w= ${bitmap.width}, h = ${bitmap.height}")

            Tile(bitmap.width, bitmap.height, compressBitmap(bitmap))
        } catch (e: ExecutionException) {
            try {
                Timber.tag("map_slippy").d("exception = $e")
                // Logs OSM_MAP_TILE_CALL for tile.osmand.net bases and CYCLE_MAP_TILE_CALL for all
                // others, once for each failed first attempt.
                AnalyticsLogger.logEvent(if (baseUrl.contains("tile.osmand.net")) Analytics.OSM_MAP_TILE_CALL else Analytics.CYCLE_MAP_TILE_CALL)
                // For tile.osmand.net, the retry loads a GlideUrl built through LazyHeaders from
                // the listed name/value pairs; other bases retry the plain URL. Neither retry
                // repeats the .Y(true) call.
                val bitmap: Bitmap = Glide.with(context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.a)
                    .load(if (baseUrl.contains("tile.osmand.net")) GlideUrl(url, LazyHeaders.Builder().a("Connection", "keep-alive")
                        .a("User-Agent", WebSettings.getDefaultUserAgent(context))
                        .a("Accept", "image/avif,image/webp,image/apng,image/*,*/*;q=0.8")
                        .a("Sec-Fetch-Site", "same-site")
                        .a("Sec-Fetch-Mode", "no-cors")
                        .a("Sec-Fetch-Dest", "image")
                        .a("Referer", "https://osmand.net/")
                        .a("Accept-Encoding", "gzip, deflate, br")
                        .a("Accept-Language", "en-US,en;q=0.9")
                        .build()) else url)
                    .submit()
                    .get()

                Timber.tag("map_slippy").d("bitmap = $bitmap")
                Timber.tag("bit_slippy").d("bitmap w= ${bitmap.width}, h = ${bitmap.height}")
                Tile(bitmap.width, bitmap.height, compressBitmap(bitmap))
            } catch (_: UnknownHostException) {
                TileProvider.NO_TILE
            } catch (_: ExecutionException) {
                TileProvider.NO_TILE
            }
        }
    }

    private fun compressBitmap(bitmap: Bitmap): ByteArray {
        val compressedImageStream = ByteArrayOutputStream()
        // Quality steps down with the crash count: 0 or less gives 100, 1 gives 85, 2 gives 70,
        // and 3 or more gives 55. Below 100 the tile is encoded as WEBP; at 100 it is lossless
        // PNG.
        val compressionQuality =
            if (PreferenceUtils.oomCrashCount == 1) {
                85
            } else if (PreferenceUtils.oomCrashCount == 2) {
                70
            } else if (PreferenceUtils.oomCrashCount >= 3) {
                55
            } else {
                100
            }
        bitmap.compress(
            if (compressionQuality < 100) Bitmap.CompressFormat.WEBP else Bitmap.CompressFormat.PNG,
            compressionQuality,
            compressedImageStream
        )
        val tileData = compressedImageStream.toByteArray()
        try {
            compressedImageStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tileData
    }
}
