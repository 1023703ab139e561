package au.com.aldafen.sharedliberaray

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class RecyclerAdaptors {

    /**
     * Shows one row per filtered pay stub item with an editable year-to-date amount, and edits are
     * written back into the list passed in.
     */
    class YTDRecyclerAdaptor(context: Context, initList: ArrayList<DataTypes.FilteredPaystubItems>) : RecyclerView.Adapter<YTDRecyclerAdaptor.ViewHolder>() {
        private var list: ArrayList<DataTypes.FilteredPaystubItems> = initList
        private var mContext: Context = context
        private var currency = SettingsModel(context).getCurrency()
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

        class ViewHolder(itemView: View, private val adaptor: YTDRecyclerAdaptor) : RecyclerView.ViewHolder(itemView) {

            fun bindItems(item: DataTypes.FilteredPaystubItems) {
                val ttl = itemView.findViewById<EditText>(R.id.list_details_ttl)
                ttl.setText(item.description)
                val editText = itemView.findViewById<EditText>(R.id.list_details_text)
                val textView = itemView.findViewById<TextView>(R.id.list_details_text_view)
                // Each bind starts in display mode, and tapping the label swaps in the editor.
                textView.visibility = View.VISIBLE
                editText.visibility = View.GONE
                textView.setOnClickListener {
                    textView.visibility = View.GONE
                    editText.visibility = View.VISIBLE
                    editText.requestFocus()
                }
                editText.setText(item.ytd.toString())
                textView.text = item.ytd.toFormatStringWithCurrency(itemView.context)
                editText.hint = (0.0).toFormatStringWithCurrency(itemView.context);
                editText.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
                // A null key listener leaves the title visible but not typeable.
                ttl.keyListener = null
                editText.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        // The label is rebuilt from the list rather than the bound item, so it
                        // shows the value the text watcher last stored.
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
                        val l: Double
                        try {
                            val string = s.toString()
                            l = string.toDouble()
                        } catch (ex: NumberFormatException) {
                            return
                        }
                        // Every parsable keystroke writes straight into the list, while empty or
                        // partial input such as "-" is ignored and the last valid number stays.
                        adaptor.list[absoluteAdapterPosition].ytd = l
                    }
                })
            }
        }
    }

    /**
     * Shows earning or deduction rows whose value edits recompute hours or rate by item type and
     * report back through the callbacks.
     */
    class PayStubPayItemRecyclerAdaptor(context: Context, initList: ArrayList<DataTypes.PayStubItem>) : RecyclerView.Adapter<PayStubPayItemRecyclerAdaptor.ViewHolder>() {
        var list: ArrayList<DataTypes.PayStubItem> = initList
        private var mContext: Context = context

        /**
         * These callbacks must be assigned before rows are bound or edited, or the first call
         * throws UninitializedPropertyAccessException.
         */
        lateinit var setChanged: () -> Unit
        lateinit var updateParent: () -> Unit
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
                description.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) { //lost focus
                        // The description is committed only on focus loss, not per keystroke.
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
                if (!item.isEditable) {
                    value.keyListener = null
                }
                value.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        value.startEdit()
                    }
                }
                val next = itemView.findViewById<ImageButton>(R.id.ns_next_earning_deduction)
                next.setOnClickListener {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it follows later moves of the row.
                    adaptor.selectItem(adaptor.list[absoluteAdapterPosition], absoluteAdapterPosition)
                }
                value.setText(item.value.toString())
                val valueText = itemView.findViewById<TextView>(R.id.list_paystub_item_value_view)
                valueText.text = item.value.toFormatStringWithCurrency(itemView.context)
                valueText.setOnClickListener {
                    valueText.visibility = View.GONE
                    value.visibility = View.VISIBLE
                    value.requestFocus()
                    value.startEdit()
                }
                value.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) { //lost focus

                        try {
                            item.value = value.text.toString().toDouble()
                            // Zero rate with a type other than 3 or 4 clears hours instead of
                            // dividing by the rate. Otherwise type 1 derives hours (value 200 at
                            // rate 25 gives 8 hours), type 2 copies value into rate, and types 3
                            // and 4 derive rate as 100 * value / hours (value 50 over 1000 hours
                            // gives 5).
                            if (item.rate == 0.0 && item.type != 4 && item.type != 3) {
                                item.hours = 0.0
                            } else {

                                when (item.type) {
                                    1 -> item.hours = item.value / item.rate
                                    2 -> item.rate = item.value
                                    3 -> item.rate = 100 * (item.value / item.hours)
                                    4 -> item.rate = 100 * (item.value / item.hours)
                                }
                            }
                            adaptor.updateParent()
                        } catch (ex: NumberFormatException) {
                            item.value = 0.0
                            if (item.type != 4 && item.type != 3) {
                                item.hours = 0.0
                            } else {
                                item.rate = 0.0
                            }
                            adaptor.updateParent()
                        }
                        // The text is parsed again so that the label only changes when the text is
                        // a valid number.
                        try {
                            val l = value.text.toString().toDouble()
                            valueText.text = l.toFormatStringWithCurrency(itemView.context)
                        } catch (ex: NumberFormatException) {
                            // keep the previous text when the input is not a number
                        }
                        valueText.visibility = View.VISIBLE
                        value.visibility = View.GONE
                    }
                }
                value.setOnEditorActionListener { _, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Clearing focus fires the focus-loss listener, which commits the value
                        // and switches back to the label.
                        value.clearFocus()
                    }
                    // Returning false leaves the event unconsumed, so the default editor action
                    // still runs.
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
                // Each bind ends with the field unfocused, so a reused holder does not open in
                // edit mode.
                value.clearFocus()
            }
        }
        private fun reset() {
            notifyDataSetChanged()
        }

        fun deleteItem(index: Int) {
            notifyDataSetChanged()
        }
    }

}
