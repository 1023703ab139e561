/*
 * Screen that edits one contact, received through static companion state rather than the intent.
 * start() stores the contact and a callback, then launches the activity. onCreate copies the
 * stored contact and fills the fields. For a contact with a non-zero id it also loads this year's
 * earnings and deductions lists. Saving writes the fields back into that same contact object, then
 * adds or updates it in DatabaseHandler, runs the callback and closes.
 */
package au.com.aldafen.paystub

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.Dialogs
import au.com.aldafen.sharedliberaray.RecyclerAdaptors
import au.com.aldafen.sharedliberaray.SettingsModel
import au.com.aldafen.sharedliberaray.setMaxLength

class NewContact : AppCompatActivity() {

    private lateinit var name: EditText
    private lateinit var email: EditText
    private lateinit var phone: EditText
    private lateinit var address: EditText
    private lateinit var employeeSSNo: EditText
    private lateinit var earningsYTD: java.util.ArrayList<DataTypes.FilteredPaystubItems>
    private lateinit var deductionsYTD: java.util.ArrayList<DataTypes.FilteredPaystubItems>
    private lateinit var startDate: java.util.Date
    /**
     * Set in initView from whether the name is empty. It decides between addContact and the update
     * path in saveAction.
     */
    var isNew = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_contact)

        supportActionBar?.hide()
        window.statusBarColor = ContextCompat.getColor(this, R.color.gray_background)

        // If start() was never called, the screen closes at once. The pointer is not cleared
        // afterwards, so a later launch reuses the last contact.
        contactPointer?.let {
            contact = it
            initView()
        } ?: finish()
    }

    private fun initView() {

        findViewById<ImageButton>(R.id.new_contact_back_btn).setOnClickListener { finish() }
        findViewById<Button>(R.id.new_contact_done_btn).setOnClickListener { saveAction() }

        try {
            // An empty name marks a contact treated as new, even if its id is non-zero.
            isNew = contact.contactName == ""
        } catch (e: RuntimeException) {
            finish()
        }

         name = findViewById<EditText>(R.id.contact_name_edit).apply {
             setMaxLength(40)
             setText(contact.contactName)
         }
        email = findViewById<EditText>(R.id.contact_email_edit).apply {
            setMaxLength(40)
            setText(contact.email)
        }
        phone = findViewById<EditText>(R.id.contact_phone_edit).apply {
            setMaxLength(12)
            setText(contact.phone)
        }
        address = findViewById<EditText>(R.id.contact_address_edit).apply {
            setMaxLength(50)
            setText(contact.address)
        }
        employeeSSNo = findViewById<EditText>(R.id.contact_employeeSS_edit).apply {
            setMaxLength(50)
            setText(contact.employeeSSNo)
        }

        // startDate and the two lists are only set here. The update branch of saveAction reads
        // them, so a contact with a non-empty name is expected to also have a non-zero id.
        if (contact.id != 0) {
            findViewById<LinearLayout>(R.id.contact_earnings_deductions_YTD_layout).visibility = View.VISIBLE
            // The start of the year in settings; a start month of 6 gives 1 July.
            startDate = SettingsModel(this).yearStart
            // saveAction passes these same list objects back to updateEarningsYTD and
            // updateDeductionsYTD, with the same startDate.
            earningsYTD = DatabaseHandler(this).getEarningsYTD(contact.id, startDate)
            deductionsYTD = DatabaseHandler(this).getDeductionsYTD(contact.id, startDate)
            findViewById<RecyclerView>(R.id.contact_earnings_list).apply {
                layoutManager = LinearLayoutManager(this@NewContact)
                adapter = RecyclerAdaptors.YTDRecyclerAdaptor(this@NewContact, earningsYTD)
            }
            findViewById<RecyclerView>(R.id.contact_deductions_list).apply {
                layoutManager = LinearLayoutManager(this@NewContact)
                adapter = RecyclerAdaptors.YTDRecyclerAdaptor(this@NewContact, deductionsYTD)
            }
        }
    }

    private fun saveAction() {
        // Only an empty name blocks saving. A name of spaces is accepted.
        if (name.text.toString() == ""){
            Dialogs().showAlertBtn(this, getString(R.string.alert_warning), getString(R.string.alert_no_employee))
            return
        }
        // contact is the same object the caller passed to start(), so the caller sees these edits
        // even before the database call.
        contact.apply {
            contactName = name.text.toString()
            email = this@NewContact.email.text.toString()
            phone = this@NewContact.phone.text.toString()
            address = this@NewContact.address.text.toString()
            employeeSSNo = this@NewContact.employeeSSNo.text.toString()
        }
        val db = DatabaseHandler(this)
        // A new contact never had its year-to-date lists loaded, so only the contact row is
        // written.
        if (isNew) db.addContact(contact)
        else {
            db.updateContact(contact)
            db.updateEarningsYTD(contact.id, earningsYTD, startDate)
            db.updateDeductionsYTD(contact.id, deductionsYTD, startDate)
        }
        // The callback runs before finish, so the caller can refresh its list with the saved
        // contact.
        completion.invoke()
        finish()
    }

    companion object {
        /**
         * These fields are shared by every instance. A second start() before the first screen
         * opens replaces the contact and callback it will use.
         */
        private var contactPointer: DataTypes.Contact? = null
        private lateinit var contact: DataTypes.Contact
        private lateinit var completion: () -> Unit
        fun start(context: Context, initContact: DataTypes.Contact, initCompletion: () -> Unit) {
            contactPointer = initContact
            completion = initCompletion
            context.startActivity(Intent(context, NewContact::class.java))
        }
    }

}
