/*
 * Lists saved pay stubs grouped by date, newest first, and acts as the hub for printing, sharing,
 * duplicating, deleting and creating them. onViewCreated sets up every lateinit field, seeds
 * default saved items on first run, and wires the swipe buttons, row actions, search box and add
 * button. Afterwards initialized is set, so that onResume's update can reload the list from the
 * database. PDFs are built on the IO dispatcher before a print or share intent runs. A chain of
 * dialogs that asks for an in-app review is offered once more than two stubs have been saved.
 */
package au.com.aldafen.paystub

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.DataTypes.CompanyProfileLine
import au.com.aldafen.sharedliberaray.DataTypes.PayStub
import au.com.aldafen.sharedliberaray.DataTypes.PayStubSavedItem
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.Dialogs
import au.com.aldafen.sharedliberaray.PdfDocumentAdapter
import au.com.aldafen.sharedliberaray.PDFUtility
import au.com.aldafen.sharedliberaray.RecyclerAdaptors.PayStubsRecyclerAdaptor
import au.com.aldafen.sharedliberaray.SettingsModel
import au.com.aldafen.sharedliberaray.SwipeHelper
import au.com.aldafen.sharedliberaray.hideKeyboard
import au.com.aldafen.sharedliberaray.setMaxLength

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PayStubsFragment : Fragment() {
    /**
     * Holds the last database query. The search box and update both reload it before grouping.
     */
    private var initialList = arrayListOf<PayStub>()
    private lateinit var linearLayoutManager : LinearLayoutManager
    lateinit var manager: ReviewManager
    /**
     * Stays null until the review request made in initReviews succeeds, and askForReview does
     * nothing while it is null.
     */
    var reviewInfo: ReviewInfo? = null
    /**
     * Guards update so that it does not touch databaseHandler or adaptor before onViewCreated has
     * set them.
     */
    var initialized = false

    lateinit var mContext: Context
    lateinit var adaptor: PayStubsRecyclerAdaptor
    private lateinit var databaseHandler: DatabaseHandler
    /**
     * Passed into every NewPayStubActivity start. The CompanyProfile callback reloads it once the
     * profile is filled in.
     */
    lateinit var profileItems : ArrayList<CompanyProfileLine>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    /**
     * Asks the Play review API ahead of time for a ReviewInfo, so that askForReview can launch the
     * flow immediately later.
     */
    private fun initReviews() {
        manager = ReviewManagerFactory.create(mContext)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        request.addOnCompleteListener { requestTask ->
            if (requestTask.isSuccessful) {
                // We got the ReviewInfo object
                reviewInfo = requestTask.result
            }
        }
    }
    /**
     * Opens a chooser of apps for the support mailto address, with a blank subject and body. The
     * hand-built mailTo string is what the intent carries.
     */
    internal fun customerSupport() {
        val to = "support@mail.example"
        val subject = ""
        var body = ""

        val mailTo = "mailto:" + Uri.encode(to) +
                "?subject=" + Uri.encode(subject) +
                "&body=" + Uri.encode(body)
        val uri = Uri.parse("mailto:support@mail.example").buildUpon()
            .appendQueryParameter("subject", "")
            .appendQueryParameter("body", "")
            .build()
        // ACTION_SENDTO with mailto data offers only apps that handle email.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse(mailTo)
        startActivity(Intent.createChooser(emailIntent, "Contact Us"))
    }

    /**
     * Launches the in-app review flow only when a ReviewInfo has been fetched and the fragment is
     * attached to an activity.
     */
    internal fun askForReview() {
        if (reviewInfo != null) {
            activity?.let { activity ->
                val flow = manager.launchReviewFlow(activity, reviewInfo!!)
                // When the flow completes, the current versionName is recorded as
                // lastReviewVersion, which stops checkIAR from prompting again.
                flow.addOnCompleteListener { task ->
                    val model = SettingsModel(mContext)
                    model.lastReviewVersion = SettingsModel(mContext).versionName
                }.addOnFailureListener {  }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_pay_stubs, container, false)
    }

    /**
     * Shows a two-button dialog that cannot be cancelled. The user must pick one, and each button
     * runs its action before dismissing.
     */
    private fun reviewMessage(message: String,
                                     yesAction: () -> Unit, noAction: () -> Unit) {
        val inflater = LayoutInflater.from(context)
        val dialogLayout = inflater.inflate(R.layout.dialog_layout_options, null, false)
        val yesButton = dialogLayout.findViewById<Button>(R.id.dialog_yes)
        val noButton = dialogLayout.findViewById<Button>(R.id.dialog_no)
        val messageView = dialogLayout.findViewById<TextView>(R.id.dialog_message)
        messageView.text = message
        val builder = MaterialAlertDialogBuilder(mContext)
            .setView(dialogLayout).setCancelable(false)
        val dialog = builder.create()
        yesButton.setOnClickListener {
            yesAction()
            dialog.dismiss()
        }
        noButton.setOnClickListener {
            noAction()
            dialog.dismiss()
        }
        dialog.show()
    }
    /**
     * One-button variant used to end the review chain. Its action runs before the dialog closes.
     */
    internal fun closeMessage(closeAction: () -> Unit) {
        val inflater = LayoutInflater.from(context)
        val dialogLayout = inflater.inflate(R.layout.dialog_layout_single, null, false)
        val closeButton = dialogLayout.findViewById<Button>(R.id.dialog_close)
        val builder = MaterialAlertDialogBuilder(mContext)
            .setView(dialogLayout).setCancelable(false)
        val dialog = builder.create()
        closeButton.setOnClickListener {
            closeAction()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Runs the review prompt chain only after more than two saved stubs (for example, when
     * savedCount is 3) and while lastReviewVersion is blank.
     */
    private fun checkIAR() {
        if (SettingsModel(mContext).savedCount > 2) {
            if (SettingsModel(mContext).lastReviewVersion == "") {
                val message1 = getString(R.string.review_message1)
                // Yes leads to a second question about leaving a review. No leads to a question
                // about contacting support.
                reviewMessage(message1, {
                    val message2 = getString(R.string.review_message2)
                    reviewMessage(message2,{
                        askForReview()
                    }, {
                        // Declining at the second step records versionName, so the chain is not
                        // shown again.
                        closeMessage{
                            val model = SettingsModel(mContext)
                            model.lastReviewVersion = SettingsModel(mContext).versionName
                        }
                    })
                }, {
                    val message3 = getString(R.string.review_message3)
                    reviewMessage(message3,{
                        // Choosing support does not record a version, so the chain can appear
                        // again on the next update.
                        customerSupport()
                    }, {
                        closeMessage{
                            val model = SettingsModel(mContext)
                            model.lastReviewVersion = SettingsModel(mContext).versionName
                        }
                    })
                })
            }
        }
    }

    /**
     * Reloads stubs from the database, regroups them, and rechecks the review prompt on each
     * resume after the first setup.
     */
    private fun update() {
        if (!initialized) return
        // The list is refetched rather than reusing the in-memory copy, so stubs saved from
        // another screen appear.
        initialList = databaseHandler.queryPaystub()
        adaptor.updateList(getGroupedList(initialList))
        checkIAR()
    }
    override fun onResume() {
        super.onResume()
        update()
    }

    /**
     * Shows a spinner, builds the PDF off the main thread, then hands it to the system print
     * service through PdfDocumentAdapter.
     */
    internal fun printAction(context: Context, paystub: PayStub) {
        CoroutineScope(Dispatchers.Main).launch {
            val dialogs = Dialogs()

            // Show spinner
            val dialogView: View =
                LayoutInflater.from(context).inflate(R.layout.spinner_dialog, null, false)
            val dialog = dialogs.showCustom(context, dialogView)

            // prepareFileAsync switches to Dispatchers.IO itself, and the await resumes on the
            // main dispatcher, where the dialog and print calls run.
            val deferredDocument = GlobalScope.async { prepareFileAsync(context, paystub) }
            val documentFile = deferredDocument.await()

            // Remove spinner
            dialog.cancel()

            // print is only reached after the file exists, because await suspends until the PDF is
            // written.
            val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
            try {
                printManager.print(
                    "Document",
                    PdfDocumentAdapter(documentFile.absolutePath),
                    PrintAttributes.Builder().build()
                )
            } catch (e: java.lang.Exception) {
            }
        }
    }
    /**
     * Same spinner and PDF preparation as printAction, but the file goes to sharePdf instead of
     * the print service.
     */
    internal fun shareAction(context: Context, paystub: PayStub) {
        CoroutineScope(Dispatchers.Main).launch {
            val dialogs = Dialogs()

            // Show spinner
            val dialogView: View =
                LayoutInflater.from(context).inflate(R.layout.spinner_dialog, null, false)
            val dialog = dialogs.showCustom(context, dialogView)

            val deferredDocument = GlobalScope.async { prepareFileAsync(context, paystub) }

            val documentFile = deferredDocument.await()
            // Remove spinner
            dialog.cancel()
            sharePdf(context, documentFile)
        }
    }
    /**
     * Writes the PDF for the given stub on the IO dispatcher and returns the file PDFUtility
     * creates.
     */
    internal suspend fun prepareFileAsync(context: Context, paystub: PayStub): File {
        return withContext(Dispatchers.IO) {
            val pdfUtility = PDFUtility(context)
            pdfUtility.createPDF(paystub)
        }
    }

    /**
     * Builds the per-row options dialog. Each button runs its action and then dismisses, and
     * delete is a callback so that the caller picks which row to remove.
     */
    private fun optionsAction(item: PayStub, context: Context, delete: () -> Unit) {
        val dialogLayout = LayoutInflater.from(context).inflate(R.layout.options_layout, null, false)
        val duplicateButton = dialogLayout.findViewById<Button>(R.id.options_dialog_duplicate_Btn)
        val cancelButton = dialogLayout.findViewById<Button>(R.id.options_dialog_cancel_Btn)
        val sendButton = dialogLayout.findViewById<Button>(R.id.options_dialog_send_Btn)
        val printButton = dialogLayout.findViewById<Button>(R.id.options_dialog_print_Btn)
        val deleteButton = dialogLayout.findViewById<Button>(R.id.options_dialog_delete_Btn)

        val builder = MaterialAlertDialogBuilder(context)
            .setView(dialogLayout).setCancelable(false)
        val dialog = builder.create()

        sendButton.setOnClickListener {
            shareAction(dialogLayout.context, item)
            dialog.dismiss()
        }
        printButton.setOnClickListener {
            printAction(dialogLayout.context, item)
            dialog.dismiss()
        }
        deleteButton.setOnClickListener {
            delete()
            dialog.dismiss()
        }
        duplicateButton.setOnClickListener {
            // Duplicating is blocked once savedCount passes 4 (for example, 5) for unsubscribed
            // users, who are sent to SubscriptionActivity instead.
            if (SettingsModel(mContext).savedCount > 4) {
                if (!SettingsModel(mContext).subscribed) {
                    SubscriptionActivity.start(mContext){}
                    dialog.dismiss()
                    return@setOnClickListener
                }
            }
            // The copy is opened in NewPayStubActivity with true as the second argument, while
            // opening an existing stub passes false.
            val payStub = item.duplicate(dialogLayout.context)
            NewPayStubActivity.start(dialogLayout.context, true, payStub, profileItems)
            dialog.dismiss()
        }
        cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Refreshes the subscription state that the savedCount gates on this screen read.
        PurchaseSharedServices.shared.checkUserSubscription(view.context)
        profileItems = DatabaseHandler(view.context).queryProfileItems()
        // The company profile screen is started only when no profile lines exist and it is not
        // already running, so repeated view creation does not stack it.
        if (profileItems.isEmpty() && !CompanyProfile.running)
            CompanyProfile.start(view.context){ profileItems = DatabaseHandler(view.context).queryProfileItems() }

        // mContext must be set here, before the seeding below and initReviews, since both read it.
        mContext = view.context
        // On first run four saved items are seeded: three deductions of type 4 and one earning of
        // type 1. firstTime is then cleared so that this runs once.
        if (SettingsModel(mContext).firstTime) {
            DatabaseHandler(mContext).addItem(
                PayStubSavedItem(0, "Social Security", 6.2, 4))
            DatabaseHandler(mContext).addItem(
                PayStubSavedItem(0, "Medicare", 1.45, 4))
            DatabaseHandler(mContext).addItem(
                PayStubSavedItem(0, "Additional Medicare", 0.9, 4))
            DatabaseHandler(mContext).addItem(
                PayStubSavedItem(0, "Wage", 20.0, 1))
            SettingsModel(mContext).firstTime = false
        }
        initReviews()

        val recyclerView : RecyclerView = view.findViewById(R.id.recyclerView)

        linearLayoutManager = LinearLayoutManager(view.context)
        recyclerView.layoutManager = linearLayoutManager

        // databaseHandler is assigned here, and update and the search box both depend on it.
        databaseHandler= DatabaseHandler(view.context)
        initialList = databaseHandler.queryPaystub()
        val groupedList = getGroupedList(initialList)
        // The count includes the header rows that getGroupedList inserts, not just the stubs.
        DataTypes.listCount = groupedList.size

        adaptor = PayStubsRecyclerAdaptor(view.context, groupedList)

        // Each row's swipe reveals delete, send and print. The row is found through
        // viewHolder.absoluteAdapterPosition, and the pos argument is not used.
        val swipeHelper: SwipeHelper = object : SwipeHelper(
            view.context,
            recyclerView,
        ) {
            override fun instantiateUnderlayButton(
                viewHolder: RecyclerView.ViewHolder?,
                underlayButtons: MutableList<UnderlayButton>?
            ) {
                val deleteButton = UnderlayButton(
                    view.context.getString(R.string.delete),
                    0,
                    Color.parseColor("#FF3C30")
                ) { pos -> adaptor.deleteItem(viewHolder!!.absoluteAdapterPosition) }
                underlayButtons?.add(deleteButton)
                val sendButton = UnderlayButton(
                    view.context.getString(R.string.ns_send),
                    0,
                    Color.parseColor("#FF9502")
                ) { pos -> shareAction(view.context, adaptor.list[viewHolder!!.absoluteAdapterPosition])}
                underlayButtons?.add(sendButton)
                val printButton = UnderlayButton(
                    view.context.getString(R.string.ns_print),
                    0,
                    Color.parseColor("#C7C7CB")
                ) { pos -> printAction(view.context, adaptor.list[viewHolder!!.absoluteAdapterPosition])}
                underlayButtons?.add(printButton)
            }
        }

        // Tapping a row opens the stub in NewPayStubActivity with false, the same flag used for a
        // new stub.
        adaptor.itemSelectAction = { item: PayStub ->
            NewPayStubActivity.start(view.context, false, item, profileItems)
        }

        // The options dialog's delete removes the row at index i, the position the adapter
        // reported for the tapped item.
        adaptor.itemOptionsAction = { item: PayStub, i: Int ->
            optionsAction(item, view.context) { adaptor.deleteItem(i) }
        }
        recyclerView.adapter = adaptor

        val searchEdit = view.findViewById<EditText>(R.id.paystubs_search_edit)
        searchEdit.setMaxLength(50)
        // The keyboard is hidden when the search box loses focus.
        searchEdit.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                searchEdit.hideKeyboard()
            }
        }
        searchEdit.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Each edit refetches every stub from the database before filtering, so the search
                // always works on the full list.
                initialList = databaseHandler.queryPaystub()
                val filteredList = arrayListOf<PayStub>()
                filteredList.addAll(initialList.filter { item ->
                    if (p0.toString() == "") {
                        true
                    } else {
                        // A case-insensitive substring match on employee. For example, "ann"
                        // matches "Joanne", while blank text keeps every stub.
                        item.employee.lowercase().contains(p0.toString().lowercase())
                    }
                })
                // The filtered list is regrouped so that headers still separate the dates, then
                // the adapter is told to redraw.
                adaptor.list = getGroupedList(filteredList)
                adaptor.notifyDataSetChanged()
            }
        })
        val addPayStub = view.findViewById<View>(R.id.add_paystub)
        addPayStub.setOnClickListener {
            // Same subscription gate as duplicating: after more than 4 saved stubs, unsubscribed
            // users are sent to SubscriptionActivity.
            if (SettingsModel(mContext).savedCount > 4) {
                if (!SettingsModel(mContext).subscribed) {
                    SubscriptionActivity.start(mContext){}
                    return@setOnClickListener
                }
            }
            val newDate = Calendar.getInstance().time
            // A blank stub with id 0, dated now, and empty item lists is what NewPayStubActivity
            // receives for a new entry.
            val payStub = PayStub(0, "", "", "", newDate, 0.0,
                0.0, "", ArrayList(), ArrayList(), ArrayList(), 0.0)
            NewPayStubActivity.start(it.context, false, payStub, profileItems)
        }
        // Set last, so that update runs only once every lateinit field above exists.
        initialized = true
    }

    // Groups pay stubs by date, newest first, each group preceded by a header row
    private fun getGroupedList(initialList : ArrayList<PayStub>) : ArrayList<PayStub> {
        val groupedList = arrayListOf<PayStub>()
        val map = hashMapOf<Date, ArrayList<PayStub>>()
        if (initialList.isNotEmpty()) {
            // The first stub's date is given an empty group up front. The loop then finds that key
            // already present and appends to it, so the first stub is not counted twice.
            map[initialList[0].getPayStubDate()] = arrayListOf()
            // For example, stubs dated d1, d2, d1 give the map {d1: [s1, s3], d2: [s2]}, keeping
            // each date's original order.
            initialList.forEach { stub ->
                if (!map.containsKey(stub.getPayStubDate())) {
                    map[stub.getPayStubDate()] = arrayListOf()
                    map[stub.getPayStubDate()]?.add(stub)
                } else {
                    map[stub.getPayStubDate()]?.add(stub)
                }
            }
            val keys = map.keys
            // Keys sort newest first. With d2 later than d1, the result is [header d2, s2, header
            // d1, s1, s3].
            for (key in keys.sortedDescending()) {
                val items = map[key]
                if (items != null) {
                    // The header is a blank PayStub carrying only the group's date.
                    groupedList.add(
                        PayStub(
                            0,
                            "",
                            "",
                            "",
                            key,
                            0.0,
                            0.0,
                            "",
                            arrayListOf(),
                            arrayListOf(),
                            arrayListOf(),
                            0.0
                        )
                    )
                    // The header flag is what marks the row as a header rather than a real stub.
                    groupedList[groupedList.size - 1].header = true
                    groupedList.addAll(items)
                }
            }
        }
        return groupedList
    }

    /**
     * newInstance stores two strings in the arguments bundle, and onCreate reads nothing from it.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            PayStubsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}

/**
 * Offers the PDF to the apps that take one, through this app's file provider.
 */
internal fun sharePdf(context: Context, documentFile: File) {
    // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
    // configured paths, and sharing then stops without a message.
    val contentURI = try {
        FileProvider.getUriForFile(context, "au.com.aldafen.paystub", documentFile)
    } catch (e: IllegalArgumentException) {
        return
    }
    if (contentURI == null) {
        return
    }

    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    // The read grant lets the receiving app open the content URI without file permissions of its
    // own.
    shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

    shareIntent.putExtra(Intent.EXTRA_SUBJECT, documentFile.name)
    shareIntent.putExtra(Intent.EXTRA_STREAM, contentURI)
    shareIntent.type = "application/pdf"
    // Verify that the intent will resolve to an activity
    if (shareIntent.resolveActivity(context.packageManager) != null) {
        context.startActivity(shareIntent)
    }
}
