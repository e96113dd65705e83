/*
 * Fills each map tile request from a URL template, loading the image through Glide with full disk
 * caching and blocking until it arrives. Requests to tile.osmand.net carry browser-style headers;
 * other hosts get the plain URL. The bitmap is re-encoded to bytes, as PNG normally or as JPEG at
 * lower quality once PreferenceUtils.oomCrashCount is 1 or more, and a failed load returns
 * NO_TILE.
 */
package weldero.zalsafen.utils

import android.content.Context
import app.preferences.AnalyticsLogger.logEvent
import android.graphics.Bitmap
import android.webkit.WebSettings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import timber.log.Timber
import java.io.ByteArrayOutputStream

class MyUrlTileProvider(private val context: Context, private val baseUrl: String) : TileProvider {

    private fun getTileUrl(x: Int, y: Int, zoom: Int): String {
        // baseUrl is a format string taking zoom, x and y in that order: a template ending
        // "%d/%d/%d.png" with zoom 5, x 10, y 12 ends "5/10/12.png".
        return String.format(baseUrl, zoom, x, y)
    }

    override fun getTile(x: Int, y: Int, zoom: Int): Tile {
        // Each tile call is counted under the cycle or OSM event, chosen by whether the template
        // contains "cycle".
        logEvent(if (baseUrl.contains("cycle")) Analytics.CYCLE_MAP_TILE_CALL else Analytics.OSM_MAP_TILE_CALL)
        Timber.tag("map_slippy").d("x = $x, y = $y, zoom = $zoom")
        val url = getTileUrl(x, y, zoom)
        Timber.tag("map_slippy").d("url = $url")

        // The Maps SDK calls getTile off the main thread, so blocking on the future below is
        // allowed here.
        val tileBitmapFuture = Glide.with(context)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(if (baseUrl.contains("tile.osmand.net")) {
               GlideUrl(
                   url,
                   LazyHeaders.Builder()
                       .addHeader("Connection", "keep-alive")
                       .addHeader(
                           "User-Agent",
                           WebSettings.getDefaultUserAgent(context)
                       )
                       .addHeader(
                           "Accept",
                           "image/avif,image/webp,image/apng,image/*,*/*;q=0.8"
                       )
                       .addHeader("Sec-Fetch-Site", "same-site")
                       .addHeader("Sec-Fetch-Mode", "no-cors")
                       .addHeader("Sec-Fetch-Dest", "image")
                       .addHeader("Referer", "https://osmand.net/")
                       .addHeader("Accept-Encoding", "gzip, deflate, br")
                       .addHeader("Accept-Language", "en-US,en;q=0.9")
                       .build()
               )
            } else {
               url
           })
            .submit()
        // Blocks until Glide has fetched or cached the tile. A failed load gives an empty tile.
        val bmp: Bitmap = try {
            tileBitmapFuture.get()
        } catch (e: Exception) {
            Timber.tag("map_slippy").e(e, "tile load failed, url = $url")
            return TileProvider.NO_TILE
        }
        Timber.tag("bit_slippy").d("bitmap w= ${bmp.width}, h = ${bmp.height}")
        return Tile(bmp.width, bmp.height, getBytesFromBitmap(bmp))
    }

    private fun getBytesFromBitmap(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        var compression = 100
        if(PreferenceUtils.oomCrashCount == 1) {
            compression = 85
        }
        else if(PreferenceUtils.oomCrashCount == 2) {
            compression = 70
        }
        else if(PreferenceUtils.oomCrashCount >= 3) {
            compression = 55
        }
        // Quality by crash count: 0 gives 100 as PNG, where quality is ignored; 1 gives 85, 2
        // gives 70, 3 or more gives 55, all as JPEG, for smaller byte arrays per tile.
        bitmap.compress(if (compression < 100) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG, compression, stream)
        val byteArray = stream.toByteArray()
        try {
            stream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return byteArray
    }
}
