/*
 * Turns the app's lists into RecyclerView rows: invoices, estimates, receipts, pay stubs, their
 * detail lines and items, saved items, invoice figures, links, images, contacts and profile lines.
 * Each adapter keeps a mutable list and inflates a layout in onCreateViewHolder. onBindViewHolder
 * then hands the list element at that position to its ViewHolder's bindItems, which fills the
 * views and attaches listeners. Listeners write edits straight into the bound data objects and
 * report through lambda properties such as setChanged, updateParent or itemSelectAction. These
 * lambdas are lateinit, so the owning screen must assign them before the first edit or tap, or
 * reading them throws. Several deleteItem methods ask for confirmation through Dialogs and, on the
 * confirming callback, delete from the database, remove the element from list and redraw; the
 * other callback only redraws.
 */
package au.com.aldafen.sharedliberaray

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.aldafen.sharedliberaray.DataTypes.FiguresType
import au.com.aldafen.sharedliberaray.DataTypes.Invoice
import au.com.aldafen.sharedliberaray.DataTypes.PayStub
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import java.util.Calendar
import android.text.InputType
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import java.util.ArrayList
import au.com.aldafen.sharedliberaray.DataTypes.Contact
import au.com.aldafen.sharedliberaray.DataTypes.CustomerContact
import au.com.aldafen.sharedliberaray.DataTypes.PayStubSavedItem
import au.com.aldafen.sharedliberaray.DataTypes.CompanyProfileLine
import au.com.aldafen.sharedliberaray.DataTypes.ProfileEntryType

// Recycler view adapters for the app's lists, each with its view holder and its
// delete action.
class RecyclerAdaptors {
    /**
     * Lists invoices with date header rows mixed in. An element whose header flag is set becomes a
     * header row showing its date, and every other element becomes a row with customer, total and
     * serial. The two action lambdas are lateinit, so they must be set before any row or options
     * button is tapped.
     */
    class InvoicesRecyclerAdaptor(
        context: Context, initList: ArrayList<Invoice>
    ) : RecyclerView.Adapter<InvoicesRecyclerAdaptor.ViewHolder>() {

        /**
         * Replaced whole by updateList and shortened by deleteItem; the positions handed to the
         * callbacks are indexes into this list.
         */
        var list: ArrayList<Invoice> = initList
        private val mContext = context
        /**
         * Receives the invoice of a tapped row.
         */
        lateinit var itemSelectAction: (item: Invoice) -> Unit
        /**
         * Receives the invoice and the holder's position at tap time, which can be passed on as
         * the index for deleteItem.
         */
        lateinit var itemOptionsAction: (item: Invoice, index: Int) -> Unit

        /**
         * The row layout is inflated first and swapped for the header layout when viewType is 0,
         * the value getItemViewType gives header elements; an element with header = true therefore
         * gets item_layout_header.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            var viewLayout = LayoutInflater.from(parent.context)
                .inflate(R.layout.pay_stub_item_layout, parent, false)
            if (viewType == 0)
                viewLayout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_layout_header, parent, false)
            return ViewHolder(viewLayout, this, viewType)
        }

        /**
         * type is fixed when the holder is created. RecyclerView only reuses a holder for
         * positions with the same view type, so the branch taken in bindItems always matches the
         * layout that was inflated.
         */
        class ViewHolder(itemView: View,val adaptor: InvoicesRecyclerAdaptor,val type: Int) :
            RecyclerView.ViewHolder(itemView) {

            @SuppressLint("SetTextI18n")
            fun bindItems(item: Invoice) {
                // A header holder looks up only the header text view and fills it with the invoice
                // date formatted by Helper.
                if(type == 0) {
                    itemView.findViewById<TextView>(R.id.list_item_header).text =
                        Helper().longDateToString(item.date)
                }else {
                    itemView.findViewById<TextView>(R.id.list_employee_name).text = item.customer
                    // The value column is set to an empty string on every bind, so nothing from an
                    // earlier binding of a reused view remains in it.
                    itemView.findViewById<TextView>(R.id.list_value).text = ""
                    // The total comes from the invoice's figures under FiguresType.Total and is
                    // formatted with the currency taken from the view's context.
                    itemView.findViewById<TextView>(R.id.list_ytd).text =
                        item.getFigure(FiguresType.Total).toFormatStringWithCurrency(itemView.context)
                    itemView.findViewById<TextView>(R.id.list_serial).text = item.serial
                    itemView.findViewById<ImageButton>(R.id.ps_list_options)
                        .setOnClickListener {
                            // absoluteAdapterPosition is read when the button is pressed, not when
                            // the row is bound, so it reflects where the row sits at that moment.
                            adaptor.itemOptionsAction(item,this.absoluteAdapterPosition)
                        }
                    itemView.setOnClickListener { adaptor.itemSelectAction(item) }
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Header elements map to view type 0 and all others to 1; onCreateViewHolder and
            // ViewHolder.type both depend on exactly these two values.
            return if (!list[position].header) 1 else 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.bindItems(item)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        //update the list with a new list and then refresh the view
        fun updateList(updateList: ArrayList<Invoice>) {
            // The adapter keeps the caller's list object itself, so anything the caller later does
            // to that object shows after the next notify call.
            list = updateList
            // Every row is redrawn, because no per-item change information is passed in.
            notifyDataSetChanged()
        }

        /**
         * Only redraws. It is used as the non-deleting dialog callback, so the row is drawn again
         * from the unchanged list.
         */
        private fun reset() {
            notifyDataSetChanged()
        }

        /**
         * Shows a remove confirmation titled with the app's label. The first callback passed to
         * showOptionsBtn only redraws. The second reads list[index], deletes that invoice from the
         * database, removes it from list and redraws. index is used when the confirming callback
         * runs, so it must still point at the same element then.
         */
        fun deleteItem(index: Int){
            // show alert and then delete item

            val appName = mContext.applicationInfo.loadLabel(mContext.packageManager).toString()
            Dialogs().showOptionsBtn(mContext,appName,
                mContext.getString(R.string.alert_remove),
                { reset() },
                {
                    val handler = DatabaseHandler(mContext)
                    // The element is read before removeAt, so the object deleted from the database
                    // is the same one taken out of the list.
                    val invoiceToDelete = list[index]
                    handler.deleteInvoice(invoiceToDelete)
                    list.removeAt(index)
                    notifyDataSetChanged()
                })
        }
    }
    /**
     * Same shape as InvoicesRecyclerAdaptor, used for estimate invoices. Header elements become
     * date rows and the others show customer, total and serial. Deletion goes through the same
     * confirm, database delete, list remove and redraw sequence.
     */
    class EstimateRecyclerAdaptor(context: Context, initList: ArrayList<Invoice>
    ) : RecyclerView.Adapter<EstimateRecyclerAdaptor.ViewHolder>() {

        var list: ArrayList<Invoice> = initList
        private val mContext = context
        lateinit var itemSelectAction: (item: Invoice) -> Unit
        lateinit var itemOptionsAction: (item: Invoice, index: Int) -> Unit


        /**
         * viewType 0, given for header elements, selects item_layout_header; any other value keeps
         * pay_stub_item_layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            var viewLayout = LayoutInflater.from(parent.context)
                .inflate(R.layout.pay_stub_item_layout, parent, false)
            if (viewType == 0)
                viewLayout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_layout_header, parent, false)

            return ViewHolder(viewLayout, this,viewType)

        }

        /**
         * The holder's type decides which views bindItems looks up, so it must match the layout
         * inflated for it.
         */
        class ViewHolder(itemView: View,val adaptor: EstimateRecyclerAdaptor,val type: Int) :
            RecyclerView.ViewHolder(itemView) {


            @SuppressLint("SetTextI18n")
            fun bindItems(item: Invoice) {
                if(type == 0) {
                    itemView.findViewById<TextView>(R.id.list_item_header).text =
                        Helper().longDateToString(item.date)
                }else {
                    itemView.findViewById<TextView>(R.id.list_employee_name).text = item.customer
                    // The total figure, formatted with currency, fills the year-to-date column,
                    // while the value column is blanked.
                    itemView.findViewById<TextView>(R.id.list_ytd).text = item.getFigure(FiguresType.Total).toFormatStringWithCurrency(itemView.context)
                    itemView.findViewById<TextView>(R.id.list_value).text = ""
                    itemView.findViewById<TextView>(R.id.list_serial).text = item.serial
                    itemView.findViewById<ImageButton>(R.id.ps_list_options)
                        .setOnClickListener {
                            // The position is taken at click time and passed with the captured
                            // estimate to itemOptionsAction.
                            adaptor.itemOptionsAction(item,this.absoluteAdapterPosition)
                        }
                    itemView.setOnClickListener { adaptor.itemSelectAction(item)  }
                }
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.bindItems(item)

        }

        override fun getItemViewType(position: Int): Int {
            // Header flag true gives 0 and false gives 1, matching the layout choice in
            // onCreateViewHolder.
            return if (!list[position].header) 1 else 0
        }

        override fun getItemCount(): Int {
            return list.size
        }

        //update the list with a new list and then refresh the view
        fun updateList(updateList: ArrayList<Invoice>) {
            // The caller's list object becomes the adapter's list, and the full redraw picks up
            // its contents.
            list = updateList
            notifyDataSetChanged()
        }

        private fun reset() {
            notifyDataSetChanged()
        }

        /**
         * Confirming calls deleteInvoice with list[index] and then removes the same position; the
         * other callback only redraws.
         */
        fun deleteItem(index: Int){
            // show alert and then delete item

            val appName = mContext.applicationInfo.loadLabel(mContext.packageManager).toString()
            Dialogs().showOptionsBtn(mContext,appName,
                mContext.getString(R.string.alert_remove),
                { reset() },
                {
                    val handler = DatabaseHandler(mContext)
                    val invoiceToDelete = list[index]
                    handler.deleteInvoice(invoiceToDelete)
                    list.removeAt(index)
                    notifyDataSetChanged()
                })

        }
    }

    /**
     * Pay stubs with date header rows. A header's date is formatted with the date format from
     * SettingsModel rather than Helper's long format, and the other rows show employee, value,
     * year-to-date total and serial.
     */
    class PayStubsRecyclerAdaptor(context: Context, initList: ArrayList<PayStub>) : RecyclerView.Adapter<PayStubsRecyclerAdaptor.ViewHolder>() {
        private val mContext = context
        var list = initList
        /**
         * Receives the pay stub of a tapped row; it must be set before any tap.
         */
        lateinit var itemSelectAction:((PayStub)->Unit)
        /**
         * Receives the pay stub and its position at tap time from the options button.
         */
        lateinit var itemOptionsAction:((PayStub,Int)->Unit)
        class ViewHolder(itemView: View, val adaptor: PayStubsRecyclerAdaptor, val type: Int): RecyclerView.ViewHolder(itemView){
            fun bindItems(item: PayStub){
                if(type==0) {
                    val label = itemView.findViewById<TextView>(R.id.list_item_header)
                    // SettingsModel is created on each header bind, so a changed date format
                    // setting shows the next time a header is bound.
                    label.text = item.date.dateToString(SettingsModel(adaptor.mContext).dateFormat)
                } else {
                    val employee = itemView.findViewById<TextView>(R.id.list_employee_name)
                    employee.text = item.employee

                    val valueLabel = itemView.findViewById<TextView>(R.id.list_value)
                    // The stub's own value and its totalYTD fill the two money columns, both
                    // formatted with the context's currency.
                    valueLabel.text = item.value.toFormatStringWithCurrency(itemView.context)

                    val valueYTDLabel = itemView.findViewById<TextView>(R.id.list_ytd)
                    valueYTDLabel.text = item.totalYTD.toFormatStringWithCurrency(itemView.context)

                    val serial= itemView.findViewById<TextView>(R.id.list_serial)
                    serial.text = item.serial

                    val btn = itemView.findViewById<ImageButton>(R.id.ps_list_options)
                    btn.setOnClickListener {
                        adaptor.itemOptionsAction(item,this.absoluteAdapterPosition)
                    }

                    itemView.setOnClickListener {
                        adaptor.itemSelectAction(item)
                    }
                }
            }
        }
        override fun getItemCount(): Int {
            return list.size
        }
        override fun getItemViewType(position: Int): Int {
            // The header flag picks view type 0, and any other stub gets 1.
            return if(list[position].header) 0 else 1
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // pay_stub_item_layout is the default; item_layout_header replaces it only for view
            // type 0.
            var view = LayoutInflater.from(parent.context).inflate(R.layout.pay_stub_item_layout, parent, false)
            if(viewType==0) {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_layout_header, parent, false)
            }
            return ViewHolder(view, this,viewType)
        }
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindItems(list[position])
        }
        fun updateList(updateList: ArrayList<PayStub>){
            this.list = updateList
            notifyDataSetChanged()
        }
        private fun reset(){
            notifyDataSetChanged()
        }

        /**
         * The dialog is titled with the app label. Confirming passes list[index] to deletePaystub,
         * then removes that position and redraws.
         */
        fun deleteItem(index: Int){
            val appName = mContext.applicationInfo.loadLabel(mContext.packageManager).toString()
            val dialogs=Dialogs()
            val body = mContext.getString(R.string.alert_remove)
            // First action cancels and redraws the list, second removes the item permanently
            dialogs.showOptionsBtn(mContext,appName,body, { reset() }) {
                val db = DatabaseHandler(mContext)
                db.deletePaystub(list[index])
                list.removeAt(index)
                notifyDataSetChanged()
            }
        }
    }
    /**
     * Receipts as invoices with date header rows. Non-header rows use receipt_item_layout and show
     * serial, total and customer, with an options button and a row tap wired to the two lambdas.
     */
    class ReceiptRecyclerAdaptor(context: Context, initList: ArrayList<Invoice>) : RecyclerView.Adapter<ReceiptRecyclerAdaptor.ViewHolder>() {
        private val mContext = context
        var list = initList
        lateinit var itemSelectAction:((Invoice)->Unit)
        lateinit var itemOptionsAction:((Invoice,Int)->Unit)
        class ViewHolder(itemView: View, val adaptor: ReceiptRecyclerAdaptor, val type: Int): RecyclerView.ViewHolder(itemView){
            fun bindItems(item: Invoice){
                if(type==0) {
                    val helper = Helper()
                    val label = itemView.findViewById<TextView>(R.id.list_item_header)
                    // A header receipt shows its date in Helper's long date format.
                    label.text = helper.longDateToString(item.date)
                } else {
                    val serialLabel = itemView.findViewById<TextView>(R.id.receipt_item_serial)
                    serialLabel.text = item.serial
                    val valueLabel = itemView.findViewById<TextView>(R.id.receipt_item_value)
                    // The receipt total comes from FiguresType.Total, as for invoices.
                    valueLabel.text = item.getFigure(FiguresType.Total).toFormatStringWithCurrency(itemView.context)

                    val customerLabel = itemView.findViewById<TextView>(R.id.receipt_customer)
                    customerLabel.text = item.customer

                    val btn = itemView.findViewById<ImageButton>(R.id.receipt_list_options)
                    btn.setOnClickListener {
                        // Options get the captured receipt and the holder's current position.
                        adaptor.itemOptionsAction(item,this.absoluteAdapterPosition)
                    }

                    itemView.setOnClickListener {
                        adaptor.itemSelectAction(item)
                    }
                }
            }
        }
        override fun getItemCount(): Int {
            return list.size
        }
        override fun getItemViewType(position: Int): Int {
            // Header elements map to type 0 and the rest to type 1.
            return if(list[position].header) 0 else 1
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // receipt_item_layout is used for rows and item_layout_header for type 0.
            var view = LayoutInflater.from(parent.context).inflate(R.layout.receipt_item_layout, parent, false)
            if(viewType==0) {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_layout_header, parent, false)
            }
            return ViewHolder(view, this,viewType)
        }
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindItems(list[position])
        }
        fun updateList(updateList: ArrayList<Invoice>){
            this.list = updateList
            notifyDataSetChanged()
        }
        private fun reset(){
            notifyDataSetChanged()
        }

        /**
         * Confirming deletes the receipt through deleteInvoice, so receipts are removed by the
         * same database call as invoices.
         */
        fun deleteItem(index: Int){
            val appName = mContext.applicationInfo.loadLabel(mContext.packageManager).toString()
            val dialogs= Dialogs()
            val body = mContext.getString(R.string.alert_remove)
            // First action cancels and redraws the list, second removes the item permanently
            dialogs.showOptionsBtn(mContext,appName,body, { reset() }) {
                val db = DatabaseHandler(mContext)
                db.deleteInvoice(list[index])
                list.removeAt(index)
                notifyDataSetChanged()
            }
        }
    }



    /**
     * Editable title and text lines of a receipt, each with an icon. Edits are written into the
     * PayStubDetail objects straight away. A date picked on a type 12 or 13 line is reported
     * through updateTerms, and all other edits go through setChanged.
     */
    class ReceiptDetailsRecyclerAdaptor(context: Context, initList: ArrayList<DataTypes.PayStubDetail>) : RecyclerView.Adapter<ReceiptDetailsRecyclerAdaptor.ViewHolder>() {

        /**
         * Called after a title or text edit, a type 2 date pick or a time pick.
         */
        lateinit var setChanged:() -> Unit
        /**
         * Called after a date is picked on a type 12 or 13 line.
         */
        lateinit var updateTerms:() -> Unit

        /**
         * Declared nullable but assigned in init from the constructor argument, so the !! reads
         * further down find it set.
         */
        private var mContext: Context? = null
        var list = initList

        init {
            mContext = context

        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

            // Every line uses receipt_details_layout; there is only one view type.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.receipt_details_layout, parent, false)

            return ViewHolder(view,this)

        }
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val item:DataTypes.PayStubDetail = list[position]
            holder.bindItems(item)

        }
        override fun getItemCount(): Int {

            return list.size

        }

        class ViewHolder(itemView: View, val adaptor: ReceiptDetailsRecyclerAdaptor): RecyclerView.ViewHolder(itemView) {

            fun bindItems(item: DataTypes.PayStubDetail) {

                val iconView = itemView.findViewById<ImageView>(R.id.details_icon)
                val title = itemView.findViewById<EditText>(R.id.list_details_ttl)
                title.setMaxLength(20)
                title.setText(item.title)
                // Each change to the title writes the whole text back into item.title and reports
                // it through setChanged.
                title.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        item.title = s.toString()
                        adaptor.setChanged()
                    }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
                val text = itemView.findViewById<EditText>(R.id.list_details_text)
                text.setMaxLength(30)
                text.setText(item.text)
                // Only type 1 gets the receipt icon here; the icons for date and time lines are
                // set in the next when.
                when {
                    item.type == 1 -> iconView.setImageResource(R.drawable.new_receipt)
                }
                // Types 2, 12 and 13 hold a date stored as dd-MM-yyyy, type 20 holds a time
                when {
                    (item.type == 2 || item.type == 12 || item.type == 13) -> {
                        iconView.setImageResource(R.drawable.new_date)
                        // item.text is parsed with the fixed dd-MM-yyyy pattern and shown in the
                        // format chosen in settings. The stored text keeps the fixed pattern, so
                        // it can be parsed the same way on the next bind.
                        val dateStr = item.text.stringToDate("dd-MM-yyyy").dateToString(SettingsModel(adaptor.mContext!!).dateFormat)
                        text.setText(dateStr)
                        // A null key listener stops typing, while clickable and focusable keep the
                        // field tappable, so a tap opens the date picker instead of the keyboard.
                        text.keyListener = null
                        text.isClickable = true
                        text.isFocusable = true

                        text.setOnClickListener {
                            val cal = Calendar.getInstance()
                            // The picker's starting date is parsed by Helper().stringToDate from
                            // the text shown in the field.
                            val dte = Helper().stringToDate(text.text.toString())
                            cal.time = dte

                            val year = cal.get(Calendar.YEAR)
                            val month = cal.get(Calendar.MONTH)
                            val day = cal.get(Calendar.DAY_OF_MONTH)
                            // Calendar months and DatePickerDialog months both count from 0, so m
                            // is set as given. Picking the third month passes m = 2, which
                            // Calendar.MONTH stores as March.
                            val listener = DatePickerDialog.OnDateSetListener { _, y, m, d ->
                                cal.set(Calendar.YEAR, y)
                                cal.set(Calendar.MONTH, m)
                                cal.set(Calendar.DAY_OF_MONTH, d)
                                // The field shows the settings format, while item.text receives
                                // dd-MM-yyyy, the pattern the bind step parses.
                                text.setText(cal.time.dateToString(SettingsModel(adaptor.mContext!!).dateFormat))
                                item.text = cal.time.dateToString("dd-MM-yyyy")
                                // A type 2 line reports a plain change; type 12 and 13 lines call
                                // updateTerms instead.
                                if(item.type != 2) {
                                    adaptor.updateTerms()
                                } else {
                                    adaptor.setChanged()
                                }
                            }

                            // The picker opens on the parsed date: year, month counted from 0, and
                            // day of month.
                            val dial =
                                DatePickerDialog(
                                    itemView.context,
                                    listener,
                                    year,
                                    month,
                                    day
                                )
                            dial.show()
                        }
                    }
                    // A type 20 line holds a time. Typing is blocked the same way as for dates,
                    // and a tap opens a time picker.
                    item.type == 20 -> {
                        iconView.setImageResource(R.drawable.new_time)
                        text.keyListener = null
                        text.isClickable = true
                        text.isFocusable = true
                        text.setOnClickListener {
                            val cal = Calendar.getInstance()
                            // The picker starts from item.text parsed by Helper().stringToDate,
                            // and the calendar supplies the hour of day (0–23) and minute.
                            val time = Helper().stringToDate(item.text)
                            cal.time = time
                            val hour = cal.get(Calendar.HOUR_OF_DAY)
                            val minute = cal.get(Calendar.MINUTE)
                            // The chosen hour and minute are written into the calendar. Both the
                            // field and item.text get Helper().timeToString, so the two stay
                            // equal.
                            val listener = TimePickerDialog.OnTimeSetListener { _, h, min ->
                                cal.set(Calendar.HOUR_OF_DAY, h)
                                cal.set(Calendar.MINUTE, min)
                                text.setText(Helper().timeToString(cal.time))
                                item.text = Helper().timeToString(cal.time)
                                adaptor.setChanged()
                            }
                            // The false argument sets is24HourView off, so the picker shows a
                            // 12-hour clock with AM/PM.
                            val dial =
                                TimePickerDialog(
                                    itemView.context,
                                    listener,
                                    hour,
                                    minute,
                                    false
                                )
                            dial.show()
                        }
                    }
                    else -> text.addTextChangedListener(object : TextWatcher {
                        // Lines of any other type are plain text, written back into item.text and
                        // reported on every change.
                        override fun afterTextChanged(s: Editable?) {
                            item.text = s.toString()
                            adaptor.setChanged()
                        }
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    })
                }
            }
        }

        internal fun reset() {
            notifyDataSetChanged()
        }

        fun deleteItem(index:Int) {
            // A line with isEditable false is never removed; the list is only redrawn.
            if(list[index].isEditable == false) reset()
            else {
                val appName = mContext!!.applicationInfo.loadLabel(mContext!!.packageManager).toString()
                val msg = mContext!!.getString(R.string.alert_remove)

                // Confirming removes the line from the in-memory list and redraws. No database
                // call is made here, and the other callback only redraws.
                Dialogs().showOptionsBtn(mContext!!, appName, msg, { reset() }) {
                    list.removeAt(index)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Same editing behaviour as ReceiptDetailsRecyclerAdaptor, but with details_layout and no
     * icons. Titles and plain text lines are written back on every change, type 2, 12 and 13 lines
     * use a date picker, and type 20 lines use a time picker.
     */
    class PayStubDetailsRecyclerAdaptor(context: Context, initList: ArrayList<DataTypes.PayStubDetail>) : RecyclerView.Adapter<PayStubDetailsRecyclerAdaptor.ViewHolder>() {

        /**
         * Reported after title or text edits, type 2 date picks and time picks.
         */
        lateinit var setChanged:() -> Unit
        /**
         * Reported after a date pick on a type 12 or 13 line.
         */
        lateinit var updateTerms:() -> Unit

        /**
         * Assigned in init, so it holds the context when the !! reads are made.
         */
        private var mContext: Context? = null
        var list = initList

        init {
            mContext = context
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.details_layout, parent, false)
            return ViewHolder(view,this)
        }
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item:DataTypes.PayStubDetail = list[position]
            holder.bindItems(item)
        }
        override fun getItemCount(): Int {
            return list.size
        }

        class ViewHolder(itemView: View, val adaptor: PayStubDetailsRecyclerAdaptor): RecyclerView.ViewHolder(itemView) {

            fun bindItems(item: DataTypes.PayStubDetail) {
                val title = itemView.findViewById<EditText>(R.id.list_details_ttl)
                title.setMaxLength(20)
                title.setText(item.title)
                // The title is copied into item.title on each change, followed by setChanged.
                title.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        item.title = s.toString()
                        adaptor.setChanged()
                    }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
                val text = itemView.findViewById<EditText>(R.id.list_details_text)
                text.setMaxLength(30)
                text.setText(item.text)
                // Types 2, 12 and 13 hold a date stored as dd-MM-yyyy, type 20 holds a time
                when {
                    (item.type == 2 || item.type == 12 || item.type == 13) -> {
                        // The stored dd-MM-yyyy text is parsed and shown in the date format from
                        // SettingsModel.
                        val dateStr = item.text.stringToDate("dd-MM-yyyy").dateToString(SettingsModel(adaptor.mContext!!).dateFormat)
                        text.setText(dateStr)
                        // A null key listener blocks typing, and the field stays clickable and
                        // focusable so a tap opens the picker.
                        text.keyListener = null
                        text.isClickable = true
                        text.isFocusable = true

                        text.setOnClickListener {
                            val cal = Calendar.getInstance()
                            // The picker's start date comes from the displayed text, parsed by
                            // Helper().stringToDate.
                            val dte = Helper().stringToDate(text.text.toString())
                            cal.time = dte

                            val year = cal.get(Calendar.YEAR)
                            val month = cal.get(Calendar.MONTH)
                            val day = cal.get(Calendar.DAY_OF_MONTH)
                            // Month indexes count from 0 in both Calendar and the picker, so m
                            // goes into Calendar.MONTH unchanged.
                            val listener = DatePickerDialog.OnDateSetListener { _, y, m, d ->
                                cal.set(Calendar.YEAR, y)
                                cal.set(Calendar.MONTH, m)
                                cal.set(Calendar.DAY_OF_MONTH, d)
                                text.setText(cal.time.dateToString(SettingsModel(adaptor.mContext!!).dateFormat))
                                // The stored copy always uses dd-MM-yyyy, whatever display format
                                // the settings hold.
                                item.text = cal.time.dateToString("dd-MM-yyyy")
                                // Type 12 and 13 lines call updateTerms; a type 2 line only calls
                                // setChanged.
                                if(item.type != 2) {
                                    adaptor.updateTerms()
                                } else {
                                    adaptor.setChanged()
                                }
                            }

                            val dial =
                                DatePickerDialog(
                                    itemView.context,
                                    listener,
                                    year,
                                    month,
                                    day
                                )
                            dial.show()
                        }
                    }
                    // A type 20 line only blocks typing here, and a tap opens a time picker.
                    item.type == 20 -> {

                        text.keyListener = null
                        text.isClickable = true
                        text.isFocusable = true
                        text.setOnClickListener {
                            val cal = Calendar.getInstance()
                            val time = Helper().stringToDate(item.text)
                            cal.time = time
                            val hour = cal.get(Calendar.HOUR_OF_DAY)
                            val minute = cal.get(Calendar.MINUTE)
                            // The chosen hour and minute are set on the calendar, and the same
                            // timeToString text goes to both the field and item.text.
                            val listener = TimePickerDialog.OnTimeSetListener { _, h, min ->
                                cal.set(Calendar.HOUR_OF_DAY, h)
                                cal.set(Calendar.MINUTE, min)
                                text.setText(Helper().timeToString(cal.time))
                                item.text = Helper().timeToString(cal.time)
                                adaptor.setChanged()
                            }
                            // The false argument gives a 12-hour clock.
                            val dial =
                                TimePickerDialog(
                                    itemView.context,
                                    listener,
                                    hour,
                                    minute,
                                    false
                                )
                            dial.show()
                        }
                    }
                    else -> text.addTextChangedListener(object : TextWatcher {
                        // Any other type is free text, stored on every change.
                        override fun afterTextChanged(s: Editable?) {
                            item.text = s.toString()
                            adaptor.setChanged()
                        }
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    })
                }
            }
        }

        internal fun reset() {
            notifyDataSetChanged()
        }

        fun deleteItem(index:Int) {
            // Lines marked non-editable are not deleted; the list is just redrawn.
            if(list[index].isEditable == false) reset()
            else {
                val appName = mContext!!.applicationInfo.loadLabel(mContext!!.packageManager).toString()
                val msg = mContext!!.getString(R.string.alert_remove)

                // The confirming callback only removes from list and redraws, with no database
                // call; the other callback redraws.
                Dialogs().showOptionsBtn(mContext!!, appName, msg, { reset() }) {
                    list.removeAt(index)
                    notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Year-to-date figures, one per description. A currency-formatted text view is shown until it
     * is tapped; it then swaps for an edit box, and the view comes back when the box loses focus.
     * Each parseable edit is written into the element at the holder's position.
     */
    class YTDRecyclerAdaptor(context: Context, initList: ArrayList<DataTypes.FilteredPaystubItems>) : RecyclerView.Adapter<YTDRecyclerAdaptor.ViewHolder>() {
        private var list: ArrayList<DataTypes.FilteredPaystubItems> = initList
        private var mContext: Context = context
        private var currency = SettingsModel(context).currency
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.details_layout, parent, false)
            return ViewHolder(itemView, this)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindItems(list[position])
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Reads adaptor.list, which is private to the adapter but visible to its nested class.
         */
        class ViewHolder(itemView: View, private val adaptor: YTDRecyclerAdaptor) : RecyclerView.ViewHolder(itemView) {

            fun bindItems(item: DataTypes.FilteredPaystubItems) {
                val ttl = itemView.findViewById<EditText>(R.id.list_details_ttl)
                ttl.setText(item.description)
                val editText = itemView.findViewById<EditText>(R.id.list_details_text)
                val textView = itemView.findViewById<TextView>(R.id.list_details_text_view)
                // Every bind starts in display mode, with the formatted view shown and the edit
                // box gone.
                textView.visibility = View.VISIBLE
                editText.visibility = View.GONE
                // A tap hides the display, shows the edit box and moves focus into it, which in
                // turn shows the keyboard through the focus listener.
                textView.setOnClickListener {
                    textView.visibility = View.GONE
                    editText.visibility = View.VISIBLE
                    editText.requestFocus()
                }
                // The edit box holds the plain Double text, such as 1250.5, while the display
                // holds the currency-formatted form.
                editText.setText(item.ytd.toString())
                textView.text = item.ytd.toFormatStringWithCurrency(itemView.context)
                editText.hint = (0.0).toFormatStringWithCurrency(itemView.context);
                editText.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
                // A null key listener makes the description field impossible to type in.
                ttl.keyListener = null
                editText.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        // The display is refreshed from adaptor.list at the current position, so
                        // it shows what the watcher last stored. If the typed text never parsed,
                        // the earlier value is shown again.
                        textView.text = adaptor.list[absoluteAdapterPosition].ytd.toFormatStringWithCurrency(itemView.context)
                        textView.visibility = View.VISIBLE
                        editText.visibility = View.GONE
                    } else {
                        editText.showKeyboard()
                    }
                }
                editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        val ytd: Double
                        try {
                            ytd = s.toString().toDouble()
                        } catch (ex: NumberFormatException) {
                            return
                        }
                        // The value is written through the current position, not a captured
                        // element, so it lands on whichever element the holder is bound to now.
                        adaptor.list[absoluteAdapterPosition].ytd = ytd
                    }
                })
            }
        }
    }

    /**
     * Pay stub items in paystub_earning_deduction_layout: a description, a value that swaps
     * between a formatted view and an edit box, and a next button. When the value box loses focus,
     * the value is parsed and hours or rate is recomputed according to the item type, then
     * updateParent is called.
     */
    class PayStubPayItemRecyclerAdaptor(context: Context, initList: ArrayList<DataTypes.PayStubItem>) : RecyclerView.Adapter<PayStubPayItemRecyclerAdaptor.ViewHolder>() {
        var list: ArrayList<DataTypes.PayStubItem> = initList
        private var mContext: Context = context

        /**
         * Called when a description is stored on focus loss.
         */
        lateinit var setChanged: () -> Unit
        /**
         * Called after every value commit, whether or not the text parsed.
         */
        lateinit var updateParent: () -> Unit
        /**
         * Receives the element at the holder's position and that position when the next button is
         * tapped.
         */
        lateinit var selectItem: (DataTypes.PayStubItem, Int) -> Unit

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.paystub_earning_deduction_layout, parent, false)
            return ViewHolder(itemView, this)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindItems(list[position])
        }

        override fun getItemCount(): Int {
            return list.size
        }

        class ViewHolder(itemView: View, private val adaptor: PayStubPayItemRecyclerAdaptor) : RecyclerView.ViewHolder(itemView) {
            private var tempText: String = ""
            fun bindItems(item: DataTypes.PayStubItem) {
                val description = itemView.findViewById<EditText>(R.id.list_paystub_item_description)
                description.setMaxLength(25)
                description.setText(item.description)
                // The description is stored only when the field loses focus, not on each
                // keystroke.
                description.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) { //lost focus
                        item.description = description.text.toString()
                        adaptor.setChanged()
                    }
                }
                description.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
                val value = itemView.findViewById<EditText>(R.id.list_paystub_item_value)
                value.setDecimalRegex()
                // For a non-editable item the value box gets no key listener, so it cannot be
                // typed in; the other wiring below still applies.
                if (!item.isEditable) {
                    value.keyListener = null
                }
                value.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        value.startEdit()
                    }
                }
                val next = itemView.findViewById<ImageButton>(R.id.ns_next_earning_deduction)
                // The element is read from adaptor.list at the current position rather than taken
                // from the bind argument.
                next.setOnClickListener {
                    adaptor.selectItem(adaptor.list[absoluteAdapterPosition], absoluteAdapterPosition)
                }
                // The edit box gets the plain Double text and the view below gets the
                // currency-formatted form of the same value.
                value.setText(item.value.toString())
                val valueText = itemView.findViewById<TextView>(R.id.list_paystub_item_value_view)
                valueText.text = item.value.toFormatStringWithCurrency(itemView.context)
                // A tap hides the formatted view, shows the edit box, focuses it and calls
                // startEdit on it.
                valueText.setOnClickListener {
                    valueText.visibility = View.GONE
                    value.visibility = View.VISIBLE
                    value.requestFocus()
                    value.startEdit()
                }
                // This listener commits the value when the box loses focus. The parsed text
                // becomes item.value, and then one of hours or rate is recomputed from it.
                value.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) { //lost focus

                        try {
                            item.value = value.text.toString().toDouble()
                            // A zero rate on a type other than 3 or 4 sets hours to 0 instead of
                            // dividing. For example, type 1 with rate 0 and value 200 leaves hours
                            // at 0.
                            if (item.rate == 0.0 && item.type != 4 && item.type != 3) {
                                item.hours = 0.0
                            } else {

                                // Type 1: value 200 and rate 25 give hours 8. Type 2: the rate
                                // becomes the value, so 300 gives rate 300. Types 3 and 4: value
                                // 50 and hours 1000 give rate 100 × 0.05 = 5.0. With hours 0,
                                // Double division gives Infinity, or NaN for value 0, rather than
                                // an exception.
                                when (item.type) {
                                    1 -> item.hours = item.value / item.rate
                                    2 -> item.rate = item.value
                                    3 -> item.rate = 100 * (item.value / item.hours)
                                    4 -> item.rate = 100 * (item.value / item.hours)
                                }
                            }
                            adaptor.updateParent()
                        } catch (ex: NumberFormatException) {
                            // Text that cannot be parsed sets the value to 0, and then either
                            // clears hours or, for types 3 and 4, clears rate. The parent is still
                            // told to update.
                            item.value = 0.0
                            if (item.type != 4 && item.type != 3) {
                                item.hours = 0.0
                            } else {
                                item.rate = 0.0
                            }
                            adaptor.updateParent()
                        }
                        try {
                            // The text is parsed again only to refresh the display; the item has
                            // already been updated above.
                            val newValue = value.text.toString().toDouble()
                            valueText.text = newValue.toFormatStringWithCurrency(itemView.context)
                        } catch (ex: NumberFormatException) {
                            // keep the previous text when the input is not a number
                        }
                        // Whatever the input was, the box closes and the formatted view comes
                        // back.
                        valueText.visibility = View.VISIBLE
                        value.visibility = View.GONE
                    }
                }
                // Done, Search or an Enter key-down clears focus, which runs the commit in the
                // focus listener. Returning false leaves the key for the default handling as well.
                value.setOnEditorActionListener { _, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                        value.clearFocus()
                    }
                    false
                }
                value.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
                // Each bind ends with the value box unfocused.
                value.clearFocus()
            }
        }
        private fun reset() {
            notifyDataSetChanged()
        }

        /**
         * Only redraws. Neither the list nor the database is changed, and index is not read.
         */
        fun deleteItem(index: Int) {
            notifyDataSetChanged()
        }
    }




    /* Invoice Item Adaptor */
    class InvoiceItemRecyclerAdaptor(context: Context,initList: ArrayList<DataTypes.InvoiceItem>): RecyclerView.Adapter<InvoiceItemRecyclerAdaptor.ViewHolder>() {

        /**
         * Invoice items shown in the same layout as pay stub items: an editable title, a value
         * that swaps between a formatted view and an edit box, and a next button. Title and value
         * are written into the item on every change. updateParent is declared but not called
         * anywhere in this adapter.
         */
        lateinit var updateParent: () -> Unit
        lateinit var setChanged: () -> Unit
        /**
         * Receives the captured item and the holder's position when the next button is tapped.
         */
        lateinit var selectItem: (DataTypes.InvoiceItem,Int) -> Unit
        private val mContext = context
        var list = initList

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.paystub_earning_deduction_layout, parent, false)

            return ViewHolder(view, this)

        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val currentItem = list[position]
            holder.bindItems(currentItem)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        private fun reset(){
            notifyDataSetChanged()
        }

        fun deleteItem(index: Int){
            notifyDataSetChanged()
        }

        class ViewHolder(itemView: View, externalAdaptor: InvoiceItemRecyclerAdaptor): RecyclerView.ViewHolder(itemView) {

            private val adaptor = externalAdaptor

            fun bindItems(currentItem: DataTypes.InvoiceItem) {

                val title = itemView.findViewById<EditText>(R.id.list_paystub_item_description)
                title.setMaxLength(25)
                title.setText(currentItem.title)
                title.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    // Every change to the title is stored in the item and reported.
                    override fun afterTextChanged(s: Editable?) {
                        currentItem.title = s.toString()
                        adaptor.setChanged()
                    }
                })

                val value = itemView.findViewById<EditText>(R.id.list_paystub_item_value)
                value.setDecimalRegex()

                // Non-editable items get no key listener on the value box, so their value cannot
                // be typed.
                if(!currentItem.isEditable){
                    value.keyListener = null
                }

                value.setOnFocusChangeListener{ _, hasFocus ->
                    if(hasFocus){
                        value.startEdit()
                    }
                }


                val next = itemView.findViewById<ImageButton>(R.id.ns_next_earning_deduction)
                // The bound item and the holder's current position go to selectItem.
                next.setOnClickListener(){
                    adaptor.selectItem(currentItem,this.absoluteAdapterPosition)
                }

                value.setText(currentItem.value.toString())

                val valueView = itemView.findViewById<TextView>(R.id.list_paystub_item_value_view)
                valueView.text = currentItem.value.toFormatStringWithCurrency(itemView.context)
                // A tap on the formatted value opens the edit box, gives it focus and starts
                // editing.
                valueView.setOnClickListener() {
                    valueView.visibility = View.GONE
                    value.visibility = View.VISIBLE
                    value.requestFocus()
                    value.startEdit()
                }

                // This listener only restores the display; the value itself is already stored by
                // the text watcher. Text that does not parse leaves the formatted view as it was.
                value.setOnFocusChangeListener{ _, hasFocus ->
                    if(!hasFocus){
                        try {
                            valueView.setText(value.text.toString().toDouble().toFormatStringWithCurrency(itemView.context))
                        } catch(e: NumberFormatException){

                        }
                        valueView.visibility = View.VISIBLE
                        value.visibility = View.GONE
                    }
                }

                value.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        val newValue = s.toString().toDoubleOrNull() ?: return
                        currentItem.value = newValue
                        adaptor.setChanged()
                    }
                })

            }

        }

    }


    /* Receipt Items Adaptor */
    class ReceiptItemRecyclerAdaptor(context: Context,initList: ArrayList<DataTypes.InvoiceItem>): RecyclerView.Adapter<ReceiptItemRecyclerAdaptor.ViewHolder>() {

        /**
         * Receipt items with a name field that autocompletes from saved invoice items, a quantity,
         * a rate that swaps between a formatted view and an edit box, and a value display. After
         * each quantity or rate change, the item's value is read back and reformatted. Picking a
         * saved name copies its title and rate into the item.
         */
        lateinit var updateParent: () -> Unit
        lateinit var setChanged: () -> Unit
        /**
         * Receives the captured item and the holder's position when the next button is tapped.
         */
        lateinit var selectItem: (DataTypes.InvoiceItem,Int) -> Unit
        private val mContext = context
        var list = initList

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.receipt_items_layout, parent, false)

            return ViewHolder(view, this)

        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val currentItem = list[position]
            holder.bindItems(currentItem)
        }

        override fun getItemCount(): Int {
            return list.size
        }


        private fun reset(){

            notifyDataSetChanged()
        }

        fun deleteItem(index: Int){
            notifyDataSetChanged()
        }

        class ViewHolder(itemView: View, externalAdaptor: ReceiptItemRecyclerAdaptor): RecyclerView.ViewHolder(itemView) {

            private val adaptor = externalAdaptor

            fun bindItems(currentItem: DataTypes.InvoiceItem) {
                val fieldName = itemView.findViewById<AutoCompleteTextView>(R.id.receipt_item_name)
                val fieldRateView = itemView.findViewById<TextView>(R.id.receipt_item_rate_view)
                val fieldValueView = itemView.findViewById<TextView>(R.id.receipt_item_value_view)
                val fieldRate = itemView.findViewById<EditText>(R.id.receipt_item_rate)
                // The rate box gets the decimal input setup; the quantity box does not.
                fieldRate.setDecimalRegex()
                val fieldQty = itemView.findViewById<EditText>(R.id.receipt_item_qty)

                val next = itemView.findViewById<ImageButton>(R.id.ns_receipt_item_next)
                next.setOnClickListener(){
                    adaptor.selectItem(currentItem,this.absoluteAdapterPosition)
                }

                // The rate shows formatted in the view and as plain Double text in the edit box.
                fieldRateView.text = currentItem.rate.toFormatStringWithCurrency(itemView.context)
                fieldRate.setText(currentItem.rate.toString())
                fieldQty.setText(currentItem.qty.toString())

                // When the quantity box gains focus with a quantity of 1 or less, it is emptied so
                // typing replaces it. When it loses focus empty, the quantity goes back to 1. For
                // example, qty 1.0, then focus, then leaving without typing gives qty 1.0 and the
                // text "1.0". Emptying the box does not set qty to 0, because the watcher cannot
                // parse the empty text.
                fieldQty.setOnFocusChangeListener{ _, hasFocus ->
                    if(hasFocus){
                        if(currentItem.qty <= 1){
                            fieldQty.setText("")
                        }
                    }else {
                        if (fieldQty.text.isNullOrEmpty()){
                            currentItem.qty = 1.00
                            fieldQty.setText("1.0")
                        }
                    }
                }

                fieldQty.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        // Unparseable text, the empty text among it, is ignored. Typing 3 stores
                        // qty 3.0 and refreshes the value shown from currentItem.value.
                        val newQty = s.toString().toDoubleOrNull() ?: return
                        currentItem.qty = newQty
                        fieldValueView.text = currentItem.value.toFormatStringWithCurrency(itemView.context)
                        adaptor.setChanged()
                    }
                })

                // Keeps the rate watcher from updating the item while the rate field is not being edited
                var initial = true

                // A tap puts the rate box into editing. Setting the same rate again leaves the
                // item unchanged, and for a rate of 0 or less the box is then emptied. The empty
                // text does not parse, so the rate stays as it was until a number is typed.
                fieldRateView.setOnClickListener {
                    fieldRateView.visibility = View.GONE
                    fieldRate.visibility = View.VISIBLE
                    fieldRate.requestFocus()
                    fieldRate.startEdit()
                    fieldRate.setText(currentItem.rate.toString())
                    if (currentItem.rate <= 0.0) {
                        fieldRate.setText("")
                    }
                    initial = false
                }

                // On focus loss, initial goes back to true and the formatted view shows the stored
                // rate. While initial is true, setText calls such as the one in the saved-item
                // click handler do not reach the item through the watcher.
                fieldRate.setOnFocusChangeListener{ _, hasFocus ->
                    if (!hasFocus) {
                        initial = true
                        fieldRateView.visibility = View.VISIBLE
                        fieldRate.visibility = View.GONE
                        fieldRateView.text = currentItem.rate.toFormatStringWithCurrency(itemView.context)
                    }else{
                        // When focus is gained, editing starts, the box is reloaded with the rate
                        // and watching is switched on.
                        fieldRate.startEdit()
                        fieldRate.setText(currentItem.rate.toString())
                        initial = false
                    }
                }

                fieldValueView.text = currentItem.value.toFormatStringWithCurrency(itemView.context)

                fieldRate.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        // Changes are skipped while initial is true, and unparseable text is
                        // ignored. Otherwise the new rate is stored, the value view is refreshed
                        // from currentItem.value and a change is reported.
                        if (initial) return
                        val newRate = s.toString().toDoubleOrNull() ?: return
                        currentItem.rate = newRate
                        fieldValueView.text = currentItem.value.toFormatStringWithCurrency(itemView.context)
                        adaptor.setChanged()
                    }
                })

                // The saved items are read from the database on every bind of every row.
                val dbHandler = DatabaseHandler(itemView.context)
                val savedItems = dbHandler.queryInvoiceSavedItems()
                // Titles are kept in the same order as savedItems, so an index from indexOf
                // picks the matching saved item. With duplicate titles, the first one wins.
                val savedItemTitles = savedItems.map { it.title }
                val autoCompleteList = ArrayList<String>()

                for(title in savedItemTitles){
                    autoCompleteList.add(title)
                }

                // The dropdown offers the saved titles in simple_list_item_1 rows, filtered by
                // ArrayAdapter's default filtering as the user types.
                fieldName.setAdapter(ArrayAdapter(itemView.context,android.R.layout.simple_list_item_1,autoCompleteList))
                fieldName.setMaxLength(25)
                fieldName.setText(currentItem.title)
                // A typed name is stored only when the field loses focus.
                fieldName.setOnFocusChangeListener { v, hasFocus ->
                    if(!hasFocus){
                        currentItem.title = fieldName.text.toString()
                        adaptor.setChanged()
                    }
                }
                fieldName.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {}
                })
                fieldName.onItemClickListener = object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // position counts rows in the filtered dropdown, not in savedItems,
                        // so the saved item is found by its title instead.
                        val selectedTitle = parent?.getItemAtPosition(position) as? String ?: return
                        val index = savedItemTitles.indexOf(selectedTitle)
                        if (index < 0) return
                        // Choosing a saved item copies its title and rate and keeps the quantity.
                        // For a saved rate of 40 and qty 3, the rate box shows "40.0" and the
                        // value view is refreshed from the item. Then a change is reported.
                        val savedItem = savedItems[index]
                        currentItem.title = savedItem.title
                        currentItem.rate = savedItem.rate
                        fieldRate.setText(currentItem.rate.toString())
                        fieldRateView.text = currentItem.rate.toFormatStringWithCurrency(itemView.context)
                        fieldQty.setText(currentItem.qty.toString())
                        fieldValueView.text = currentItem.value.toFormatStringWithCurrency(itemView.context)
                        adaptor.setChanged()
                    }
                }
            }

        }

    }



    /**
     * Saved invoice items in item_layout. With multiSelect off, a row tap passes the item to
     * itemSelectAction. With multiSelect on, a row tap toggles that row's entry in selections and
     * its checkmark.
     */
    class InvoiceItemsRecyclerAdaptor(context: Context, var list: ArrayList<DataTypes.InvoiceSavedItem>)
        : RecyclerView.Adapter<InvoiceItemsRecyclerAdaptor.ViewHolder>() {

        private var mContext: Context = context
        /**
         * Read from settings once, when the adapter is created.
         */
        private var currency = SettingsModel(context).currency

        lateinit var itemSelectAction:(item: DataTypes.InvoiceSavedItem)->Unit
        var multiSelect: Boolean = false

        /**
         * selections[i] is the tick for list[i]; bindItems indexes it by position, so it must have
         * an entry for every element of list.
         */
        var selections: ArrayList<Boolean> = ArrayList()

        init{
            list.forEach {
                selections.add(false)
            }
        }

        /**
         * Rebuilds selections with one false entry per element currently in list, clearing every
         * tick.
         */
        fun initSelections() {
            selections = ArrayList<Boolean>()
            list.forEach {
                selections.add(false)
            }
        }

        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ViewHolder {
            val v = LayoutInflater.from(p0.context).inflate(R.layout.item_layout, p0, false)
            return ViewHolder(v, this)
        }

        /**
         * The element at p1 is bound into holder p0.
         */
        override fun onBindViewHolder(p0: ViewHolder, p1: Int) {
            val item = list[p1]
            p0.bindItems(item)
        }

        override fun getItemCount(): Int = list.size

        internal fun reset() { notifyDataSetChanged() }

        class ViewHolder(v: View, private val adaptor: InvoiceItemsRecyclerAdaptor) : RecyclerView.ViewHolder(v) {
            fun bindItems(item: DataTypes.InvoiceSavedItem){
                val title = itemView.findViewById(R.id.list_item_description) as TextView
                val value = itemView.findViewById(R.id.item_value) as TextView
                val checkmark = itemView.findViewById(R.id.item_checkmark) as ImageView
                // The checkmark image follows the tick stored for this position, so ticks survive
                // rebinding.
                checkmark.setImageResource(if(adaptor.selections[absoluteAdapterPosition]) R.drawable.check_mark else R.drawable.emptycircle)

                title.text = item.title
                value.text = item.rate.toFormatStringWithCurrency(itemView.context)

                itemView.setOnClickListener {
                    // In multi-select mode a row tap toggles the tick; otherwise it selects the
                    // item.
                    if(adaptor.multiSelect) {
                        adaptor.selections[absoluteAdapterPosition] = !adaptor.selections[absoluteAdapterPosition]
                        checkmark.setImageResource(if(adaptor.selections[absoluteAdapterPosition]) R.drawable.check_mark else R.drawable.emptycircle)
                    }else{
                        adaptor.itemSelectAction(item)
                    }
                }

                // A tap on the checkmark itself toggles the tick, whatever multiSelect is set to.
                checkmark.setOnClickListener {
                    adaptor.selections[absoluteAdapterPosition] = !adaptor.selections[absoluteAdapterPosition]
                    checkmark.setImageResource(if(adaptor.selections[absoluteAdapterPosition]) R.drawable.check_mark else R.drawable.emptycircle)
                }

                // The checkmark is shown only in multi-select mode, so changing multiSelect needs
                // a redraw to take effect.
                checkmark.visibility = if(adaptor.multiSelect) View.VISIBLE else View.GONE
            }
        }

        fun deleteItem(index: Int) {
            val dialogs = Dialogs()
            // The title comes from alert_title. Confirming deletes list[index] through
            // deleteInvoiceSavedItem, removes it from list and redraws; the other callback only
            // redraws.
            dialogs.showOptionsBtn(mContext, mContext.getString(R.string.alert_title), mContext.getString(R.string.alert_remove), { notifyDataSetChanged()}){
                val db = DatabaseHandler(mContext)
                db.deleteInvoiceSavedItem(list[index])
                list.removeAt(index)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Invoice figure rows such as subtotal, tax and total. In editing mode, hidden figures, drag
     * handles and checkmarks appear, and a checkmark tap toggles a figure's visibility and saves
     * it in SettingsModel. Tapping a title or value opens EditFigureActivity, and the result is
     * written back and reported through update.
     */
    class InvoiceFiguresRecyclerAdaptor(context: Context, var list: ArrayList<DataTypes.InvoiceFigures>)
        : RecyclerView.Adapter<InvoiceFiguresRecyclerAdaptor.ViewHolder>() {

        private var mContext: Context = context

        /**
         * Receives the position of a figure changed through EditFigureActivity.
         */
        lateinit var update:(index: Int)->Unit

        /**
         * Read only during bind, so a change takes effect after the list is redrawn.
         */
        var editing = false

        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ViewHolder {
            val v = LayoutInflater.from(p0.context).inflate(R.layout.invoice_figures_layout, p0, false)
            return ViewHolder(v, this)
        }

        override fun onBindViewHolder(p0: ViewHolder, p1: Int) {
            val item = list[p1]
            p0.bindItems(item)
        }

        override fun getItemCount(): Int = list.size

        private fun reset() { notifyDataSetChanged() }

        lateinit var setChanged:()->Unit

        class ViewHolder(v: View, private val adaptor: InvoiceFiguresRecyclerAdaptor) : RecyclerView.ViewHolder(v) {
            fun bindItems(item: DataTypes.InvoiceFigures){
                val title = itemView.findViewById(R.id.figures_item_description) as TextView
                title.text = item.title

                // Hidden figures collapse to zero size unless the list is being edited
                if(!item.visible && !adaptor.editing) {
                    // Zero width and height plus GONE make a hidden figure take no room in the
                    // list.
                    itemView.visibility = View.GONE
                    itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                }else{
                    // A reused holder may carry zero-size params from a hidden figure, so visible
                    // rows get full width and wrapped height again.
                    itemView.visibility = View.VISIBLE
                    itemView.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }

                val value = itemView.findViewById<EditText>(R.id.list_figure_value)
                value.setDecimalRegex()
                // The value box cannot be typed in; values are changed only through
                // EditFigureActivity.
                value.keyListener = null

                val handle = itemView.findViewById(R.id.ns_grab_figures) as ImageView
                // The drag handle is shown only while editing.
                handle.visibility = if(adaptor.editing) View.VISIBLE else View.GONE

                val checkMark = itemView.findViewById(R.id.figures_item_checkmark) as ImageView
                checkMark.setOnClickListener{
                    item.visible = !item.visible

                    // The new visibility is saved in SettingsModel for each type listed here. For
                    // a figure type not listed, only item.visible changes, so the choice is not
                    // saved.
                    when(item.type){
                        FiguresType.Subtotal.type -> SettingsModel(itemView.context).showSubtotal = item.visible
                        FiguresType.Discount.type -> SettingsModel(itemView.context).showDiscount = item.visible
                        FiguresType.Shipping.type -> SettingsModel(itemView.context).showShipping = item.visible
                        FiguresType.Total.type -> SettingsModel(itemView.context).showTotal = item.visible
                        FiguresType.BalanceDue.type -> SettingsModel(itemView.context).showBalanceDue = item.visible
                        FiguresType.PaidAmount.type -> SettingsModel(itemView.context).showPaid = item.visible
                        FiguresType.Tax1.type -> SettingsModel(itemView.context).showTax1 = item.visible
                        FiguresType.Tax2.type -> SettingsModel(itemView.context).showTax2 = item.visible
                    }

                    checkMark.setImageResource(if(item.visible) R.drawable.check_mark else R.drawable.emptycircle)
                }
                // The checkmark shows whether the figure is visible, and it is shown only in
                // editing mode.
                checkMark.setImageResource(if(item.visible) R.drawable.check_mark else R.drawable.emptycircle)
                checkMark.visibility = if(adaptor.editing) View.VISIBLE else View.GONE

                value.setText(item.value.toString())

                val valueView = itemView.findViewById(R.id.list_figure_value_view) as TextView
                valueView.text = item.value.toFormatStringWithCurrency(itemView.context)
                valueView.setOnClickListener{
                    // When EditFigureActivity returns, the new title and value are written into
                    // the item and shown, and the holder's current position is passed to update.
                    EditFigureActivity.start(itemView.context, item.title, item.value) { newTitle, newValue ->
                        item.title = newTitle
                        item.value = newValue
                        title.text = newTitle
                        valueView.text = newValue.toFormatStringWithCurrency(itemView.context)
                        adaptor.update(absoluteAdapterPosition)
                    }
                }
                title.setOnClickListener{
                    EditFigureActivity.start(itemView.context, item.title, item.value) { newTitle, newValue ->
                        item.title = newTitle
                        item.value = newValue
                        title.text = newTitle
                        valueView.text = newValue.toFormatStringWithCurrency(itemView.context)
                        adaptor.update(absoluteAdapterPosition)
                    }
                }
                // Visibility is set again from the same rule as above: visible when editing or
                // when the figure is marked visible.
                itemView.visibility = if(adaptor.editing || item.visible) View.VISIBLE else View.GONE
            }
        }

        /**
         * Only redraws; the list and index are left as they are.
         */
        fun deleteItem(index: Int) {
            notifyDataSetChanged()
        }
    }

    // Nested list adapters (SNS links, promo links and invoice images), their view
    // holders, and the delete and click handling that goes with them.
    class SnsLinksRecyclerAdaptor(
        context: Context,
        initList: ArrayList<DataTypes.SNSLinks>
    ) : RecyclerView.Adapter<SnsLinksRecyclerAdaptor.ViewHolder>() {

        /**
         * Link rows with an editable link, an image and a checkmark. Link text and ticks are
         * written straight into each SNSLinks element.
         */
        var list : ArrayList<DataTypes.SNSLinks> = initList
        private var mContext: Context = context
        /**
         * Filled with one false entry per initial link; the holder reads item.selected instead.
         */
        var selections = arrayListOf<Boolean>()
        init {
            for (link in initList){selections.add(false)}
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
                ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.sns_layout, parent, false)
            return ViewHolder(view, this)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.bindItems(item)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        internal fun reset() {
            notifyDataSetChanged()
        }

        /**
         * The title comes from alert_title. Confirming calls deleteSNSLink with list[index], then
         * removes that position and redraws; the other callback only redraws.
         */
        fun deleteItem(index: Int){

            Dialogs().showOptionsBtn(mContext, mContext.getString(R.string.alert_title),
                mContext.getString(R.string.alert_remove), {
                    notifyDataSetChanged()
                }, {
                    val db = DatabaseHandler(mContext)

                    val link = list[index]

                    db.deleteSNSLink(link)
                    list.removeAt(index)
                    notifyDataSetChanged()
                })
        }

        class ViewHolder(itemView: View, private val adaptor: SnsLinksRecyclerAdaptor) :
            RecyclerView.ViewHolder(itemView) {

            fun bindItems(item: DataTypes.SNSLinks) {


                itemView.findViewById<EditText>(R.id.sns_link_txt).apply{
                    setText(item.link)
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                        // Every change to the link text goes into item.link; nothing is reported
                        // to the owner.
                        override fun afterTextChanged(s: Editable?) {
                            item.link = s.toString()
                        }
                    })
                }

                itemView.findViewById<ImageView>(R.id.sns_link_image).apply{


                    // A non-zero name is used as a drawable resource id. When it is 0, the image
                    // is decoded from photoEncoded by DbBitmapUtility.
                    if (item.name != 0)
                        setImageResource(item.name)
                    else
                        setImageBitmap(DbBitmapUtility.getImage(item.photoEncoded))
                }

                itemView.findViewById<ImageView>(R.id.sns_checkmark).apply{
                    if (item.selected)
                        setImageResource(R.drawable.check_mark)
                    else
                        setImageResource(R.drawable.emptycircle)

                    // A tap flips item.selected and swaps the icon to match.
                    setOnClickListener() {
                        item.selected = !item.selected
                        if (item.selected)
                            setImageResource(R.drawable.check_mark)
                        else
                            setImageResource(R.drawable.emptycircle)

                    }
                }

            }

        }

    }

    /**
     * Promo link rows in promo_link_layout, with an editable link and description, an image and a
     * checkmark. They use the same SNSLinks type and the same database delete as
     * SnsLinksRecyclerAdaptor.
     */
    class PromoLinksRecyclerAdaptor(
        context: Context,
        initList: ArrayList<DataTypes.SNSLinks>
    ) : RecyclerView.Adapter<PromoLinksRecyclerAdaptor.ViewHolder>() {
        var list : ArrayList<DataTypes.SNSLinks> = initList
        private var mContext: Context = context
        var selections = arrayListOf<Boolean>()
        init {
            for (link in initList){selections.add(false)}
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
                ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.promo_link_layout, parent, false)
            return ViewHolder(view, this)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.bindItems(item)
        }

        override fun getItemCount(): Int {
                return list.size
        }

        internal fun reset() {
            notifyDataSetChanged()
        }

        /**
         * Confirming removes the link from the database through deleteSNSLink and from list; the
         * other callback only redraws.
         */
        fun deleteItem(index: Int){

            Dialogs().showOptionsBtn(mContext, mContext.getString(R.string.alert_title),
                mContext.getString(R.string.alert_remove), {
                    notifyDataSetChanged()
                }, {
                    val db = DatabaseHandler(mContext)

                    val link = list[index]

                    db.deleteSNSLink(link)
                    list.removeAt(index)
                    notifyDataSetChanged()
                })
        }

        class ViewHolder(itemView: View, private val adaptor: PromoLinksRecyclerAdaptor) :
            RecyclerView.ViewHolder(itemView) {

            fun bindItems(item: DataTypes.SNSLinks) {
                itemView.findViewById<EditText>(R.id.sns_link_txt).apply{
                    setText(item.link)
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                        override fun afterTextChanged(s: Editable?) {
                            item.link = s.toString()
                        }
                    })
                }

                itemView.findViewById<EditText>(R.id.sns_link_description).apply{
                    // The description is written into item.description on every change.
                    setText(item.description)
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                        override fun afterTextChanged(s: Editable?) {
                            item.description = s.toString()
                        }
                    })
                }

                itemView.findViewById<ImageView>(R.id.sns_link_image).apply{


                    // A non-zero name is treated as a drawable id; a zero name shows the bitmap
                    // decoded from photoEncoded.
                    if (item.name != 0)
                        setImageResource(item.name)
                    else
                        setImageBitmap(DbBitmapUtility.getImage(item.photoEncoded))
                }

                itemView.findViewById<ImageView>(R.id.sns_checkmark).apply{
                    if (item.selected)
                        setImageResource(R.drawable.check_mark)
                    else
                        setImageResource(R.drawable.emptycircle)

                    // Tapping toggles the link's selected flag and its icon.
                    setOnClickListener() {
                        item.selected = !item.selected
                        if (item.selected)
                            setImageResource(R.drawable.check_mark)
                        else
                            setImageResource(R.drawable.emptycircle)

                    }
                }

            }

        }

    }

    /**
     * Invoice images shown in profile_image_layout. A tap reports the row's position through
     * imageSelection, which must be set before then.
     */
    class InvoiceImageRecyclerAdaptor(
        context: Context,
        initList: ArrayList<DataTypes.InvoiceImage>
    ) :
        RecyclerView.Adapter<InvoiceImageRecyclerAdaptor.ViewHolder>() {


        lateinit var imageSelection: (Int) -> Unit
        var list : ArrayList<DataTypes.InvoiceImage> = initList
        private var mContext: Context = context
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
                InvoiceImageRecyclerAdaptor.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.profile_image_layout, parent, false)
            return InvoiceImageRecyclerAdaptor.ViewHolder(view, this)
        }

        override fun onBindViewHolder(holder: InvoiceImageRecyclerAdaptor.ViewHolder, position: Int) {
            val item = list[position]
            holder.bindItems(item)
        }

        override fun getItemCount(): Int {
                return list.size
        }

        internal fun reset() {
            notifyDataSetChanged()
        }

        /**
         * Confirming removes the image from list and redraws; no database call is made. The other
         * callback only redraws.
         */
        fun deleteItem(index: Int){

            Dialogs().showOptionsBtn(mContext, mContext.getString(R.string.alert_title),
                mContext.getString(R.string.alert_remove), {
                    notifyDataSetChanged()
                }, {


                    list.removeAt(index)
                    notifyDataSetChanged()
                })
        }

        class ViewHolder(itemView: View, private val adaptor: InvoiceImageRecyclerAdaptor) :
            RecyclerView.ViewHolder(itemView) {

            fun bindItems(item: DataTypes.InvoiceImage) {

                val txtView = itemView.findViewById<TextView>(R.id.profile_logo_text)
                val imageView = itemView.findViewById<ImageView>(R.id.profile_logo)


                // The layout's text view is always hidden here and the image always shown.
                imageView.visibility = View.VISIBLE
                txtView.visibility = View.GONE

                // The stored bytes are decoded into a bitmap by DbBitmapUtility on every bind.
                imageView.setImageBitmap(DbBitmapUtility.getImage(item.invoiceImageBitmap))

                itemView.setOnClickListener() {

                    adaptor.imageSelection.invoke(absoluteAdapterPosition)

                }
            }

        }

    }


    // List adapters for customers, contacts and pay stub items, with their row view holders
    // and delete handling.

    class ContactsRecyclerAdaptor(context: Context, initList: ArrayList<Contact>)
        : RecyclerView.Adapter<ContactsRecyclerAdaptor.ViewHolder>() {

        /**
         * Contacts shown in contactslayout as a name and a round initial. A tap passes the contact
         * to itemSelectAction, which must be set before any row is tapped.
         */
        var list = initList
        lateinit var itemSelectAction:(Contact)->Unit
        private var mContext=context
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactsRecyclerAdaptor.ViewHolder {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.contactslayout, parent, false)
            // Return a new holder instance
            return ViewHolder(v, this)
        }

        override fun onBindViewHolder(holder: ContactsRecyclerAdaptor.ViewHolder, position: Int) {

            val item: Contact = list[position]
            holder.bindItems(item)
        }

        class ViewHolder(itemView: View, private val adaptor: ContactsRecyclerAdaptor) :
            RecyclerView.ViewHolder(itemView) {

            fun bindItems(item: Contact) {

                val nameView = itemView.findViewById(R.id.contact_item_name) as TextView
                nameView.text = item.contactName

                val initialView = itemView.findViewById(R.id.contact_item_initial) as TextView

                // resourceNo is used as the background resource of the initial badge.
                initialView.setBackgroundResource(item.resourceNo)
                // The first character is uppercased, so a name starting with "b" shows "B". An
                // empty name shows an empty badge and avoids indexing past the end.
                initialView.text = if (item.contactName.isNotEmpty()) item.contactName[0].toString()
                    .uppercase() else ""
                itemView.setOnClickListener{
                    adaptor.itemSelectAction.invoke(item)
                }
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        internal fun reset() {

            notifyDataSetChanged()
        }

        /**
         * The title comes from alert_title. Confirming reads list[index], deletes it through
         * deleteContact, removes it and redraws; the other callback only redraws.
         */
        fun deleteItem(index:Int){
            Dialogs().showOptionsBtn(
                mContext, mContext.getString(R.string.alert_title),
                mContext.getString(R.string.alert_remove),
                { notifyDataSetChanged() },
                {
                    val db = DatabaseHandler(mContext)
                    val item=list.get(index)
                    db.deleteContact(item)
                    list.removeAt(index)
                    notifyDataSetChanged()
                }
            )

        }


    }

    class CustomersRecyclerAdaptor(context: Context, initList: ArrayList<CustomerContact>)
        : RecyclerView.Adapter<CustomersRecyclerAdaptor.ViewHolder>() {

        /**
         * Customer contacts, with the same layout and behaviour as ContactsRecyclerAdaptor but
         * stored as CustomerContact.
         */
        var list = initList
        lateinit var itemSelectAction:(CustomerContact)->Unit

        private var mContext=context
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomersRecyclerAdaptor.ViewHolder {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.contactslayout, parent, false)
            // Return a new holder instance
            return ViewHolder(v, this)
        }

        override fun onBindViewHolder(holder: CustomersRecyclerAdaptor.ViewHolder, position: Int) {

            val item = list[position]
            holder.bindItems(item)
        }

        class ViewHolder(itemView: View, private val adaptor: CustomersRecyclerAdaptor) : RecyclerView.ViewHolder(itemView) {

            fun bindItems(item: CustomerContact) {

                val nameView = itemView.findViewById(R.id.contact_item_name) as TextView
                nameView.text = item.contactName

                val initialView = itemView.findViewById(R.id.contact_item_initial) as TextView

                initialView.setBackgroundResource(item.resourceNo)
                // The badge shows the uppercased first character, or nothing for an empty name.
                initialView.text = if (item.contactName.isNotEmpty()) item.contactName[0].toString().uppercase() else ""

                itemView.setOnClickListener{
                    adaptor.itemSelectAction.invoke(item)
                }
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        internal fun reset() {

            notifyDataSetChanged()
        }

        /**
         * Confirming deletes through deleteCustomerContact, then removes the element and redraws.
         */
        fun deleteItem(index:Int){
            Dialogs().showOptionsBtn(
                mContext, mContext.getString(R.string.alert_title),
                mContext.getString(R.string.alert_remove),
                { notifyDataSetChanged() },
                {
                    val db = DatabaseHandler(mContext)
                    val item=list.get(index)
                    db.deleteCustomerContact(item)
                    list.removeAt(index)
                    notifyDataSetChanged()
                }
            )

        }


    }

    class ItemsRecyclerAdaptor(context: Context, initList: ArrayList<PayStubSavedItem>)
        : RecyclerView.Adapter<ItemsRecyclerAdaptor.ViewHolder>() {

        /**
         * Saved pay stub items in item_layout, with the same single-select and multi-select
         * behaviour as InvoiceItemsRecyclerAdaptor. The displayed rate is formatted as currency or
         * with a "%" suffix, depending on the item type.
         */
        var list = initList
        var multiSelect:Boolean=false
        /**
         * One tick per element of list, indexed by position; deleteItem removes an entry together
         * with its element.
         */
        var selections=ArrayList<Boolean>()
        private var currency: String
        init {
            list.forEach{
                selections.add(false)
            }
            currency=SettingsModel(context).currency
        }

        /**
         * Resets every tick to false, with one entry per current element.
         */
        fun initSelections(){
            selections= ArrayList<Boolean>()
            list.forEach{
                selections.add(false)
            }
        }


        lateinit var itemSelectAction:(PayStubSavedItem)->Unit
        private var mContext=context
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsRecyclerAdaptor.ViewHolder {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.item_layout, parent, false)
            // Return a new holder instance
            return ViewHolder(v, this)
        }

        override fun onBindViewHolder(holder: ItemsRecyclerAdaptor.ViewHolder, position: Int) {

            val item: PayStubSavedItem = list[position]
            holder.bindItems(item)
        }

        class ViewHolder(itemView: View, private val adaptor: ItemsRecyclerAdaptor) : RecyclerView.ViewHolder(itemView) {

            fun bindItems(item: PayStubSavedItem) {

                val descriptionView = itemView.findViewById(R.id.list_item_description) as TextView
                descriptionView.text = item.description

                val valueView = itemView.findViewById(R.id.item_value) as TextView
                val ivItemSelect=itemView.findViewById<ImageView>(R.id.item_checkmark)

                // The tick is read by the holder's position during bind, so selections must be at
                // least as long as list.
                val isSelected=adaptor.selections[this.absoluteAdapterPosition]

                ivItemSelect.setImageResource(
                    if(isSelected)
                        R.drawable.check_mark
                    else
                        R.drawable.emptycircle
                )

                // Types 3 and 4 are shown as a percentage, all others as an amount
                valueView.text =
                    if (item.type!= 4 && item.type!= 3)
                        // For example, a type 1 item with rate 20 shows currency-formatted 20,
                        // while a type 3 item with rate 20 goes through toFormatString with "%".
                        item.rate.toFormatStringWithCurrency(itemView.context)
                    else
                        item.rate.toFormatString(itemView.context,"%")

                itemView.setOnClickListener{
                    // Multi-select mode toggles the tick on a row tap; otherwise the item goes to
                    // itemSelectAction.
                    if (adaptor.multiSelect){

                        adaptor.selections[this.absoluteAdapterPosition]=!adaptor.selections[this.absoluteAdapterPosition]
                        ivItemSelect.setImageResource(
                            if(adaptor.selections[this.absoluteAdapterPosition])
                                R.drawable.check_mark
                            else
                                R.drawable.emptycircle
                        )
                    }
                    else
                        adaptor.itemSelectAction.invoke(item)

                }
                // A tap on the checkmark always toggles the tick.
                ivItemSelect.setOnClickListener {
                    adaptor.selections[this.absoluteAdapterPosition]=!adaptor.selections[this.absoluteAdapterPosition]
                    ivItemSelect.setImageResource(
                        if(adaptor.selections[this.absoluteAdapterPosition])
                            R.drawable.check_mark
                        else
                            R.drawable.emptycircle
                    )
                }
                // The checkmark appears only in multi-select mode.
                ivItemSelect.visibility =if(adaptor.multiSelect)View.VISIBLE else View.GONE

            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        internal fun reset() {

            notifyDataSetChanged()
        }

        fun deleteItem(index:Int){
            Dialogs().showOptionsBtn(
                mContext, mContext.getString(R.string.alert_title),
                mContext.getString(R.string.alert_remove),
                { notifyDataSetChanged() },
                {
                    val db = DatabaseHandler(mContext)
                    // Same order as the other adapters: read the item, delete it from the
                    // database, then remove it from list, and its tick from selections, and redraw.
                    val item=list[index]
                    db.deleteItem(item)
                    list.removeAt(index)
                    selections.removeAt(index)
                    notifyDataSetChanged()
                }
            )

        }


    }


    //list adapter for displaying the company profile entries
    class ProfileRecyclerAdaptor(context:Context, initList:ArrayList<CompanyProfileLine>):RecyclerView.Adapter<ProfileRecyclerAdaptor.ViewHolder>(){
        /**
         * Company profile lines: a LOGO line shows the stored image or a placeholder text, and
         * tapping it calls imageSelection. Every other line is an edit field whose hint and input
         * type depend on the line type, and whose text is written back on every change.
         */
        var list = initList
        private var mContext = context
        /**
         * Must be set before the logo row is tapped, since it is lateinit.
         */
        lateinit var imageSelection: () -> Unit //if rowtype 1 user tapped on image

        //returns a new ViewHolder containing the layout for the given row type
        //parent is the viewgroup that the view will be attached to
        //view type is the view type of this new View
        override fun onCreateViewHolder(parent:ViewGroup, viewType:Int):ViewHolder{
            // LOGO lines get profile_image_layout and all others profile_text_layout.
            // getItemViewType returns the line's type value, so each holder's type matches its
            // layout.
            var view = if(viewType == ProfileEntryType.LOGO.type) LayoutInflater.from(parent.context).inflate(R.layout.profile_image_layout,parent,false)
                        else LayoutInflater.from(parent.context).inflate(R.layout.profile_text_layout,parent,false)
            return ViewHolder(view, this, viewType)
        }
        override fun onBindViewHolder(holder:ViewHolder, position: Int) {
            val item: CompanyProfileLine = list[position]
            holder.bindItems(item)
        }
        override fun getItemViewType(position: Int): Int {
            // The entry type's numeric value doubles as the view type, so every entry type gets
            // its own pool of holders.
            return list[position].type.type
        }
        override fun getItemCount():Int{
            return list.size
        }

        // notifyDataSetChange() redraws all items
        internal fun reset(){
            notifyDataSetChanged()
        }

        /**
         * Only TEXT lines can be deleted. Confirming removes the line from the database through
         * deleteProfileItem and from list, then redraws. Lines of any other type are just redrawn.
         */
        fun deleteItem(index:Int){
            //confirm delete record
            if(list[index].type == ProfileEntryType.TEXT) {
                val dialogs = Dialogs()
                dialogs.showOptionsBtn(
                    mContext,
                    mContext.getString(R.string.alert_title),
                    mContext.getString(R.string.alert_remove),
                    { reset() },
                    {
                        val handler = DatabaseHandler(mContext)
                        handler.deleteProfileItem(list[index])
                        list.removeAt(index)
                        notifyDataSetChanged()
                    }
                )
            }
            else reset()
        }

        //each time a data entry is created, this class saves references to its value and attributes
        class ViewHolder(itemView: View, private val adaptor: ProfileRecyclerAdaptor, private val type:Int): RecyclerView.ViewHolder(itemView){
            /**
             * Holds the watcher attached for the current binding, so the next bind can remove it.
             */
            private var textWatcher: TextWatcher? = null
            fun bindItems(item: CompanyProfileLine){
                if(type == ProfileEntryType.LOGO.type) {
                    val imageText = itemView.findViewById(R.id.profile_logo_text) as TextView
                    val imageView = itemView.findViewById(R.id.profile_logo) as ImageView
                    // With an image, the decoded bitmap is shown and the placeholder text hidden;
                    // without one, the placeholder text is shown instead.
                    imageView.visibility = if(item.hasImage) View.VISIBLE else View.GONE
                    imageText.visibility = if(item.hasImage) View.GONE else View.VISIBLE
                    if(item.hasImage) imageView.setImageBitmap(DbBitmapUtility.getImage(item.imageBytes))
                    itemView.setOnClickListener {
                        adaptor.imageSelection()//invokes the image selection callback
                    }
                }else{
                    val editText = itemView.findViewById(R.id.profile_Text) as EditText
                    // The watcher of the entry bound before is removed, so it can't take this one's text.
                    editText.removeTextChangedListener(textWatcher)
                    // The old watcher is removed before setText runs, so this text is not written
                    // into the previously bound line.
                    editText.setText(item.text)
                    //keeps the entry's text in step with the edit field
                    textWatcher = object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(s: Editable?) {
                            item.text = s.toString()
                        }
                    }
                    editText.addTextChangedListener(textWatcher)
                    // The hint depends on the line type: name, address lines, email and phone each
                    // get their own string, and any other type gets the generic profile text hint.
                    editText.hint = when(type){
                        ProfileEntryType.NAME.type -> itemView.context.getString(R.string.contacts_name)
                        ProfileEntryType.ADDRESS1.type -> itemView.context.getString(R.string.company_profile_Address1)
                        ProfileEntryType.ADDRESS2.type -> itemView.context.getString(R.string.company_profile_Address2)
                        ProfileEntryType.EMAIL.type -> itemView.context.getString(R.string.contacts_email)
                        ProfileEntryType.PHONE.type-> itemView.context.getString(R.string.contacts_phone)
                        else ->itemView.context.getString(R.string.company_profile_text)
                    }
                    // Email and phone get their own input types; the rest capitalise sentences.
                    editText.inputType = when(type){
                        ProfileEntryType.EMAIL.type -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        ProfileEntryType.PHONE.type -> InputType.TYPE_CLASS_PHONE
                        else -> InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    }

               }
            }
        }
    }
}
