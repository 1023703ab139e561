package au.com.aldafen.paystub

/**
 * Refreshes the totals and the year-to-date offsets after a row's amount is edited.
 */
class UpdateValuesAction(private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        activity.updateValues()
    }
}
