/*
 * Handles drag and swipe gestures on the deduction list of a new pay stub. Dragging a row swaps
 * entries in the shared NewPayStubActivity.payStub.deductions list and notifies the activity's
 * deduction adaptor. A left swipe opens a confirmation dialog: one option calls reset, and the
 * other hands the swiped row to RemoveDeductionAction. reset replaces the activity's deduction
 * adaptor with one over the shared list and rewires its row callbacks.
 */
package au.com.aldafen.paystub

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import au.com.aldafen.sharedliberaray.DataTypes.PayStubItem
import au.com.aldafen.sharedliberaray.Dialogs
import au.com.aldafen.sharedliberaray.RecyclerAdaptors.PayStubPayItemRecyclerAdaptor
import au.com.aldafen.sharedliberaray.SwipeGestureDragDrop
import java.util.Collections

class NewDeductionSwipeGesture(private val activity: NewPayStubActivity,
                               private val deductionsView: RecyclerView): SwipeGestureDragDrop(activity) {

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.absoluteAdapterPosition
        val to = target.absoluteAdapterPosition

        // The backing list is reordered before the adaptor is notified, so the moved rows show the
        // swapped items; e.g. from 2 and to 1 swaps deductions[2] and deductions[1].
        Collections.swap(NewPayStubActivity.payStub.deductions, from, to)
        activity.deductionAdaptor.notifyItemMoved(from, to)

        return false
    }

    fun reset() {
        // Bind an empty adaptor first so the list is cleared before it is rebuilt
        val blankDedu: ArrayList<PayStubItem> = ArrayList()

        activity.deductionAdaptor = PayStubPayItemRecyclerAdaptor(activity, blankDedu)
        deductionsView.adapter = activity.deductionAdaptor
        activity.deductionAdaptor.notifyDataSetChanged()

        val deducs: ArrayList<PayStubItem> = NewPayStubActivity.payStub.deductions
        // The pay stub's own deductions list is passed here, the same list that onMove swaps.
        activity.deductionAdaptor = PayStubPayItemRecyclerAdaptor(activity, deducs)

        // Tapping a row opens the deduction editor with that item, its year-to-date offset and a
        // callback holding the row's index.
        activity.deductionAdaptor.selectItem = { selItem: PayStubItem, index: Int ->
            NewDeduction.start(activity, selItem, selItem.tempYtdOffset, DeductionChangedAction(index, selItem, activity)) }

        // After an item's values change, totals and the year-to-date offsets are recomputed.
        activity.deductionAdaptor.updateParent = { activity.updateValues() }

        activity.deductionAdaptor.setChanged = { activity.setChanged() }

        deductionsView.adapter = activity.deductionAdaptor
        activity.deductionAdaptor.notifyDataSetChanged()
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Only left swipes prompt for removal; the dialog's reset option restores the list by
        // rebuilding the adaptor.
        if (direction == ItemTouchHelper.LEFT) {
            Dialogs().showOptionsBtn(activity, activity.getString(R.string.alert_title), activity.getString(R.string.alert_remove),
                ResetSwipeAction(this), RemoveDeductionAction(viewHolder, this, activity))
        }
    }
}
