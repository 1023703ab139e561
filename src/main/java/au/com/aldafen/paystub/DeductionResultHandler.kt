/*
 * Turns a list of saved deduction items into pay stub deductions on the shared
 * NewPayStubActivity.payStub. For each saved item it builds a line, fills in the year-to-date
 * offset stored for this employee and item, appends it, and refreshes the owner's totals and
 * deduction list. The owner's offsetsYTD is recomputed after each item and once more at the end.
 */
package au.com.aldafen.paystub

import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.DatabaseHandler
import java.util.ArrayList

class DeductionResultHandler(private val owner: NewPayStubActivity): (ArrayList<DataTypes.PayStubSavedItem>) -> Unit {
    override fun invoke(result: ArrayList<DataTypes.PayStubSavedItem>) {
        for (item in result) {
            // The saved rate is passed in two places and the hours default to 1.0, so a plain
            // deduction starts as one unit at its saved rate.
            val paystubItem = DataTypes.PayStubItem(NewPayStubActivity.payStub.date, item.description, 0.0, item.rate, 1.0, item.rate, true)
            paystubItem.type = item.type
            // type 4 items keep their saved amount as hours instead of a rate
            if (item.type == 4) {
                paystubItem.hours = item.rate
                paystubItem.rate = 0.0
                paystubItem.value = 0.0
            }
            // The saved row's id links this line to its year-to-date history, and the lookup below
            // uses it.
            paystubItem.uniqueItemId = item.id
            // A new DatabaseHandler is opened for each item in the list.
            val db = DatabaseHandler(owner)
            val ytdOffset = db.queryItemsYTD(NewPayStubActivity.payStub.employeeId.toString(), paystubItem.uniqueItemId.toString())
            // The first matching row supplies the offset; with no history the offset is 0.0, so a
            // first-time deduction starts its year-to-date from zero.
            if (ytdOffset.isNotEmpty()) {
                paystubItem.tempYtdOffset = ytdOffset.first().ytd
            } else {
                paystubItem.tempYtdOffset = 0.0
            }
            NewPayStubActivity.payStub.deductions.add(paystubItem)
            owner.offsetsYTD = NewPayStubActivity.payStub.updateYTD(owner)
            owner.updateValues()
            owner.deductionAdaptor.notifyDataSetChanged()
        }
        // This also runs when the list is empty, so offsetsYTD is refreshed even when nothing was
        // added.
        owner.offsetsYTD = NewPayStubActivity.payStub.updateYTD(owner)
    }
}
