package au.com.aldafen.paystub

class ExitActivityAction(private val activity: NewPayStubActivity):() -> Unit{
    override fun invoke() {
        // Closes the editor without saving.
        activity.exitActivity()
    }
}
