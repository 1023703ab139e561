/*
 * Handles dragging and swiping in the earnings list, keeping NewPayStubActivity.payStub.earnings
 * and the activity's earningAdaptor in step. Dragging swaps entries in the list. A left swipe
 * opens a remove prompt, and this gesture is passed to both of its actions. The swiped view holder
 * and the activity are also passed to the removal action.
 */
package au.com.aldafen.paystub

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import au.com.aldafen.sharedliberaray.Dialogs
import au.com.aldafen.sharedliberaray.RecyclerAdaptors
import au.com.aldafen.sharedliberaray.SwipeGestureDragDrop
import java.util.ArrayList
import java.util.Collections

class EarningSwipeGesture(val activity: NewPayStubActivity, val earnings: RecyclerView) : SwipeGestureDragDrop(activity) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.absoluteAdapterPosition
        val toPosition = target.absoluteAdapterPosition
        Collections.swap(NewPayStubActivity.payStub.earnings, fromPosition, toPosition)
        activity.earningAdaptor.notifyItemMoved(fromPosition, toPosition)
        return false
    }


    fun reset() {
        // An empty adaptor is attached first, so the list drops every view it holds, including the
        // swiped one, before the adaptor over the real earnings is attached.
        activity.earningAdaptor = RecyclerAdaptors.PayStubPayItemRecyclerAdaptor(activity, ArrayList())
        earnings.adapter = activity.earningAdaptor
        activity.earningAdaptor.notifyDataSetChanged()

        activity.earningAdaptor = RecyclerAdaptors.PayStubPayItemRecyclerAdaptor(
            activity,
            NewPayStubActivity.payStub.earnings
        )
        // A fresh adaptor carries none of the earlier hooks, so all three callbacks are set again;
        // without them, taps and edits would no longer reach the activity.
        activity.earningAdaptor.selectItem = EditEarningAction(activity)

        activity.earningAdaptor.updateParent = UpdateValuesAction(activity)
        activity.earningAdaptor.setChanged = SetChangedAction(activity)

        earnings.adapter = activity.earningAdaptor
        activity.earningAdaptor.notifyDataSetChanged()

    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if (direction == ItemTouchHelper.LEFT) {
            Dialogs().showOptionsBtn(
                activity,
                activity.getString(R.string.alert_title),
                activity.getString(R.string.alert_remove),
                ResetEarningSwipeAction(this),
                RemoveEarningAction(viewHolder, this, activity),
            )
        }
    }
}
