package au.com.aldafen.sharedliberaray

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class RecyclerAdaptors {
    class InvoiceItemsRecyclerAdaptor(context: Context, var list: ArrayList<DataTypes.InvoiceSavedItem>)
        : RecyclerView.Adapter<InvoiceItemsRecyclerAdaptor.ViewHolder>() {

        private var mContext: Context = context
        private var currency = SettingsModel(context).currency

        /**
         * Must be assigned before a row is tapped outside multi-select mode, or the tap throws
         * UninitializedPropertyAccessException.
         */
        lateinit var itemSelectAction:(item: DataTypes.InvoiceSavedItem)->Unit
        var multiSelect: Boolean = false

        /**
         * Holds one flag per entry of list, in the same order, and is read by adapter position.
         * Call initSelections whenever list is replaced or resized, or binding can go out of
         * range.
         */
        var selections: ArrayList<Boolean> = ArrayList()

        init{
            list.forEach {
                selections.add(false)
            }
        }

        /**
         * Clears every selection by building a new list of false flags, one for each current item.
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

        override fun onBindViewHolder(p0: ViewHolder, p1: Int) {
            val ff = list[p1]
            p0.bindItems(ff)
        }

        override fun getItemCount(): Int = list.size

        internal fun reset() { notifyDataSetChanged() }

        class ViewHolder(v: View, private val adaptor: InvoiceItemsRecyclerAdaptor) : RecyclerView.ViewHolder(v) {
            fun bindItems(item: DataTypes.InvoiceSavedItem){
                val title = itemView.findViewById(R.id.list_item_description) as TextView
                val value = itemView.findViewById(R.id.item_value) as TextView
                val checkmark = itemView.findViewById(R.id.item_checkmark) as ImageView
                // Holders are recycled, so the icon is reset from selections on every bind instead
                // of kept from the last row shown.
                checkmark.setImageResource(if(adaptor.selections[absoluteAdapterPosition]) R.drawable.check_mark else R.drawable.emptycircle)

                title.text = item.title
                value.text = item.rate.toFormatStringWithCurrency(itemView.context)

                itemView.setOnClickListener {
                    if(adaptor.multiSelect) {
                        // The position is read when the click happens, not when the row was bound,
                        // so the flag that changes follows the row's current place.
                        adaptor.selections[absoluteAdapterPosition] = !adaptor.selections[absoluteAdapterPosition]
                        checkmark.setImageResource(if(adaptor.selections[absoluteAdapterPosition]) R.drawable.check_mark else R.drawable.emptycircle)
                    }else{
                        adaptor.itemSelectAction(item)
                    }
                }

                checkmark.setOnClickListener {
                    adaptor.selections[absoluteAdapterPosition] = !adaptor.selections[absoluteAdapterPosition]
                    checkmark.setImageResource(if(adaptor.selections[absoluteAdapterPosition]) R.drawable.check_mark else R.drawable.emptycircle)
                }

                // The checkmark can be tapped only in multi-select mode, since it is hidden
                // otherwise.
                checkmark.visibility = if(adaptor.multiSelect) View.VISIBLE else View.GONE
            }
        }

        fun deleteItem(index: Int) {
            val d = Dialogs()
            // On cancel the rows are only redrawn. On confirm the database record is deleted
            // before list.removeAt, because it is looked up through list[index].
            d.showOptionsBtn(mContext, mContext.getString(R.string.alert_title), mContext.getString(R.string.alert_remove), { notifyDataSetChanged()}){
                val db = DatabaseHandler(mContext)
                db.deleteInvoiceSavedItem(list[index])
                list.removeAt(index)
                notifyDataSetChanged()
            }
        }
    }

    class InvoiceFiguresRecyclerAdaptor(context: Context, var list: ArrayList<DataTypes.InvoiceFigures>)
        : RecyclerView.Adapter<InvoiceFiguresRecyclerAdaptor.ViewHolder>() {

        private var mContext: Context = context

        /**
         * Called with the row's position after a figure is edited, so it must be assigned before
         * any edit finishes.
         */
        lateinit var update:(index: Int)->Unit

        var editing = false

        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ViewHolder {
            val v = LayoutInflater.from(p0.context).inflate(R.layout.invoice_figures_layout, p0, false)
            return ViewHolder(v, this)
        }

        override fun onBindViewHolder(p0: ViewHolder, p1: Int) {
            val ff = list[p1]
            p0.bindItems(ff)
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
                    itemView.visibility = View.GONE
                    itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                }else{
                    itemView.visibility = View.VISIBLE
                    itemView.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }

                val value = itemView.findViewById<EditText>(R.id.list_figure_value)
                value.setDecimalRegex()
                // With no key listener the keyboard cannot change the value; edits go through
                // EditFigureActivity instead.
                value.keyListener = null

                val handle = itemView.findViewById(R.id.ns_grab_figures) as ImageView
                handle.visibility = if(adaptor.editing) View.VISIBLE else View.GONE

                val checkMark = itemView.findViewById(R.id.figures_item_checkmark) as ImageView
                checkMark.setOnClickListener{
                    item.visible = !item.visible

                    // Types 0 to 7 also save the flag to settings. Any other type changes only the
                    // in-memory item.
                    when(item.type){
                        0 -> SettingsModel(itemView.context).showSubtotal = item.visible
                        1 -> SettingsModel(itemView.context).showDiscount = item.visible
                        2 -> SettingsModel(itemView.context).showShipping = item.visible
                        3 -> SettingsModel(itemView.context).showTotal = item.visible
                        4 -> SettingsModel(itemView.context).showBalanceDue = item.visible
                        5 -> SettingsModel(itemView.context).showPaid = item.visible
                        6 -> SettingsModel(itemView.context).showTax1 = item.visible
                        7 -> SettingsModel(itemView.context).showTax2 = item.visible
                    }

                    checkMark.setImageResource(if(item.visible) R.drawable.check_mark else R.drawable.emptycircle)
                }
                // Set on every bind so a recycled view does not keep the previous row's icon.
                checkMark.setImageResource(if(item.visible) R.drawable.check_mark else R.drawable.emptycircle)
                checkMark.visibility = if(adaptor.editing) View.VISIBLE else View.GONE

                value.setText(item.value.toString())

                val valueView = itemView.findViewById(R.id.list_figure_value_view) as TextView
                valueView.text = item.value.toFormatStringWithCurrency(itemView.context)
                valueView.setOnClickListener{
                    // The item is changed in place and the row's views are updated directly, then
                    // update is told the current position.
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
                // Same condition as the block above, applied again after the listeners are set.
                itemView.visibility = if(adaptor.editing || item.visible) View.VISIBLE else View.GONE
            }
        }

        fun deleteItem(index: Int) {
            notifyDataSetChanged()
        }
    }
}
