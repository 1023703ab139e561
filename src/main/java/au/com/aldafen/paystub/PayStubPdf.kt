/*
 * Builds a PDF file from the pay stub held in NewPayStubActivity.payStub.
 */
package au.com.aldafen.paystub

import android.content.Context
import au.com.aldafen.sharedliberaray.PDFUtility
import java.io.File

fun createPayStubPdf(context: Context): File {
    return PDFUtility(context).createPDF(NewPayStubActivity.payStub)
}
