/*
 * Draws a route summary onto a given map bitmap in place and writes it to a JPEG file. save first
 * runs refreshMapJob on the main thread, then fills the canvas with the presenter's top and bottom
 * anchored paints. Next it draws the app name and four label and value columns: distance,
 * duration, elevation gain and elevation loss, in units chosen by PreferenceUtils. Finally it
 * writes picture.jpg in the app files directory and passes that file to applyMapStyleJob on the
 * main thread.
 */
package weldero.zalsafen.map

import weldero.zalsafen.ZalsafenApplication
import weldero.zalsafen.R
import weldero.zalsafen.utils.PreferenceUtils
import app.directions.duration
import app.directions.totalDistanceMiles
import app.util.dpToPixels
import app.util.loadFontOrNull
import app.util.metersToFeetFloat
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt

internal class SharePictureSaver(
    private val bitmap: Bitmap,
    private val presenter: MapScreenPresenter
) {
    suspend fun save() {
        // The progress job runs on the main thread and finishes before any drawing starts.
        withContext(Dispatchers.Main) {
            refreshMapJob(presenter)
        }
        val canvas = Canvas(bitmap)
        val app = ZalsafenApplication
        // The three paints are white with the same dark gray shadow and differ only in size (25,
        // 15 and 21 dp) and font. A missing font resource is reported to Crashlytics and the paint
        // keeps its default typeface.
        val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = app.context.dpToPixels(25)
            try {
                typeface = app.context.loadFontOrNull(R.font.bold_font)
            } catch (ex: Resources.NotFoundException) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            setShadowLayer(1f, 0f, 1f, Color.DKGRAY)
        }
        val headingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = app.context.dpToPixels(15)
            try {
                typeface = app.context.loadFontOrNull(R.font.regular_font)
            } catch (ex: Resources.NotFoundException) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            setShadowLayer(1f, 0f, 1f, Color.DKGRAY)
        }
        val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = app.context.dpToPixels(21)
            try {
                typeface = app.context.loadFontOrNull(R.font.medium_font)
            } catch (ex: Resources.NotFoundException) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            setShadowLayer(1f, 0f, 1f, Color.DKGRAY)
        }
        // drawPaint fills the whole canvas, so each paint from getPaint covers the full bitmap,
        // and TOP is drawn before BOTTOM.
        canvas.drawPaint(
            presenter.getPaint(
                MapScreenPresenter.Anchor.TOP,
                bitmap.width,
                bitmap.height
            )
        )
        canvas.drawPaint(
            presenter.getPaint(
                MapScreenPresenter.Anchor.BOTTOM,
                bitmap.width,
                bitmap.height
            )
        )
        // Headings and values share these two baselines near the bottom edge; on a 1000-pixel-high
        // bitmap, headings sit at y 945 and values at y 980.
        val headingY = 0.945f * bitmap.height
        val valueY = 0.98f * bitmap.height
        val distance = presenter.directions.totalDistanceMiles
        val unit = if (PreferenceUtils.isUnitMetric) " km" else " mi"
        val distanceString = distance + unit
        val elevGain: String
        val elevLoss: String
        // Elevation values are treated as meters: metric rounds them directly, while imperial
        // converts to feet first, so 152.4 m becomes "152 m" or "500 ft".
        if (PreferenceUtils.isUnitMetric) {
            elevGain = presenter.elevationGain.roundToInt().toString() + " m"
            elevLoss = presenter.elevationLoss.roundToInt().toString() + " m"
        } else {
            elevGain = metersToFeetFloat(presenter.elevationGain).roundToInt().toString() + " ft"
            elevLoss = metersToFeetFloat(presenter.elevationLoss).roundToInt().toString() + " ft"
        }
        // The app name sits in the top-left corner, at 5% of the width and 5% of the height.
        canvas.drawText(
            presenter.view.getString(R.string.zalsafen_app_name),
            0.05f * bitmap.width,
            0.05f * bitmap.height,
            titlePaint
        )
        // The columns start at 5%, 28.75%, 52.5% and 76.25% of the width, 23.75% apart; on a
        // 1080-pixel-wide bitmap that is x 54, 310.5, 567 and 823.5.
        canvas.drawText(
            presenter.view.getString(R.string.generic_word_distance),
            0.05f * bitmap.width,
            headingY,
            headingPaint
        )
        canvas.drawText(
            distanceString,
            0.05f * bitmap.width,
            valueY,
            valuePaint
        )
        canvas.drawText(
            presenter.view.getString(R.string.share_route_picture_time),
            0.2875f * bitmap.width,
            headingY,
            headingPaint
        )
        // The duration text always gets an " h" suffix, whichever unit setting is active.
        canvas.drawText(
            presenter.directions.duration + " h",
            0.2875f * bitmap.width,
            valueY,
            valuePaint
        )
        canvas.drawText(
            presenter.view.getString(R.string.generic_word_elev_gain),
            0.525f * bitmap.width,
            headingY,
            headingPaint
        )
        canvas.drawText(
            elevGain,
            0.525f * bitmap.width,
            valueY,
            valuePaint
        )
        canvas.drawText(
            presenter.view.getString(R.string.generic_word_elev_loss),
            0.7625f * bitmap.width,
            headingY,
            headingPaint
        )
        canvas.drawText(
            elevLoss,
            0.7625f * bitmap.width,
            valueY,
            valuePaint
        )
        // The files directory is created if it is missing, before the picture file is opened.
        val filesDir = app.context.filesDir.toString()
        val dir = File(filesDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Every save writes to the same picture.jpg, replacing the previous picture, at JPEG
        // quality 100.
        val pictureFile = File(filesDir + "/picture.jpg")
        try {
            val fos = FileOutputStream(pictureFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
            // The share job runs only after the file has been written. Any exception skips it and
            // is only printed.
            withContext(Dispatchers.Main) {
                applyMapStyleJob(presenter, pictureFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
