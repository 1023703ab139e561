package au.com.aldafen.paystub

class ExitActivityAction(private val activity: NewPayStubActivity):() -> Unit{
    override fun invoke() {
        // Stateless callback that delegates to the activity's exitActivity.
        activity.exitActivity()
    }
}
