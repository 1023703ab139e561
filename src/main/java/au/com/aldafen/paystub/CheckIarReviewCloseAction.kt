/*
 * Closes the review message and hands closeMessage a SaveReviewVersionAction, which records the
 * current version as reviewed.
 */
package au.com.aldafen.paystub

class CheckIarReviewCloseAction(private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        activity.closeMessage (SaveReviewVersionAction(activity))
    }
}
