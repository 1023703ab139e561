/*
 * Removes the earning at the row's absolute adapter position from the pay stub kept on
 * NewPayStubActivity, resets the swipe receiver, then refreshes the screen's values.
 */
package au.com.aldafen.paystub

import androidx.recyclerview.widget.RecyclerView

class RemoveEarningAction(private val holder: RecyclerView.ViewHolder, private val receiver: EarningSwipeGesture, private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        val position = holder.absoluteAdapterPosition
        NewPayStubActivity.payStub.earnings.removeAt(position)
        receiver.reset()
        activity.updateValues()
    }
}
