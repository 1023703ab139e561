/*
 * Removes a swiped deduction from the shared pay stub, resets the swipe gesture and recalculates
 * values.
 */
package au.com.aldafen.paystub

import androidx.recyclerview.widget.RecyclerView

class RemoveDeductionAction(private val viewHolder: RecyclerView.ViewHolder, private val gesture: NewDeductionSwipeGesture, private val activity: NewPayStubActivity):()-> Unit{
    override fun invoke() {
        // The position is read when invoked, not when built, so it must still match the row in
        // deductions.
        val position = viewHolder.absoluteAdapterPosition
        NewPayStubActivity.payStub.deductions.removeAt(position)
        gesture.reset()
        activity.updateValues()
    }

}
