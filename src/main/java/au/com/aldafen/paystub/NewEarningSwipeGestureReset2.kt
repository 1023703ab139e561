package au.com.aldafen.paystub

/**
 * Refreshes totals first, then recomputes year-to-date offsets with save off and overRideYTD on.
 */
class NewEarningSwipeGestureReset2(private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        activity.updateValues()
        activity.offsetsYTD = NewPayStubActivity.payStub.updateYTD(activity, save = false, overRideYTD = true)
    }
}
