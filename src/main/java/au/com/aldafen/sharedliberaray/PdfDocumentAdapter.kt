/*
 * Hands an existing PDF file to the Android print framework unchanged. The framework calls
 * onLayout first, which returns document metadata with an unknown page count. It then calls
 * onWrite, which streams the file into the destination descriptor and reports every page as
 * written.
 */
package au.com.aldafen.sharedliberaray

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * The file at pathName is opened only in onWrite, so it must still exist when printing reaches
 * that step.
 */
class PdfDocumentAdapter(private val pathName: String) : PrintDocumentAdapter() {

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes?,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback?,
        extras: Bundle?
    ) {
        // Respond to cancellation request
        if (cancellationSignal?.isCanceled == true) {
            callback?.onLayoutCancelled()
            return
        }

        // Return print information to print framework
        val info = PrintDocumentInfo
            .Builder(" file name")
            .apply {
                setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                // No page count is computed here, because the PDF is not opened until onWrite.
                setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
            }
            .build()
        // Content layout reflow is complete
        callback?.onLayoutFinished(info, newAttributes == oldAttributes)
    }

    override fun onWrite(
        pageRanges: Array<PageRange>?,
        destination: ParcelFileDescriptor?,
        cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback?
    ) {
        try {
            // The whole file is copied whatever pageRanges holds, and use closes both streams even
            // when copying throws.
            FileInputStream(File(pathName)).use { input ->
                FileOutputStream(destination?.fileDescriptor).use { output ->
                    input.copyTo(output)
                }
            }

            // Respond to cancellation request
            if (cancellationSignal?.isCanceled == true) {
                // Cancellation is checked only after the copy has finished.
                callback?.onWriteCancelled()
                return
            }

            // Return print information to print framework
            callback?.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            // Any exception, such as a missing file, is reported as a failure with its message,
            // which may be null.
            callback?.onWriteFailed(e.message)
        }
    }
}
