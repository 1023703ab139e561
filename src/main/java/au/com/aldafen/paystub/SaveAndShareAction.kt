/*
 * Saves with saveAction(false) first, then shares, so the share follows the save.
 */
package au.com.aldafen.paystub

class SaveAndShareAction(private val activity: NewPayStubActivity):() -> Unit  {
    override fun invoke() {
        activity.saveAction(false)
        activity.shareAction()
    }
}
