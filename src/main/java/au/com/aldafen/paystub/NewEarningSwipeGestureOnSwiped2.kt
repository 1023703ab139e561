package au.com.aldafen.paystub

import androidx.recyclerview.widget.RecyclerView

class NewEarningSwipeGestureOnSwiped2(private val holder: RecyclerView.ViewHolder, private val receiver: EarningSwipeGesture, private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        // Position is read on confirm, and the list is rebuilt before totals are refreshed.
        val curOffset = holder.absoluteAdapterPosition
        NewPayStubActivity.payStub.earnings.removeAt(curOffset)
        receiver.reset()
        activity.updateValues()
    }
}
