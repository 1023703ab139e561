package au.com.aldafen.paystub

/**
 * Stateless callback that forwards to the activity's askForReview.
 */
class CheckIarReviewAction(private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        activity.askForReview()
    }
}
