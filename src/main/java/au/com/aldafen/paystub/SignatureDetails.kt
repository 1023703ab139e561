/*
 * Holds a signature's title, dates, drawn path and visibility as editable copies of constructor
 * values, decoding any stored image bytes into a bitmap once at construction.
 */
package au.com.aldafen.paystub

import android.graphics.Bitmap
import android.graphics.Path

import au.com.aldafen.sharedliberaray.DbBitmapUtility

data class SignatureDetails(
    val initTitle: String = "",
    val initSignDate: String,
    val initDate: String,
    val initAsDocDate: Boolean,
    val initDetails: Path,
    val initShouldShow: Boolean = true,
    val initBitmap: ByteArray = byteArrayOf(),
) {
    /**
     * equals, hashCode and copy use only the constructor values, never these copies.
     */
    var title = initTitle
    var details = initDetails
    var date = initDate
    var signDate = initSignDate
    var asDocDate = initAsDocDate
    var shouldShow = initShouldShow
    var signBitmap: Bitmap?
    init {
        // An empty array, the default, gives no bitmap rather than being decoded.
        if (initBitmap.isEmpty()) signBitmap = null
        else signBitmap = DbBitmapUtility.getImage(initBitmap)
    }
}
