package au.com.aldafen.paystub

/**
 * Passes the adaptor's change signal on to the activity's setChanged.
 */
class NewEarningSwipeGestureReset3(private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        activity.setChanged()
    }
}
