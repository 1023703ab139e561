package au.com.aldafen.paystub

/**
 * Stateless callback that forwards to the activity's customerSupport.
 */
class CheckIarSupportAction(private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        activity.customerSupport()
    }
}
