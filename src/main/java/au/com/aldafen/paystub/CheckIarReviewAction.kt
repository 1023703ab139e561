package au.com.aldafen.paystub

/**
 * Starts the in-app review.
 */
class CheckIarReviewAction(private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        activity.askForReview()
    }
}
