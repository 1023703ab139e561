/*
 * Turns a list of saved earning items into earning lines on the shared NewPayStubActivity.payStub.
 * For each one it copies the saved fields, looks up the stored year-to-date offset for this
 * employee and item, appends the line, and refreshes the owner's totals and list. Only the
 * updateYTD call after the loop stores its result in offsetsYTD.
 */
package au.com.aldafen.paystub

import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.DatabaseHandler
import java.util.ArrayList

class EarningResultHandler(private val owner: NewPayStubActivity): (ArrayList<DataTypes.PayStubSavedItem>) -> Unit {
    override fun invoke(result: ArrayList<DataTypes.PayStubSavedItem>) {
        for (item in result) {
            // The saved rate fills both rate slots and the hours default to 1.0, so a rate-based
            // earning starts as one unit at its saved rate.
            val paystubItem = DataTypes.PayStubItem(NewPayStubActivity.payStub.date, item.description, 0.0, item.rate, 1.0, item.rate, true)
            paystubItem.type = item.type
            // The id is set before the year-to-date lookup below, which searches by it.
            paystubItem.uniqueItemId = item.id
            // type 3 items keep their saved amount as hours instead of a rate
            if (item.type == 3) {
                paystubItem.hours = item.rate
                paystubItem.rate = 0.0
                paystubItem.value = 0.0
            }
            val db = DatabaseHandler(owner)
            val ytdOffset = db.queryItemsYTD(NewPayStubActivity.payStub.employeeId.toString(), paystubItem.uniqueItemId.toString())
            // The first stored row wins; an item with no history starts at 0.0.
            if (ytdOffset.isNotEmpty()) {
                paystubItem.tempYtdOffset = ytdOffset.first().ytd
            } else {
                paystubItem.tempYtdOffset = 0.0
            }
            NewPayStubActivity.payStub.earnings.add(paystubItem)
            owner.updateValues()
            owner.earningAdaptor.notifyDataSetChanged()
            // Inside the loop the result is thrown away; only the final call after the loop writes
            // offsetsYTD.
            NewPayStubActivity.payStub.updateYTD(owner)
        }
        owner.offsetsYTD = NewPayStubActivity.payStub.updateYTD(owner)
    }
}
