/*
 * Sets the chosen contact as the pay stub's employee, both name and id, shows the name, calls
 * setChanged, then recalculates year-to-date figures.
 */
package au.com.aldafen.paystub

import au.com.aldafen.sharedliberaray.DataTypes

class SelectEmployeeAction(private val activity: NewPayStubActivity):(DataTypes.Contact)->Unit{
    override fun invoke(item: DataTypes.Contact) {
        NewPayStubActivity.payStub.employee = item.contactName
        NewPayStubActivity.payStub.employeeId = item.id
        activity.employeeName.setText(item.contactName)
        activity.setChanged()
        // Runs last, so updateYTD sees the new employee id and name already stored.
        NewPayStubActivity.payStub.updateYTD(activity)
    }
}
