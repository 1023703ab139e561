/*
 * Opens the earning editor for a selected row, with its year-to-date offset and a change callback
 * keyed to that row's index.
 */
package au.com.aldafen.paystub

import au.com.aldafen.sharedliberaray.DataTypes.PayStubItem

class EditEarningAction(private val activity: NewPayStubActivity): (PayStubItem, Int) -> Unit {
    override fun invoke(selItem: PayStubItem, index: Int) {
        NewPayEarning.start(activity, selItem, selItem.tempYtdOffset, EarningChangedAction(index, activity))
    }
}
