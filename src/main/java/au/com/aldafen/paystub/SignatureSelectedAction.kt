/*
 * Copies a chosen signature into the shared pay stub: show flag, parsed date, date-match flag,
 * title and image bytes. It then shows the title on screen and calls setChanged.
 */
package au.com.aldafen.paystub

import au.com.aldafen.sharedliberaray.DbBitmapUtility
import au.com.aldafen.sharedliberaray.Helper

class SignatureSelectedAction(private val activity: NewPayStubActivity) : (SignatureDetails) -> Unit {
    override fun invoke(it: SignatureDetails) {
        NewPayStubActivity.payStub.showSignature = it.shouldShow
        // signDate arrives as a string and Helper().stringToDate turns it into the stored date.
        NewPayStubActivity.payStub.signatureDate = Helper().stringToDate(it.signDate)
        NewPayStubActivity.payStub.signatureMatch = it.asDocDate
        NewPayStubActivity.payStub.signatureTitle = it.title
        // With no bitmap the bytes become an empty array, so signatureBytes is never null here.
        NewPayStubActivity.payStub.signatureBytes = if (it.signBitmap != null) {
            DbBitmapUtility.getBytes(it.signBitmap!!)
        } else {
            ByteArray(0)
        }
        activity.signatureTitle.setText(it.title)
        activity.setChanged()
    }
}
