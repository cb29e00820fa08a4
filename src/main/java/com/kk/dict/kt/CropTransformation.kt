/*
 * Glide transformation that scales the source bitmap to cover an outWidth by outHeight pooled
 * bitmap, then places it on each axis by START, CENTER or END, so the overflow is cropped. Both
 * crop types go into the disk cache key, equals and hashCode, so Glide caches each crop choice
 * separately.
 */
package com.kk.dict.kt

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.jvm.JvmOverloads
import kotlin.math.max

class CropTransformation @JvmOverloads constructor(
    val horizontalCropType: CropType = CropType.CENTER,
    val verticalCropType: CropType = CropType.CENTER
) :
    BitmapTransformation() {

    companion object {
        private const val VERSION = 1
        /**
         * Part of the disk cache key, so changing VERSION changes the key for every crop.
         */
        private val ID = "oasis.CropTransformation.${VERSION}"
    }

    enum class CropType {
        START,
        CENTER,
        END
    }

    /**
     * Offset of the scaled image inside the target; it is negative when the scaled size is larger.
     * Example: size 100 and scaledSize 150 give 0 for START, -25 for CENTER and -50 for END.
     */
    private fun getOffsetX(size: Float, scaledSize: Float) =
        when (horizontalCropType) {
            CropType.START -> 0f
            CropType.CENTER -> (size - scaledSize) / 2
            CropType.END -> size - scaledSize
        }

    private fun getOffsetY(size: Float, scaledSize: Float) =
        when (verticalCropType) {
            CropType.START -> 0f
            CropType.CENTER -> (size - scaledSize) / 2
            CropType.END -> size - scaledSize
        }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(("$ID$horizontalCropType$verticalCropType").toByteArray(Key.CHARSET))
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Falls back to ARGB_8888 when the source reports no config.
        val config = toTransform.config ?: Bitmap.Config.ARGB_8888
        val bitmap = pool.get(outWidth, outHeight, config)
        bitmap.setHasAlpha(true)
        // Scale to cover the target, then place by the crop types.
        val scale = max(outWidth.toFloat() / toTransform.width, outHeight.toFloat() / toTransform.height)
        // Example: a 200×100 source into 100×100 gives scale max(0.5, 1) = 1, so the image is
        // 200×100; CENTER gives offsetX -50, which shows the middle half.
        val width = scale * toTransform.width
        val height = scale * toTransform.height
        val offsetX = getOffsetX(outWidth.toFloat(), width)
        val offsetY = getOffsetY(outHeight.toFloat(), height)
        val cropRect = RectF(offsetX, offsetY, offsetX + width, offsetY + height)
        bitmap.setDensity(toTransform.density)
        Canvas(bitmap).apply {
            drawBitmap(toTransform, null, cropRect, null)
        }
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is CropTransformation && other.horizontalCropType == horizontalCropType && other.verticalCropType == verticalCropType
    }

    override fun hashCode(): Int {
        // Ordinals are 0 to 2, so each pair of crop types adds a distinct amount, which keeps this
        // consistent with equals.
        return ID.hashCode() + horizontalCropType.ordinal * 100 + verticalCropType.ordinal * 10
    }

    override fun toString(): String {
        return "CropTransformation(horizontalCropType=$horizontalCropType, verticalCropType=$verticalCropType)"
    }
}
