/*
 * Wraps the activity's setChanged call as a no-argument callback.
 */
package au.com.aldafen.paystub

class SetChangedAction(private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        activity.setChanged()
    }
}
