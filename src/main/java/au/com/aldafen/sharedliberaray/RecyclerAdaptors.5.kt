package au.com.aldafen.sharedliberaray

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class RecyclerAdaptors {


    /* Invoice Item Adaptor */
    class InvoiceItemRecyclerAdaptor(context: Context,initList: ArrayList<DataTypes.InvoiceItem>): RecyclerView.Adapter<InvoiceItemRecyclerAdaptor.ViewHolder>() {

        /**
         * setChanged and selectItem must be assigned before a row is edited or next is tapped, or
         * lateinit access throws UninitializedPropertyAccessException.
         */
        lateinit var updateParent: () -> Unit
        lateinit var setChanged: () -> Unit
        lateinit var selectItem: (DataTypes.InvoiceItem,Int) -> Unit
        private val mContext = context
        /**
         * Rows change these items in place, then call setChanged so the owner can react.
         */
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
                // Longer pasted or typed titles are cut to 25 characters.
                title.setMaxLength(25)
                title.setText(currentItem.title)
                title.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        currentItem.title = s.toString()
                        adaptor.setChanged()
                    }
                })

                val value = itemView.findViewById<EditText>(R.id.list_paystub_item_value)
                value.setDecimalRegex()

                // Without a key listener the field takes no typed input, but it still switches
                // between the view and the edit field.
                if(!currentItem.isEditable){
                    value.keyListener = null
                }

                value.setOnFocusChangeListener{ _, hasFocus ->
                    if(hasFocus){
                        value.startEdit()
                    }
                }


                val next = itemView.findViewById<ImageButton>(R.id.ns_next_earning_deduction)
                next.setOnClickListener(){
                    // The position is read when the button is tapped, not when the row is bound,
                    // so it follows later moves. It is RecyclerView.NO_POSITION (-1) while the
                    // holder is detached from the adapter.
                    adaptor.selectItem(currentItem,this.absoluteAdapterPosition)
                }

                value.setText(currentItem.value.toString())

                val valueView = itemView.findViewById<TextView>(R.id.list_paystub_item_value_view)
                valueView.text = currentItem.value.toFormatStringWithCurrency(itemView.context)
                valueView.setOnClickListener() {
                    valueView.visibility = View.GONE
                    value.visibility = View.VISIBLE
                    value.requestFocus()
                    value.startEdit()
                }

                value.setOnFocusChangeListener{ _, hasFocus ->
                    if(!hasFocus){
                        try {
                            // If the text does not parse, valueView keeps its old text but is
                            // still shown again, so the formatted view and the edit field can
                            // disagree.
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
                        // Text that does not parse, such as "" or ".", leaves the item's value at
                        // its last valid number instead of setting it to zero.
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
         * setChanged and selectItem must be assigned before a row is edited or next is tapped, or
         * lateinit access throws UninitializedPropertyAccessException.
         */
        lateinit var updateParent: () -> Unit
        lateinit var setChanged: () -> Unit
        lateinit var selectItem: (DataTypes.InvoiceItem,Int) -> Unit
        private val mContext = context
        /**
         * Rows change these items in place, then call setChanged so the owner can react.
         */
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
                fieldRate.setDecimalRegex()
                val fieldQty = itemView.findViewById<EditText>(R.id.receipt_item_qty)

                val next = itemView.findViewById<ImageButton>(R.id.ns_receipt_item_next)
                next.setOnClickListener(){
                    adaptor.selectItem(currentItem,this.absoluteAdapterPosition)
                }

                fieldRateView.text = currentItem.rate.toFormatStringWithCurrency(itemView.context)
                fieldRate.setText(currentItem.rate.toString())
                fieldQty.setText(currentItem.qty.toString())

                fieldQty.setOnFocusChangeListener{ _, hasFocus ->
                    if(hasFocus){
                        // A quantity of 1 or less is cleared on focus so the user can type a new
                        // one. The empty text does not parse, so the qty watcher leaves the
                        // quantity unchanged.
                        if(currentItem.qty <= 1){
                            fieldQty.setText("")
                        }
                    }else {
                        if (fieldQty.text.isNullOrEmpty()){
                            currentItem.qty = 1.00
                            // This setText fires the qty watcher, which parses 1.0 and calls
                            // setChanged again.
                            fieldQty.setText("1.0")
                        }
                    }
                }

                fieldQty.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        val newQty = s.toString().toDoubleOrNull() ?: return
                        currentItem.qty = newQty
                        // value is read after qty is stored, so the shown total uses the new
                        // quantity.
                        fieldValueView.text = currentItem.value.toFormatStringWithCurrency(itemView.context)
                        adaptor.setChanged()
                    }
                })

                // Keeps the rate watcher from updating the item while the rate field is not being edited
                var initial = true

                fieldRateView.setOnClickListener {
                    fieldRateView.visibility = View.GONE
                    fieldRate.visibility = View.VISIBLE
                    fieldRate.requestFocus()
                    fieldRate.startEdit()
                    fieldRate.setText(currentItem.rate.toString())
                    // A rate of zero or less opens as an empty field, so the user types over
                    // nothing rather than "0.0". The empty text does not parse, so the rate
                    // watcher leaves the rate as it is.
                    if (currentItem.rate <= 0.0) {
                        fieldRate.setText("")
                    }
                    initial = false
                }

                fieldRate.setOnFocusChangeListener{ _, hasFocus ->
                    if (!hasFocus) {
                        // Set back to true on focus loss, so later setText calls on the rate field
                        // do not write into the item.
                        initial = true
                        fieldRateView.visibility = View.VISIBLE
                        fieldRate.visibility = View.GONE
                        fieldRateView.text = currentItem.rate.toFormatStringWithCurrency(itemView.context)
                    }else{
                        fieldRate.startEdit()
                        // The text is set before initial is cleared, so the rate watcher ignores
                        // this copy of the stored rate.
                        fieldRate.setText(currentItem.rate.toString())
                        initial = false
                    }
                }

                fieldValueView.text = currentItem.value.toFormatStringWithCurrency(itemView.context)

                fieldRate.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        if (initial) return
                        val newRate = s.toString().toDoubleOrNull() ?: return
                        currentItem.rate = newRate
                        fieldValueView.text = currentItem.value.toFormatStringWithCurrency(itemView.context)
                        adaptor.setChanged()
                    }
                })

                // The saved items are read from the database on every bind.
                val dbHandler = DatabaseHandler(itemView.context)
                val savedPayStubItems = dbHandler.queryInvoiceSavedItems()
                // Titles are kept in the same order as savedPayStubItems, so an index from indexOf
                // picks the matching saved item. With duplicate titles, the first one wins.
                val savedPayStubItemsString = savedPayStubItems.map { it.title }
                val autoCompleteList = ArrayList<String>()

                for(i in savedPayStubItemsString){
                    autoCompleteList.add(i)
                }

                fieldName.setAdapter(ArrayAdapter(itemView.context,android.R.layout.simple_list_item_1,autoCompleteList))
                fieldName.setMaxLength(25)
                fieldName.setText(currentItem.title)
                fieldName.setOnFocusChangeListener { v, hasFocus ->
                    if(!hasFocus){
                        // The title is stored only when focus is lost, because the watcher below
                        // does nothing.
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
                        // position counts rows in the filtered dropdown, not in savedPayStubItems,
                        // so the saved item is found by its title instead.
                        val selectedTitle = parent?.getItemAtPosition(position) as? String ?: return
                        val index = savedPayStubItemsString.indexOf(selectedTitle)
                        if (index < 0) return
                        val savedItem = savedPayStubItems[index]
                        currentItem.title = savedItem.title
                        currentItem.rate = savedItem.rate
                        // The rate is already stored above, and while the rate field is not being
                        // edited the watcher ignores this text.
                        fieldRate.setText(currentItem.rate.toString())
                        fieldRateView.text = currentItem.rate.toFormatStringWithCurrency(itemView.context)
                        // Choosing a saved item keeps the quantity. Only its text is refreshed.
                        fieldQty.setText(currentItem.qty.toString())
                        fieldValueView.text = currentItem.value.toFormatStringWithCurrency(itemView.context)
                        adaptor.setChanged()
                    }
                }
            }

        }

    }


}
