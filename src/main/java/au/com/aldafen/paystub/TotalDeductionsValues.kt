/*
 * Marks the pay stub as changed, then shows total deductions as currency text and as a raw
 * editable number, with the title stored on the pay stub.
 */
package au.com.aldafen.paystub

import au.com.aldafen.sharedliberaray.toFormatStringWithCurrency

class TotalDeductionsValues(val activity: NewPayStubActivity) : () -> Unit {
    override fun invoke() {
        activity.setChanged()
        activity.totalDeductions.text = NewPayStubActivity.payStub.totalDeductions.toFormatStringWithCurrency(activity)
        activity.totalDeductionsEdit.setText(NewPayStubActivity.payStub.totalDeductions.toString())
        activity.totalDeductionsTitle.setText((NewPayStubActivity.payStub.totalDeductionTitle))
    }
}
