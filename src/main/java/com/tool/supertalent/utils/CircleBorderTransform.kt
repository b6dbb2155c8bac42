/*
 * Circle-crops an image through Glide's CircleCrop and then strokes a ring of the given width and
 * colour over it. equals, hashCode and the disk cache key all include the width and colour, so
 * Glide caches each border style separately.
 */
package com.tool.supertalent.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import java.security.MessageDigest
import java.util.Objects
import kotlin.math.min

class CircleBorderTransform(private val borderWidth: Float, private val borderColor: Int) : CircleCrop() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The parent does the circular crop; the ring is then drawn directly onto the returned
        // bitmap.
        val bitmap = super.transform(pool, toTransform, outWidth, outHeight)
        val canvas = Canvas(bitmap)
        val cx = outWidth / 2f
        val cy = outHeight / 2f
        // A stroke is centred on its path, so the radius is pulled in by half the width to keep
        // the ring inside. For 100 by 100 with width 4, cx is 50 and radius 48, so the stroke
        // spans 46 to 50.
        val radius = min(cx, cy) - borderWidth / 2
        canvas.drawCircle(cx, cy, radius, borderPaint)
        // Detaches the canvas from the bitmap before the bitmap is returned.
        canvas.setBitmap(null)
        return bitmap
    }

    /**
     * A property initialiser runs in the constructor, so the paint is ready before Glide can call
     * transform.
     */
    private var borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = borderColor
        style = Paint.Style.STROKE
        strokeWidth = borderWidth
    }

    // Glide's cache keys: a bordered image is not the plain circle crop, nor one with another border
    override fun equals(other: Any?): Boolean {
        return other is CircleBorderTransform && other.borderWidth == borderWidth && other.borderColor == borderColor
    }

    /**
     * Hashes the same width and colour that equals compares, plus the class name.
     */
    override fun hashCode(): Int {
        return Objects.hash(javaClass.name, borderWidth, borderColor)
    }

    /**
     * Width 2.0 and colour -1 add the class name followed by "2.0-1" to the digest.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((javaClass.name + borderWidth + borderColor).toByteArray(Key.CHARSET))
    }
}
