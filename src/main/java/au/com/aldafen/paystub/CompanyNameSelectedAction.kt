/*
 * Puts the chosen company name into the company field; the shared pay stub is not touched.
 */
package au.com.aldafen.paystub

class CompanyNameSelectedAction(private val activity: NewPayStubActivity): (String) -> Unit {
    override fun invoke(name: String) {
        activity.companyView.setText(name)
    }
}
