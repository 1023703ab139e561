/*
 * Adds a newly created earning line to the shared pay stub and also stores it as a reusable saved
 * item. The id returned by the database insert becomes the line's uniqueItemId. The activity's
 * totals and earning list are then refreshed.
 */
package au.com.aldafen.paystub

import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.DatabaseHandler

class EarningItemHandler(private val owner:NewPayStubActivity, private val payStubItem: DataTypes.PayStubItem):
    (DataTypes.PayStubItem) -> Unit {
    override fun invoke(paystubItem: DataTypes.PayStubItem) {
        // The line is added before it gets its id, but it is the same object, so the id set below
        // still appears in the list.
        NewPayStubActivity.payStub.earnings.add(paystubItem)
        // type 1 items are saved with their rate, all others with their hours
        if (paystubItem.type == 1) {
            // The description and amount come from the constructor's payStubItem, while the type
            // comes from the item passed to invoke.
            paystubItem.uniqueItemId = DatabaseHandler(owner).addItem(DataTypes.PayStubSavedItem(0, payStubItem.description, payStubItem.rate, paystubItem.type)).toInt()
        } else {
            paystubItem.uniqueItemId = DatabaseHandler(owner).addItem(DataTypes.PayStubSavedItem(0, payStubItem.description, payStubItem.hours, paystubItem.type)).toInt()
        }
        owner.updateValues()
        owner.earningAdaptor.notifyDataSetChanged()
    }
}
