package au.com.aldafen.paystub

/**
 * Refreshes totals first, then recomputes year-to-date offsets with skip off and thisEmp on.
 */
class NewEarningSwipeGestureReset2(private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        activity.updateValues()
        activity.offsetsYTD = NewPayStubActivity.payStub.updateYTD(activity, skip = false, thisEmp = true)
    }
}
