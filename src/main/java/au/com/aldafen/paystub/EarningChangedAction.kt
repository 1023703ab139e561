/*
 * Stores an edited earning into the shared pay stub at a fixed index, then refreshes the earnings
 * list and recalculates values.
 */
package au.com.aldafen.paystub

import au.com.aldafen.sharedliberaray.DataTypes

class EarningChangedAction(private val index: Int, private val activity: NewPayStubActivity):(DataTypes.PayStubItem)->Unit{
    override fun invoke(it: DataTypes.PayStubItem) {
        // index is fixed at construction and must still be within earnings.
        NewPayStubActivity.payStub.earnings[index] = it
        activity.earningAdaptor.notifyDataSetChanged()
        activity.updateValues()
    }
}
