package au.com.aldafen.paystub

/**
 * Opens an email to customer support.
 */
class CheckIarSupportAction(private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        activity.customerSupport()
    }
}
