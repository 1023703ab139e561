/*
 * Shows an Android screen for editing the company profile as a reorderable list of lines such as
 * logo, name, address, email, phone and free text. profileItems is loaded from DatabaseHandler and
 * handed to ProfileRecyclerAdaptor, and the drag, swipe, add and gallery handlers all change that
 * one list in place before asking the adaptor to refresh. Callers open the screen through start,
 * which stores the completion callback first. The done button requires every NAME line to be
 * filled, replaces the stored profile, then passes the name to the callback. When nothing is
 * stored yet, six empty default lines are created and the only way out is done.
 */
package au.com.aldafen.paystub

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.DbBitmapUtility
import au.com.aldafen.sharedliberaray.Dialogs
import au.com.aldafen.sharedliberaray.RecyclerAdaptors
import au.com.aldafen.sharedliberaray.SwipeGestureDragDrop

import java.util.Collections

class CompanyProfile : AppCompatActivity() {
    companion object {
        /**
         * Set true by start just before launching and set false on each path that closes the
         * screen.
         */
        var running = false
        /**
         * Set through start before the activity is shown; in a process that the system started
         * again it does nothing, and the done button only saves the profile.
         */
        private var completion: (String) -> Unit = {}
        /**
         * completion is assigned before startActivity so the new screen's done button calls this
         * callback; a later start replaces it.
         */
        fun start(context: Context, initCompletion: (String) -> Unit) {
            completion = initCompletion
            val intent = Intent(context, CompanyProfile::class.java)
            running = true
            context.startActivity(intent)
        }
    }
    /**
     * True only when the database returned no profile lines; it then disables system back and
     * hides the back button.
     */
    private var isFirstTime = false

    lateinit var profileItems: ArrayList<DataTypes.CompanyProfileLine>
    lateinit var adaptor: RecyclerAdaptors.ProfileRecyclerAdaptor
    private lateinit var addBtn: ImageButton
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_profile)
        supportActionBar?.hide()
        window.statusBarColor = ContextCompat.getColor(this, R.color.gray_background)
        initViews()
    }

    override fun onBackPressed() {
        // During first-time use, system back is ignored entirely, so done is the only exit and a
        // name must be entered.
        if(isFirstTime) return
        // Any NAME line with empty text blocks leaving and shows a warning instead.
        profileItems.forEach{
            if (it.type == DataTypes.ProfileEntryType.NAME && it.text.isEmpty()){
                Dialogs().showAlertBtn(this, getString(R.string.alert_warning), getString(R.string.alert_no_company) )
                return
            }
        }
        running = false
        super.onBackPressed()
    }

    private fun saveAction(){
        val db = DatabaseHandler(this)
        //Delete and re-add
        db.deleteCompanyProfile()
        for (item in profileItems){
            db.addProfileItem(item)
        }

    }

    private fun initProfileFirstTimeUse(){
        isFirstTime = true
        // LOGO comes first and NAME second; every default line has id 0, empty text and no image
        // bytes.
        profileItems.add(DataTypes.CompanyProfileLine(0, "", DataTypes.ProfileEntryType.LOGO, ByteArray(0)))
        profileItems.add(DataTypes.CompanyProfileLine(0, "", DataTypes.ProfileEntryType.NAME, ByteArray(0)))
        profileItems.add(DataTypes.CompanyProfileLine(0, "", DataTypes.ProfileEntryType.ADDRESS1, ByteArray(0)))
        profileItems.add(DataTypes.CompanyProfileLine(0, "", DataTypes.ProfileEntryType.ADDRESS2, ByteArray(0)))
        profileItems.add(DataTypes.CompanyProfileLine(0, "", DataTypes.ProfileEntryType.EMAIL, ByteArray(0)))
        profileItems.add(DataTypes.CompanyProfileLine(0, "", DataTypes.ProfileEntryType.PHONE, ByteArray(0)))
    }

    //Image selection
    internal fun openGalleryForImage() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        // Request code 100 must match the check in onActivityResult.
        startActivityForResult(intent, 100)
    }

    //Image Load Setup
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                val uri = data.data
                if (uri != null) {
                    // Below API 28 the MediaStore helper decodes the image; from 28 on
                    // ImageDecoder does.
                    val bitmap: Bitmap = if (Build.VERSION.SDK_INT < 28) {
                        MediaStore.Images.Media.getBitmap(
                            contentResolver,
                            uri
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        val source = ImageDecoder.createSource(contentResolver, uri);
                        ImageDecoder.decodeBitmap(source)
                    }

                    // Every LOGO line receives the encoded picture; if no LOGO line remains, the
                    // picked image is discarded.
                    profileItems.forEach{
                        if (it.type == DataTypes.ProfileEntryType.LOGO){
                            it.hasImage = true
                            it.imageBytes = DbBitmapUtility.getBytes(bitmap)
                            adaptor.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    private fun initViews(){
        val context = this
        profileItems = DatabaseHandler(context).queryProfileItems()
        if(profileItems.isEmpty()){
             initProfileFirstTimeUse()
        }

        //Recycler view
        val recyclerView: RecyclerView = findViewById(R.id.profile_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adaptor gets the same list object, so later adds and swaps here appear after a
        // notify call.
        adaptor = RecyclerAdaptors.ProfileRecyclerAdaptor(context, profileItems)
        adaptor.imageSelection = { openGalleryForImage() }
        //Drag / Drop / Swipe
        val swipeHandler = object : SwipeGestureDragDrop(this) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // ItemTouchHelper reports one step at a time, so dragging a line from position 0
                // to 2 swaps 0 with 1, then 1 with 2.
                Collections.swap(profileItems, viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
                adaptor.list = profileItems
                adaptor.notifyDataSetChanged()
                return true
            }
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Only left swipes remove a line; other directions leave the list unchanged.
                if (direction == ItemTouchHelper.LEFT) {
                    adaptor.deleteItem(viewHolder.absoluteAdapterPosition)
                }
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        recyclerView.adapter = adaptor

        //Buttons
        addBtn = findViewById(R.id.profile_new)
        addBtn.setOnClickListener{
            // New lines are free text appended at the end.
            profileItems.add(DataTypes.CompanyProfileLine(0, "", DataTypes.ProfileEntryType.TEXT, ByteArray(0)))
            adaptor.notifyDataSetChanged()
        }

        val doneBtn: Button = findViewById(R.id.company_profile_done_btn)
        doneBtn.setOnClickListener{
            // Holds the last NAME line's text, so [LOGO, NAME "X", TEXT] yields "X"; with no NAME
            // line at all, an empty string is passed on.
            var companyName = ""
            profileItems.forEach{
                if (it.type == DataTypes.ProfileEntryType.NAME && it.text.isEmpty()){
                    Dialogs().showAlertBtn(this, getString(R.string.alert_warning), getString(R.string.alert_no_company) )
                    return@setOnClickListener
                }
                if (it.type == DataTypes.ProfileEntryType.NAME && it.text.isNotEmpty()){
                    companyName = it.text
                }
            }
            // The profile is saved before the callback runs, so the callback can read the stored
            // lines.
            running = false
            saveAction()
            completion(companyName)
            finish()
        }
        val backBtn: ImageButton = findViewById(R.id.company_profile_back_btn)
        // Closes without saving, so edits since opening are lost.
        backBtn.setOnClickListener{
            running = false
            finish()
        }
        // Hidden on first-time use so the screen cannot be left without a saved profile.
        backBtn.visibility = if(isFirstTime) View.GONE else View.VISIBLE
    }
}
