package app.preferences

import android.graphics.Bitmap

/**
 * Box blur of a bitmap scaled by scale, radius in pixels. It is slow on big bitmaps, so callers run
 * it off the main thread.
 */
object BlurUtils {
    fun blur(bitmap: Bitmap, scale: Float, radius: Int): Bitmap {
        val w = (bitmap.width * scale).toInt().coerceAtLeast(1)
        val h = (bitmap.height * scale).toInt().coerceAtLeast(1)
        val pixels = IntArray(w * h)
        Bitmap.createScaledBitmap(bitmap, w, h, true).getPixels(pixels, 0, w, 0, 0, w, h)
        val rows = IntArray(w * h)
        pass(pixels, rows, w, h, radius, 1, w)
        pass(rows, pixels, h, w, radius, w, 1)
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }

    // Averages each channel over radius pixels either side, along lines of len pixels.
    private fun pass(src: IntArray, dst: IntArray, len: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until len) {
                val sums = IntArray(4)
                val from = maxOf(0, i - radius)
                val to = minOf(len - 1, i + radius)
                for (k in from..to) {
                    val c = src[base + k * step]
                    for (ch in 0..3) sums[ch] += (c ushr (ch * 8)) and 0xff
                }
                val n = to - from + 1
                dst[base + i * step] = (0..3).fold(0) { acc, ch -> acc or ((sums[ch] / n) shl (ch * 8)) }
            }
        }
    }
}
