package au.com.aldafen.paystub

import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.DatabaseHandler

class DeductionAddedHandler(
    private val activity: NewPayStubActivity,
    private val payStubItem: DataTypes.PayStubItem) : (DataTypes.PayStubItem) -> Unit {
    /**
     * The saved item takes description and rate or hours from the constructor's item, but its type
     * from the item passed in.
     */
    override fun invoke(paystubItem: DataTypes.PayStubItem) {
        NewPayStubActivity.payStub.deductions.add(paystubItem)
        if (paystubItem.type == 2) { // type 2 items are saved with their rate, others with their hours
            // The new row id is narrowed to Int and set on the item already added to deductions.
            paystubItem.uniqueItemId = DatabaseHandler(activity)
                .addItem(DataTypes.PayStubSavedItem(0, payStubItem.description, payStubItem.rate, paystubItem.type))
                .toInt()
        } else {
            paystubItem.uniqueItemId = DatabaseHandler(activity)
                .addItem(DataTypes.PayStubSavedItem(0, payStubItem.description, payStubItem.hours, paystubItem.type))
                .toInt()
        }
        // Totals and the year-to-date offsets are recomputed, then the list is redrawn.
        activity.updateValues()
        activity.deductionAdaptor.notifyDataSetChanged()
    }
}
