/*
 * Converts dp and sp to pixels with the system display metrics, and formats a price in cents.
 */
package com.kk.dict.kt

import android.content.res.Resources
import android.util.TypedValue
import java.util.Locale

object DisplayUtils {
    fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
    }

    fun dpToPxInt(dp: Int): Int {
        // toInt truncates: 3 dp at density 1.75 is 5.25 px, which becomes 5.
        return dpToPx(dp.toFloat()).toInt()
    }

    fun spToPx(sp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
    }

    fun spToPxInt(sp: Int): Int {
        return spToPx(sp.toFloat()).toInt()
    }

    fun formatPrice(cent: Int): String {
        // Example: 1999 cents becomes the currency sign followed by 19.99.
        return String.format(Locale.ENGLISH, "\u00A5%.2f", cent / 100f)
    }
}
