/*
 * Edits one pay stub kept in the companion, so the screens it opens and their callback objects all
 * change the same object. onCreate fills defaults for a stub without a row, loads each item's
 * stored YTD offset, fills the fields and lists, and wires each button to a screen whose result
 * comes back through a callback. Header edits are copied into the stub at once and set the unsaved
 * flag, and updateValues recomputes the totals after item changes. saveAction writes the stub and
 * the YTD offsets; preview, print and share first build a PDF off the main thread through withPdf.
 */
package au.com.aldafen.paystub

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import au.com.aldafen.paystub.databinding.ActivityNewPayStubBinding
import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.Dialogs
import au.com.aldafen.sharedliberaray.Helper
import au.com.aldafen.sharedliberaray.PdfDocumentAdapter
import au.com.aldafen.sharedliberaray.PreviewPaystub
import au.com.aldafen.sharedliberaray.RecyclerAdaptors
import au.com.aldafen.sharedliberaray.SettingsModel

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import java.io.File
import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Creates, edits and duplicates one pay stub, held in the companion so the callback classes and
 * the screens it opens all work on the same object.
 */
class NewPayStubActivity : AppCompatActivity() {
    companion object {
        lateinit var payStub: DataTypes.PayStub
        // true for a duplicate: it carries an id but has no row yet, so saving inserts it
        private var isDuplicate = false
        private var profileItems = ArrayList<DataTypes.CompanyProfileLine>()

        /**
         * Must be called before the activity is launched, because onCreate reads these fields and
         * closes itself when payStub was never set.
         */
        fun start(context: Context, initIsDuplicate: Boolean, initPayStub: DataTypes.PayStub, initProfileItems: ArrayList<DataTypes.CompanyProfileLine>) {
            isDuplicate = initIsDuplicate
            payStub = initPayStub
            profileItems = initProfileItems
            context.startActivity(Intent(context, NewPayStubActivity::class.java))
        }

        /**
         * False in a process that the system started again, where start() has not run.
         */
        private fun started() = ::payStub.isInitialized
    }

    private lateinit var binding: ActivityNewPayStubBinding
    lateinit var companyView: EditText
    lateinit var employeeName: EditText
    lateinit var commentsTitle: EditText
    lateinit var signatureTitle: EditText
    lateinit var grossPay: TextView
    lateinit var grossPayEdit: EditText
    lateinit var grossPayTitle: EditText
    lateinit var totalDeductions: TextView
    lateinit var totalDeductionsEdit: EditText
    lateinit var totalDeductionsTitle: EditText
    lateinit var netPay: TextView
    lateinit var netPayEdit: EditText
    lateinit var earningAdaptor: RecyclerAdaptors.PayStubPayItemRecyclerAdaptor
    lateinit var deductionAdaptor: RecyclerAdaptors.PayStubPayItemRecyclerAdaptor
    lateinit var adaptor: RecyclerAdaptors.PayStubDetailsRecyclerAdaptor
    /**
     * Replaced by the result of payStub.updateYTD each time the totals are recomputed or a save
     * links the employee.
     */
    var offsetsYTD = ArrayList<DataTypes.ItemsYTD>()
    lateinit var manager: ReviewManager
    /**
     * Stays null until the review request succeeds; askForReview does nothing while it is null.
     */
    var reviewInfo: ReviewInfo? = null
    // unsaved changes; a stub without a row (new or duplicate) is inserted on save
    private var changed = false
    /**
     * Decides between insert and update in saveAction; it is cleared after the first insert, so a
     * second save rewrites the same row.
     */
    private var isNew = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored after the process was stopped, there is no pay stub to edit.
        if (!started()) { finish(); return }
        binding = ActivityNewPayStubBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        window.statusBarColor = ContextCompat.getColor(this, R.color.gray_background)
        companyView = binding.nsCompanyEdit; employeeName = binding.nsItemEmployeeName
        commentsTitle = binding.nsCommentsTitleEdit; signatureTitle = binding.nsSignatureTitleEdit
        grossPay = binding.nsItemGrossValue; grossPayEdit = binding.nsItemGrossValueEdit; grossPayTitle = binding.nsItemGrossTitle
        totalDeductions = binding.nsItemDeductionValue; totalDeductionsEdit = binding.nsItemDeductionValueEdit
        totalDeductionsTitle = binding.nsItemDeductionTitle; netPay = binding.nsNetValue; netPayEdit = binding.nsNetValueEdit
        // The edit fields of the three totals start hidden and only their text views show.
        listOf(grossPayEdit, totalDeductionsEdit, netPayEdit).forEach { it.visibility = View.GONE }

        val model = SettingsModel(this)
        val db = DatabaseHandler(this)
        // A duplicate counts as new even though it carries an id: a duplicate with id 12 gives
        // isNew true and is inserted as a new row.
        isNew = isDuplicate || payStub.id == 0
        // A new stub gets its number, date and pay period lines and the default titles.
        if (payStub.id == 0 && payStub.details.isEmpty()) {
            // While the setting still holds -1 it is seeded from the database's next paystub id,
            // so numbering follows the rows already stored.
            if (model.nextSerialNo == -1) model.nextSerialNo = db.nextPaystubId().toInt()
            // The number is the prefix, the fixed text "0000", then the next serial: prefix "PS"
            // and serial 7 give "PS00007".
            payStub.serial = model.paystubPrefix + "0000" + model.nextSerialNo
            // The number 1 marks the number line; readFields copies that line's text back into
            // payStub.serial, so editing the line changes the serial.
            payStub.details.add(DataTypes.PayStubDetail(model.paystubNoTitle, payStub.serial, 1, false))
            payStub.details.add(DataTypes.PayStubDetail(model.paystubDateTitle, Helper().dateToString(payStub.date), 2, false))
            payStub.details.add(DataTypes.PayStubDetail(model.payPeriodTitle, "", 3, true))
            // The company name is the text of the first NAME entry of the profile, or empty when
            // the profile has none.
            payStub.name = profileItems.firstOrNull { it.type == DataTypes.ProfileEntryType.NAME }?.text ?: ""
            payStub.grossPayTitle = model.grossPaytitle; payStub.totalDeductionTitle = model.totalDeductionTitle
            payStub.commentsTitle = model.commentTitle; payStub.signatureTitle = model.signatureTitle
        }
        // Each item's stored YTD offset is loaded, so saving writes it back unchanged unless edited.
        for (item in payStub.earnings + payStub.deductions) {
            // Only the first stored row for this employee and item is used; with no row the item
            // keeps the offset it already has.
            db.queryItemsYTD(payStub.employeeId.toString(), item.uniqueItemId.toString()).firstOrNull()?.let { item.tempYtdOffset = it.ytd }
        }
        binding.nsTitleEdit.setText(payStub.title)
        companyView.setText(payStub.name)
        employeeName.setText(payStub.employee)
        commentsTitle.setText(payStub.commentsTitle)
        signatureTitle.setText(payStub.signatureTitle)

        // All three lists scroll vertically and get their adapters below, details through
        // resetDetails and the items through their gesture objects' reset.
        listOf(binding.nsDetailsList, binding.nsEarningsList, binding.nsDeductionsList).forEach { it.layoutManager = LinearLayoutManager(this) }
        resetDetails()
        ItemTouchHelper(DetailsSwipeGesture(this)).attachToRecyclerView(binding.nsDetailsList)
        val earningGesture = EarningSwipeGesture(this, binding.nsEarningsList)
        // reset runs before the helper is attached, so the list already has its adapter when
        // swiping starts.
        earningGesture.reset()
        ItemTouchHelper(earningGesture).attachToRecyclerView(binding.nsEarningsList)
        val deductionGesture = NewDeductionSwipeGesture(this, binding.nsDeductionsList)
        deductionGesture.reset()
        ItemTouchHelper(deductionGesture).attachToRecyclerView(binding.nsDeductionsList)
        // Each totals callback is invoked once here to fill its row from the stub before the user
        // edits anything.
        GrossPayValues(this)(); TotalDeductionsValues(this)(); NetPayValues(this, binding.listPaystubNetPayTitle)()

        listOf(binding.nsNextCname, binding.nsNextCname1).forEach { it.setOnClickListener { CompanyProfile.start(this, CompanyNameSelectedAction(this)) } }
        listOf(binding.nsNextContact, binding.nsNextContact1).forEach { it.setOnClickListener { ContactsList.start(this, true, SelectEmployeeAction(this)) } }
        binding.nsNewDetails.setOnClickListener {
            // A blank detail line of type 0 is appended and the list rebuilt so the new row shows.
            payStub.details.add(DataTypes.PayStubDetail("", "", 0, true))
            resetDetails()
            setChanged()
        }
        binding.nsNewEarning.setOnClickListener {
            // The catalogue is opened with 1 for earnings; the deduction button passes 2, the same
            // number it sets as the item's type.
            addItem({ SelectPayItems.start(this, 1, EarningResultHandler(this)) }) {
                val item = DataTypes.PayStubItem(payStub.date, "", 0.0, 0.0, 0.0, 0.0, true)
                // The new item has the stub's date and zero amounts; the handler gets the same
                // object, so the editor's changes reach the stub through it.
                NewPayEarning.start(this, item, initCompletion = EarningItemHandler(this, item))
            }
        }
        binding.nsNewDeduction.setOnClickListener {
            addItem({ SelectPayItems.start(this, 2, DeductionResultHandler(this)) }) {
                val item = DataTypes.PayStubItem(payStub.date, "", 0.0, 0.0, 1.0, 0.0, true)
                // Type 2 marks the new item as a deduction before the deduction editor opens.
                item.type = 2
                NewDeduction.start(this, item, initCompletion = DeductionAddedHandler(this, item))
            }
        }
        // EditPay gets 1, 2 or 3 for gross pay, deductions or net pay together with the callback
        // that redraws that row.
        binding.nsNextGrossPay.setOnClickListener { EditPay.start(this, 1, payStub, GrossPayValues(this)) }
        binding.nsNextTotalDeduction.setOnClickListener { EditPay.start(this, 2, payStub, TotalDeductionsValues(this)) }
        binding.nsNextNetValue.setOnClickListener { EditPay.start(this, 3, payStub, NetPayValues(this, binding.listPaystubNetPayTitle)) }
        binding.nsShowYTDSwitch.isChecked = model.printYTD
        // The switch writes the setting at once and does not call setChanged, so toggling it never
        // prompts to save.
        binding.nsShowYTDSwitch.setOnCheckedChangeListener { _, isChecked -> SettingsModel(this).printYTD = isChecked }
        listOf(binding.nsNextComments, binding.nsNextComments1).forEach { it.setOnClickListener {
            // The title passed is the one currently typed, not the stored one; the result returns
            // through CommentsSelectedAction.
            AddComments.start(this, CommentDetails(commentsTitle.text.toString(), payStub.comments, payStub.showComments), CommentsSelectedAction(this))
        } }
        listOf(binding.nsNextSignature, binding.nsNextSignature1).forEach { it.setOnClickListener {
            val documentDate = Helper().dateToString(payStub.getPayStubDate())
            // The signature screen gets an empty Path to draw on and the earlier signature bytes,
            // which it shows until something new is drawn.
            Signature.start(this, SignatureDetails(signatureTitle.text.toString(), Helper().dateToString(payStub.signatureDate),
                documentDate, payStub.signatureMatch, android.graphics.Path(), payStub.showSignature, payStub.signatureBytes), SignatureSelectedAction(this))
        } }
        binding.nsSaveBtn.setOnClickListener { saveAction() }
        binding.nsCancelBtn.setOnClickListener {
            // With unsaved changes the user picks between leaving without saving and saving;
            // otherwise the screen closes at once.
            if (changed) {
                Dialogs().show3OptionsBtn(this, applicationInfo.loadLabel(packageManager).toString(),
                    "Do you want to save your changes?", ExitActivityAction(this), SaveAction(this))
            } else exitActivity()
        }
        binding.nsPreviewBtn.setOnClickListener {
            // The PDF is built by prepareDeferredFile and handed to the preview screen together
            // with the stub.
            withPdf(::prepareDeferredFile) { PreviewPaystub.start(this, it, payStub, CreatePdfEmptyAction) }
        }
        binding.nsPrintBtn.setOnClickListener {
            withPdf(::printDeferredFile) { documentFile ->
                val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager
                try {
                    // The PDF file's path is given to the print framework through
                    // PdfDocumentAdapter with default print attributes.
                    printManager.print("Document", PdfDocumentAdapter(documentFile.absolutePath), PrintAttributes.Builder().build())
                } catch (e: java.lang.Exception) {
                }
            }
        }
        // An unsaved stub is saved first, staying on this screen, then shared.
        listOf(binding.nsSendBtn, binding.nsShareBtn).forEach { it.setOnClickListener { if (changed || isNew) SaveAndShareAction(this)() else shareAction() } }
        // Unlike send and share, the text button never saves first; it builds its PDF with
        // textActionDeferredFile.
        binding.nsTextBtn.setOnClickListener { shareAction(::textActionDeferredFile) }

        // Attached after the fields are filled, so only later edits count as changes; each edit is
        // copied into the stub at once, so the totals' callbacks show the current titles.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every keystroke copies all header fields back into the stub, so the stub matches the
            // screen even without saving.
            override fun afterTextChanged(s: Editable?) { readFields(); setChanged() }
        }
        listOf(binding.nsTitleEdit, companyView, employeeName, grossPayTitle, totalDeductionsTitle, commentsTitle, signatureTitle).forEach { it.addTextChangedListener(watcher) }
        // Setup ends with no unsaved changes, whatever the calls above set, so cancelling right
        // away closes without asking.
        changed = false
        initReviews()
        // The rating prompt may appear before the review request completes; reviewInfo is then
        // still null and askForReview does nothing.
        checkIAR()
    }

    override fun onBackPressed() {
        // Back behaves like the cancel button, including the save prompt when there are unsaved
        // changes.
        binding.nsCancelBtn.performClick()
    }

    fun setChanged() {
        changed = true
    }

    /**
     * Totals follow the items: net pay is gross pay less the deductions, and the YTD totals follow.
     */
    fun updateValues() {
        payStub.totalEarnings = payStub.earnings.sumOf { it.value }
        payStub.totalDeductions = payStub.deductions.sumOf { it.value }
        // Earnings of 1000 and 200 with deductions of 300 give 1200 gross, 300 deducted and 900
        // net.
        payStub.value = payStub.totalEarnings - payStub.totalDeductions
        offsetsYTD = payStub.updateYTD(this, false, true)
        // The three totals callbacks redraw their rows from the recomputed values.
        GrossPayValues(this)(); TotalDeductionsValues(this)(); NetPayValues(this, binding.listPaystubNetPayTitle)()
    }

    fun resetDetails() {
        // The adaptor works on payStub.details itself, so edits in the rows change the stub's
        // lines in place; it is rebuilt whenever lines are added.
        adaptor = RecyclerAdaptors.PayStubDetailsRecyclerAdaptor(this, payStub.details)
        adaptor.setChanged = { setChanged() }
        adaptor.updateTerms = {}
        binding.nsDetailsList.adapter = adaptor
    }

    // Offers the saved items of the catalogue or a brand-new item.
    private fun addItem(saved: () -> Unit, new: () -> Unit) {
        // Choice 0 is the catalogue entry and any other choice the new item.
        MaterialAlertDialogBuilder(this).setItems(arrayOf(getString(R.string.menu_items), "New item")) { _, which ->
            if (which == 0) saved() else new()
        }.show()
    }

    // Copies the header fields into the stub; the number and date come from their detail lines.
    private fun readFields() {
        payStub.title = binding.nsTitleEdit.text.toString()
        payStub.name = companyView.text.toString()
        payStub.employee = employeeName.text.toString()
        payStub.grossPayTitle = grossPayTitle.text.toString()
        payStub.totalDeductionTitle = totalDeductionsTitle.text.toString()
        payStub.commentsTitle = commentsTitle.text.toString()
        payStub.signatureTitle = signatureTitle.text.toString()
        // With no type-1 line the serial stays as it was.
        payStub.details.firstOrNull { it.type == 1 }?.let { payStub.serial = it.text }
        payStub.date = payStub.getPayStubDate()
    }

    /**
     * A stub without a row is inserted and advances the saved count and the next number; a saved
     * one is rewritten. Each item's YTD offset is stored for the employee.
     */
    fun saveAction(exit: Boolean = true) {
        readFields()
        // Saving stops before any database write while the employee name is empty; the unsaved
        // flag is left set.
        if (payStub.employee.isEmpty()) {
            Dialogs().showAlertBtn(this, getString(R.string.alert_warning), getString(R.string.alert_no_employee))
            return
        }
        val db = DatabaseHandler(this)
        // links a typed employee name to a contact
        if (payStub.employeeId == 0) offsetsYTD = payStub.updateYTD(this, true, true)
        if (isNew) {
            db.addPaystub(payStub)
            // savedCount is what checkIAR compares with 2, and the next serial moves on so the
            // next new stub gets a fresh number.
            SettingsModel(this).savedCount = SettingsModel(this).savedCount + 1
            SettingsModel(this).nextSerialNo = SettingsModel(this).nextSerialNo + 1
            isNew = false
        } else {
            db.updatePaystub(payStub)
        }
        for (item in payStub.earnings + payStub.deductions) {
            // The offset is stored by employee id and item id, the same keys onCreate reads it
            // back with, so the next stub for this employee starts from it.
            db.updateIYTD(payStub.employeeId, item.uniqueItemId, item.tempYtdOffset, item.description)
        }
        changed = false
        // Passing false keeps the screen open after saving.
        if (exit) exitActivity()
    }

    fun exitActivity() {
        finish()
    }

    suspend fun prepareFileAsync(context: Context): File {
        return withContext(Dispatchers.IO) {
            // The PDF is built on the IO dispatcher and the caller resumes with the finished file.
            createPayStubPdf(context)
        }
    }

    /**
     * Shows the spinner while the PDF is built off the main thread, then hands the file on.
     */
    private fun withPdf(prepare: suspend (NewPayStubActivity, Context) -> File, action: (File) -> Unit) {
        // Fields are read first so the PDF shows what is typed even if no watcher has fired.
        readFields()
        CoroutineScope(Dispatchers.Main).launch {
            val dialogView: View = LayoutInflater.from(this@NewPayStubActivity).inflate(R.layout.spinner_dialog, null, false)
            val dialog = Dialogs().showCustom(this@NewPayStubActivity, dialogView)
            // The caller waits on the main thread without blocking it, so the spinner stays drawn
            // while the file is built.
            val documentFile = GlobalScope.async { prepare(this@NewPayStubActivity, this@NewPayStubActivity) }.await()
            dialog.cancel()
            // The action runs on the main thread after the spinner is closed.
            action(documentFile)
        }
    }

    fun shareAction(prepare: suspend (NewPayStubActivity, Context) -> File = ::shareDeferredFile) {
        // The default builder is shareDeferredFile; the text button passes textActionDeferredFile.
        withPdf(prepare) { sharePdf(this, it) }
    }

    private fun initReviews() {
        manager = ReviewManagerFactory.create(this)
        manager.requestReviewFlow().addOnCompleteListener { requestTask ->
            if (requestTask.isSuccessful) {
                reviewInfo = requestTask.result
            }
        }
    }

    fun customerSupport() {
        // Subject and body are empty; the address is URI-encoded into a mailto link and offered
        // through a chooser.
        val mailTo = "mailto:" + Uri.encode("support@mail.example") + "?subject=" + Uri.encode("") + "&body=" + Uri.encode("")
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse(mailTo)
        startActivity(Intent.createChooser(emailIntent, "Contact Us"))
    }

    fun askForReview() {
        if (reviewInfo != null) {
            manager.launchReviewFlow(this, reviewInfo!!).addOnCompleteListener {
                // The current version is recorded when the flow completes, whether or not it
                // succeeded, which stops checkIAR from asking again.
                SettingsModel(this).lastReviewVersion = SettingsModel(this).versionName
            }.addOnFailureListener { }
        }
    }

    private fun reviewMessage(message: String, yesAction: () -> Unit, noAction: () -> Unit) {
        val dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_layout_options, null, false)
        dialogLayout.findViewById<TextView>(R.id.dialog_message).text = message
        // The dialog cannot be dismissed by tapping outside or pressing back; only its two buttons
        // close it.
        val dialog = MaterialAlertDialogBuilder(this).setView(dialogLayout).setCancelable(false).create()
        // Each button runs its action before the dialog is dismissed.
        dialogLayout.findViewById<Button>(R.id.dialog_yes).setOnClickListener {
            yesAction()
            dialog.dismiss()
        }
        dialogLayout.findViewById<Button>(R.id.dialog_no).setOnClickListener {
            noAction()
            dialog.dismiss()
        }
        dialog.show()
    }

    fun closeMessage(closeAction: () -> Unit) {
        val dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_layout_single, null, false)
        val dialog = MaterialAlertDialogBuilder(this).setView(dialogLayout).setCancelable(false).create()
        dialogLayout.findViewById<Button>(R.id.dialog_close).setOnClickListener {
            closeAction()
            dialog.dismiss()
        }
        dialog.show()
    }

    // Asks for a rating once more than 2 stubs are saved, until a version is recorded.
    private fun checkIAR() {
        if (SettingsModel(this).savedCount > 2 && SettingsModel(this).lastReviewVersion == "") {
            reviewMessage(getString(R.string.review_message1), {
                // A yes to the first message leads to the review offer, a no to the support offer;
                // each offer then gets its own pair of actions.
                reviewMessage(getString(R.string.review_message2), CheckIarReviewAction(this), CheckIarReviewCloseAction(this))
            }, {
                reviewMessage(getString(R.string.review_message3), CheckIarSupportAction(this), CheckIarSupportCloseAction(this))
            })
        }
    }
}
