package au.com.aldafen.paystub

class ResetSwipeAction(private val gesture: NewDeductionSwipeGesture): () -> Unit {
    override fun invoke() {
        // Cancels removing a deduction; reset rebuilds the list so the swiped row reappears.
        gesture.reset()
    }
}
