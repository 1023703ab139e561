/*
 * Marks the pay stub as changed, then shows total earnings both as currency text and as a raw
 * number for editing, along with its title.
 */
package au.com.aldafen.paystub

import au.com.aldafen.sharedliberaray.toFormatStringWithCurrency

class GrossPayValues(val activity: NewPayStubActivity) : () -> Unit {
    override fun invoke() {
        activity.setChanged()
        activity.grossPay.text = NewPayStubActivity.payStub.totalEarnings.toFormatStringWithCurrency(activity)
        activity.grossPayEdit.setText(NewPayStubActivity.payStub.totalEarnings.toString())
        activity.grossPayTitle.setText(NewPayStubActivity.payStub.grossPayTitle)
    }
}
