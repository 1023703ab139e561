/*
 * Shows the stored contacts in a swipeable list with a name search box, and either hands a tapped
 * contact back to the caller or opens it for editing. Callers launch it through the companion's
 * start, which saves the callback and mode in static fields that the tap handler reads later. The
 * list is loaded through DatabaseHandler and is re-queried and given to the adaptor again after
 * each edit, add or search keystroke.
 */
package au.com.aldafen.paystub

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.com.aldafen.sharedliberaray.DataTypes.Contact
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.RecyclerAdaptors
import au.com.aldafen.sharedliberaray.SwipeGestureLeft

class ContactsList : AppCompatActivity() {

    companion object {

        /**
         * Held in the companion, so each start call replaces the callback saved by any earlier
         * call.
         */
        private lateinit var completion: (Contact) -> Unit
        private var shouldReturn = false

        fun start(context: Context, shouldReturn: Boolean, initCompletion: (Contact) -> Unit) {
            completion = initCompletion
            ContactsList.shouldReturn = shouldReturn
            val intent = Intent(context, ContactsList::class.java)
            context.startActivity(intent)
        }
    }

    lateinit var adaptor: RecyclerAdaptors.ContactsRecyclerAdaptor
    lateinit var contacts: ArrayList<Contact>
    lateinit var filtersContacts: ArrayList<Contact>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contacts_list)
        supportActionBar?.hide()
        window.apply {
            statusBarColor = ContextCompat.getColor(this@ContactsList, R.color.white)
        }
        initViews()
    }

    private fun initViews() {

        contacts = DatabaseHandler(this).queryContacts()
        // At this point both names refer to the same list object; only a search builds a separate
        // filtered list.
        filtersContacts = contacts

        val listView = findViewById<RecyclerView>(R.id.contacts_list)
        listView.layoutManager = LinearLayoutManager(this)

        adaptor = RecyclerAdaptors.ContactsRecyclerAdaptor(this, filtersContacts)
        // In return mode the tapped contact goes to the saved callback and the screen closes;
        // otherwise NewContact opens it, and the list reloads from the database when that callback
        // runs.
        adaptor.itemSelectAction = { contact ->
            if (shouldReturn) {
                completion(contact)
                finish()
            } else {
                NewContact.start(this, contact) {
                    contacts = DatabaseHandler(this).queryContacts()
                    filtersContacts = contacts
                    adaptor.list = filtersContacts
                    adaptor.notifyDataSetChanged()
                }
            }
        }

        val itemTouchHelper = ItemTouchHelper(object : SwipeGestureLeft(this) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Only left swipes delete.
                if (direction == ItemTouchHelper.LEFT) {
                    // The position indexes the adaptor's current list, which after a search is the
                    // filtered list rather than the full one.
                    adaptor.deleteItem(viewHolder.absoluteAdapterPosition)
                }
            }
        })

        itemTouchHelper.attachToRecyclerView(listView)
        listView.adapter = adaptor

        findViewById<ImageButton>(R.id.contact_back_btn).setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.add_Contact).setOnClickListener {
            // A blank contact with id 0 is passed as the starting value, with the same reload
            // callback as editing.
            NewContact.start(this, Contact(0, "", "", "", "")) {
                contacts = DatabaseHandler(this).queryContacts()
                filtersContacts = contacts
                adaptor.list = filtersContacts
                adaptor.notifyDataSetChanged()
            }
        }

        findViewById<EditText>(R.id.contacts_search_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                // Each keystroke re-reads the database and keeps contacts whose contactName
                // contains the typed text, ignoring case. Typing "an" keeps "Dana" and "ANNA", and
                // an empty box keeps every contact.
                contacts = DatabaseHandler(this@ContactsList).queryContacts()
                filtersContacts = ArrayList(contacts.filter {
                    p0.toString() == "" || it.contactName.lowercase().contains(p0.toString().lowercase())
                })
                adaptor.list = filtersContacts
                adaptor.notifyDataSetChanged()
            }
        })
    }

}
