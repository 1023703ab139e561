/*
 * Handles dragging and swiping in the pay stub details list. Dragging swaps entries in the shared
 * NewPayStubActivity.payStub.details list. A left swipe on an editable row asks whether to remove
 * it. Either answer ends in activity.resetDetails, which redraws the list from those shared
 * details, with the row either removed or put back.
 */
package au.com.aldafen.paystub

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.Dialogs
import au.com.aldafen.sharedliberaray.RecyclerAdaptors
import au.com.aldafen.sharedliberaray.SwipeGestureDragDrop
import java.util.Collections

class DetailsSwipeGesture(val activity: NewPayStubActivity) : SwipeGestureDragDrop(activity){
    /**
     * As the drag passes each neighbour, rows are swapped one step at a time, and the adaptor is
     * told of each move so the views match the list.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.absoluteAdapterPosition
        val toPosition = target.absoluteAdapterPosition
        Collections.swap(NewPayStubActivity.payStub.details, fromPosition, toPosition)
        activity.adaptor.notifyItemMoved(fromPosition, toPosition)
        return false
    }

    fun reset() {
        activity.resetDetails()
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val adapter: RecyclerAdaptors.PayStubDetailsRecyclerAdaptor = recyclerView.adapter as RecyclerAdaptors.PayStubDetailsRecyclerAdaptor
        val detail: DataTypes.PayStubDetail = adapter.list[viewHolder.absoluteAdapterPosition]
        // Details that are not editable get 0 here, so they cannot be swiped and never reach the
        // remove prompt.
        if (detail.isEditable) {
            return super.getSwipeDirs(recyclerView, viewHolder)
        }
        return  0
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if (direction == ItemTouchHelper.LEFT) {
            Dialogs().showOptionsBtn(
                activity,
                activity.applicationInfo.loadLabel(activity.packageManager).toString(),
                activity.getString(R.string.alert_remove),
                {
                    reset()
                },
                {
                    // The position is read only when removal is chosen, from the swiped holder.
                    val position = viewHolder.absoluteAdapterPosition
                    NewPayStubActivity.payStub.details.removeAt(position)
                    activity.resetDetails()
                },
            )
        }
    }

}
