/*
 * Marks the pay stub as changed, then shows the stub's value as currency text and as a raw
 * editable number. The title comes from SettingsModel, not from the pay stub.
 */
package au.com.aldafen.paystub

import android.widget.EditText
import au.com.aldafen.sharedliberaray.SettingsModel
import au.com.aldafen.sharedliberaray.toFormatStringWithCurrency

class NetPayValues(val activity: NewPayStubActivity, val netPayTitle: EditText) : () -> Unit {
    override fun invoke() {
        activity.setChanged()
        activity.netPay.text = NewPayStubActivity.payStub.value.toFormatStringWithCurrency(activity)
        activity.netPayEdit.setText(NewPayStubActivity.payStub.value.toString())
        netPayTitle.setText(SettingsModel(activity).netPay)
    }
}
