/*
 * Replaces the deduction at index with the item given at construction, not the invoke argument,
 * then refreshes the deductions list and recalculates values.
 */
package au.com.aldafen.paystub

import au.com.aldafen.sharedliberaray.DataTypes

class DeductionChangedAction(private val index: Int, private val item:DataTypes.PayStubItem, private val activity: NewPayStubActivity):(DataTypes.PayStubItem)->Unit{
    override fun invoke(it: DataTypes.PayStubItem) {
        // index must lie within deductions, or the set throws.
        NewPayStubActivity.payStub.deductions[index] = item
        activity.deductionAdaptor.notifyDataSetChanged()
        activity.updateValues()
    }

}
