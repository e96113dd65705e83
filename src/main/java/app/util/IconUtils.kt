package app.util

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.content.Context
import androidx.core.content.ContextCompat
import java.util.Random

/**
 * Creates a shadow bitmap intended for the bottom right corner.
 *
 * @param height Height of bitmap.
 * @param width Width of bitmap.
 * @param tint Color of shadow.
 * @param blur How blurred is the shadow. Larger number is more blurred.
 * @param offsetX How much to offset the shadow horizontally.
 * @param offsetY How much to offset the shadow vertically.
 */
internal fun Bitmap.createBlurredShadow(
  height: Int,
  width: Int,
  tint: Int,
  blur: Int,
  offsetX: Float,
  offsetY: Float
): Bitmap {
  // Bounds use the receiver's own size, while the width and height parameters size the output.
  val bounds = RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
  // The shadow target is shrunk by the offset so the shifted copy still fits. For example, a
  // 100x100 source with width 110, height 110 and offsets of 10 maps to 100x100, then shifts to
  // (10,10).
  val shadowBounds = RectF(0f, 0f, width - offsetX, height - offsetY)

  // ALPHA_8 keeps only coverage, and colour is added by the tinted paint in the second pass.
  val shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
  val mUseMatrix = Matrix().apply {
    setRectToRect(bounds, shadowBounds, Matrix.ScaleToFit.CENTER)
  }
  val mDropShadowMatrix = Matrix(mUseMatrix).apply {
    postTranslate(offsetX, offsetY)
  }

  val mBlurPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  val outCanvas = Canvas(shadowBitmap)
  outCanvas.drawBitmap(this, mUseMatrix, mBlurPaint)
  // SRC_OUT keeps only the parts of the shifted copy that fall outside the first draw, leaving the
  // visible shadow region.
  mBlurPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
  outCanvas.drawBitmap(this, mDropShadowMatrix, mBlurPaint)

  val mMaskFilter = BlurMaskFilter(blur.toFloat(), BlurMaskFilter.Blur.NORMAL)
  mBlurPaint.reset()        // Now use mBlurPaint for the second pass.
  mBlurPaint.isAntiAlias = true
  mBlurPaint.color = tint
  mBlurPaint.maskFilter = mMaskFilter
  mBlurPaint.isFilterBitmap = true

  // The blurred, tinted mask is drawn first, then the source on top with the same matrix, so the
  // shadow sits behind the image.
  val ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
  val outFinalCanvas = Canvas(ret)
  outFinalCanvas.drawBitmap(shadowBitmap, 0.0f, 0.0f, mBlurPaint)
  outFinalCanvas.drawBitmap(this, mUseMatrix, null)

  // The mask is only needed inside this call, so its memory is freed before returning.
  shadowBitmap.recycle()
  return ret
}

internal fun Bitmap.tint(color: Int) {
  val paint: Paint = Paint()
  // SRC_IN replaces each pixel's colour with the given color and keeps its alpha. Canvas(this)
  // requires a mutable bitmap.
  paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
  val canvas: Canvas = Canvas(this)
  canvas.drawBitmap(this, 0.0f, 0.0f, paint)
  return
}

fun Context.drawableToBitmap(drawableId: Int): Bitmap {
  // Throws if the id resolves to no drawable. The drawable needs a positive intrinsic size for
  // createBitmap.
  val drawable = ContextCompat.getDrawable(this, drawableId)!!
  val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
  val canvas = Canvas(bitmap)
  drawable.setBounds(0, 0, canvas.width, canvas.height)
  drawable.draw(canvas)
  return bitmap
}

fun randomHexColor(): String {
  val random = Random()
  val red = random.nextInt(256)
  val green = random.nextInt(256)
  val blue = random.nextInt(256)
  
  // Each channel is 0..255 and prints as two lowercase hex digits, so 255, 0, 16 gives "#ff0010".
  return String.format("#%02x%02x%02x", red, green, blue)
}

fun Bitmap.rotate(degrees: Float): Bitmap {
  val matrix = Matrix().apply { postRotate(degrees) }
  // The result is sized to the rotated bounds, so 90 degrees turns 100x50 into 50x100. The true
  // argument enables filtering.
  return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
