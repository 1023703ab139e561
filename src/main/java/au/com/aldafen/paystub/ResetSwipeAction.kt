package au.com.aldafen.paystub

class ResetSwipeAction(private val gesture: NewDeductionSwipeGesture): () -> Unit {
    override fun invoke() {
        // Wraps gesture.reset as a () -> Unit for callers expecting that type.
        gesture.reset()
    }
}
