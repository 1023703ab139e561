/*
 * Callback that runs the activity's saveAction with its default arguments.
 */
package au.com.aldafen.paystub

class SaveAction(private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        activity.saveAction()
    }
}
