/*
 * Closes the support message and hands closeMessage a SaveReviewVersionAfterSupportAction, which
 * records the current version as reviewed.
 */
package au.com.aldafen.paystub

class CheckIarSupportCloseAction(private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        activity.closeMessage(SaveReviewVersionAfterSupportAction(activity))
    }
}
