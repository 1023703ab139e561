package au.com.aldafen.sharedliberaray

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar

class RecyclerAdaptors {


    /**
     * Adapter for PayStubDetail rows with an editable title and value field. Type 1 shows a
     * receipt icon, types 2, 12 and 13 show a date picker, and type 20 shows a time picker.
     */
    class ReceiptDetailsRecyclerAdaptor(context: Context, initList: ArrayList<DataTypes.PayStubDetail>) : RecyclerView.Adapter<ReceiptDetailsRecyclerAdaptor.ViewHolder>() {

        /**
         * Both callbacks are lateinit and must be assigned before any row is edited or picked.
         * Otherwise the first edit throws UninitializedPropertyAccessException.
         */
        lateinit var setChanged:() -> Unit
        lateinit var updateTerms:() -> Unit

        private var mContext: Context? = null
        /**
         * The caller's list is held by reference, not copied. Edits change its items in place, and
         * deleteItem removes entries from the caller's own list.
         */
        var list = initList

        init {
            mContext = context

        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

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
                // This watcher is attached after setText, so filling the field on bind is not
                // reported by it. Every later keystroke writes to item.title and calls setChanged.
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
                when {
                    item.type == 1 -> iconView.setImageResource(R.drawable.new_receipt)
                }
                // Types 2, 12 and 13 hold a date stored as dd-MM-yyyy, type 20 holds a time
                when {
                    (item.type == 2 || item.type == 12 || item.type == 13) -> {
                        iconView.setImageResource(R.drawable.new_date)
                        // item.text keeps the date as dd-MM-yyyy. Only the visible text is
                        // converted to the date format from SettingsModel.
                        val dateStr = stringToDate(item.text, "dd-MM-yyyy").dateToString(SettingsModel(adaptor.mContext!!).dateFormat)
                        text.setText(dateStr)
                        // With keyListener set to null the field cannot be typed into. It stays
                        // clickable and focusable so a tap opens the picker instead.
                        text.keyListener = null
                        text.isClickable = true
                        text.isFocusable = true

                        text.setOnClickListener {
                            val cal = Calendar.getInstance()
                            // This reads the displayed text, not item.text, so it is in the
                            // SettingsModel format rather than dd-MM-yyyy.
                            val dte = Helper().stringToDate(text.text.toString())
                            cal.time = dte

                            val year = cal.get(Calendar.YEAR)
                            val month = cal.get(Calendar.MONTH)
                            val day = cal.get(Calendar.DAY_OF_MONTH)
                            // DatePickerDialog and Calendar both count months from zero, so
                            // January is 0 on both sides and m is passed through unchanged.
                            val listener = DatePickerDialog.OnDateSetListener { _, y, m, d ->
                                cal.set(Calendar.YEAR, y)
                                cal.set(Calendar.MONTH, m)
                                cal.set(Calendar.DAY_OF_MONTH, d)
                                text.setText(cal.time.dateToString(SettingsModel(adaptor.mContext!!).dateFormat))
                                // The stored value is always rewritten as dd-MM-yyyy, whatever
                                // format is shown on screen.
                                item.text = cal.time.dateToString("dd-MM-yyyy")
                                // Types 12 and 13 call updateTerms instead of setChanged. Only
                                // type 2 calls setChanged.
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
                    item.type == 20 -> {
                        iconView.setImageResource(R.drawable.new_time)
                        text.keyListener = null
                        text.isClickable = true
                        text.isFocusable = true
                        text.setOnClickListener {
                            val cal = Calendar.getInstance()
                            // Unlike the date branch, the current time is read from item.text.
                            val time = Helper().stringToDate(item.text)
                            cal.time = time
                            val hour = cal.get(Calendar.HOUR_OF_DAY)
                            val minute = cal.get(Calendar.MINUTE)
                            val listener = TimePickerDialog.OnTimeSetListener { _, h, min ->
                                cal.set(Calendar.HOUR_OF_DAY, h)
                                cal.set(Calendar.MINUTE, min)
                                text.setText(Helper().timeToString(cal.time))
                                // The time row shows the same string it stores, so no format
                                // conversion is needed.
                                item.text = Helper().timeToString(cal.time)
                                adaptor.setChanged()
                            }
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
                        // Free-text rows write every edit straight back to item.text.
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

        /**
         * Rebinds every row without changing the list. This redraws any row left in a changed
         * visual state.
         */
        internal fun reset() {
            notifyDataSetChanged()
        }

        fun deleteItem(index:Int) {
            // Rows with isEditable false are never removed. They are only rebound.
            if(list[index].isEditable == false) reset()
            else {
                val appName = mContext!!.applicationInfo.loadLabel(mContext!!.packageManager).toString()
                val msg = mContext!!.getString(R.string.alert_remove)

                // The first callback rebinds without touching the list. The trailing callback
                // removes the row at index and refreshes.
                Dialogs().showOptionsBtn(mContext!!, appName, msg, { reset() }) {
                    list.removeAt(index)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Same as ReceiptDetailsRecyclerAdaptor but inflates details_layout and sets no icon.
     */
    class PayStubDetailsRecyclerAdaptor(context: Context, initList: ArrayList<DataTypes.PayStubDetail>) : RecyclerView.Adapter<PayStubDetailsRecyclerAdaptor.ViewHolder>() {

        /**
         * Both callbacks must be assigned before any row is edited or picked.
         */
        lateinit var setChanged:() -> Unit
        lateinit var updateTerms:() -> Unit

        private var mContext: Context? = null
        /**
         * Held by reference. Edits and deletions change the caller's list.
         */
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
                // Attached after setText, so the initial fill is not reported by this watcher.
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
                        // item.text stays dd-MM-yyyy. Only the visible text uses the SettingsModel
                        // format.
                        val dateStr = stringToDate(item.text, "dd-MM-yyyy").dateToString(SettingsModel(adaptor.mContext!!).dateFormat)
                        text.setText(dateStr)
                        text.keyListener = null
                        text.isClickable = true
                        text.isFocusable = true

                        text.setOnClickListener {
                            val cal = Calendar.getInstance()
                            // Reads the displayed, SettingsModel-formatted text, not item.text.
                            val dte = Helper().stringToDate(text.text.toString())
                            cal.time = dte

                            val year = cal.get(Calendar.YEAR)
                            val month = cal.get(Calendar.MONTH)
                            val day = cal.get(Calendar.DAY_OF_MONTH)
                            // Month values are zero-based in both the picker and Calendar.
                            val listener = DatePickerDialog.OnDateSetListener { _, y, m, d ->
                                cal.set(Calendar.YEAR, y)
                                cal.set(Calendar.MONTH, m)
                                cal.set(Calendar.DAY_OF_MONTH, d)
                                text.setText(cal.time.dateToString(SettingsModel(adaptor.mContext!!).dateFormat))
                                // Stored back as dd-MM-yyyy regardless of display format.
                                item.text = cal.time.dateToString("dd-MM-yyyy")
                                // Types 12 and 13 call updateTerms. Only type 2 calls setChanged.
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
                    item.type == 20 -> {

                        text.keyListener = null
                        text.isClickable = true
                        text.isFocusable = true
                        text.setOnClickListener {
                            val cal = Calendar.getInstance()
                            // The time is read from item.text, not from the displayed text.
                            val time = Helper().stringToDate(item.text)
                            cal.time = time
                            val hour = cal.get(Calendar.HOUR_OF_DAY)
                            val minute = cal.get(Calendar.MINUTE)
                            val listener = TimePickerDialog.OnTimeSetListener { _, h, min ->
                                cal.set(Calendar.HOUR_OF_DAY, h)
                                cal.set(Calendar.MINUTE, min)
                                text.setText(Helper().timeToString(cal.time))
                                item.text = Helper().timeToString(cal.time)
                                adaptor.setChanged()
                            }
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
            // Rows with isEditable false are only rebound, never removed.
            if(list[index].isEditable == false) reset()
            else {
                val appName = mContext!!.applicationInfo.loadLabel(mContext!!.packageManager).toString()
                val msg = mContext!!.getString(R.string.alert_remove)

                // The first callback rebinds without touching the list. The trailing callback
                // removes the row at index.
                Dialogs().showOptionsBtn(mContext!!, appName, msg, { reset() }) {
                    list.removeAt(index)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
