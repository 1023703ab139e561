package au.com.aldafen.sharedliberaray

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

// store Bitmap in database.
object DbBitmapUtility {

    // convert from bitmap to byte array
    fun getBytes(bitmap: Bitmap): ByteArray {
        val maxSize = 256 // height in pixels of the stored image

        // scale the image to maxSize height, keeping its aspect ratio
        val newBitmap = Bitmap.createScaledBitmap(
            bitmap, (bitmap.width.toFloat() / bitmap.height * maxSize).toInt(), maxSize, false
        )

        val outputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 0 is ignored.
        newBitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream)
        val result = outputStream.toByteArray()
        outputStream.close()
        return result
    }

    // convert from byte array to bitmap
    fun getImage(image: ByteArray): Bitmap {
        // Bytes that do not decode as an image make this throw instead of returning null.
        return BitmapFactory.decodeByteArray(image, 0, image.size)
    }
}
