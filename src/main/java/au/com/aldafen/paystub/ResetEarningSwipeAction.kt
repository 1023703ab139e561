/*
 * Wraps the given earning swipe gesture's reset as a no-argument callback.
 */
package au.com.aldafen.paystub

class ResetEarningSwipeAction(private val receiver: EarningSwipeGesture): () -> Unit {
    override fun invoke() = receiver.reset()
}
