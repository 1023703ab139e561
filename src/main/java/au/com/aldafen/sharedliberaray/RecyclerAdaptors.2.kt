package au.com.aldafen.sharedliberaray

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

class RecyclerAdaptors {
    /**
     * Adapter for a pay stub list that mixes date header rows, flagged by header, with pay stub
     * rows. The list is held by reference, so deleteItem also removes from the caller's ArrayList.
     */
    class PayStubsRecyclerAdaptor(context: Context, initList: ArrayList<PayStub>) : RecyclerView.Adapter<PayStubsRecyclerAdaptor.ViewHolder>() {
        private val mContext = context
        var list = initList
        /**
         * Both actions are lateinit and must be set before any row is clicked, or the click throws
         * UninitializedPropertyAccessException.
         */
        lateinit var itemSelectAction:((PayStub)->Unit)
        lateinit var itemOptionsAction:((PayStub,Int)->Unit)
        /**
         * type is the view type from getItemViewType: 0 means the header layout, so only
         * list_item_header exists in that view.
         */
        class ViewHolder(itemView: View, val adaptor: PayStubsRecyclerAdaptor, val type: Int): RecyclerView.ViewHolder(itemView){
            fun bindItems(item: PayStub){
                if(type==0) {
                    val label = itemView.findViewById<TextView>(R.id.list_item_header)
                    label.text = dateToString(item.date,SettingsModel(adaptor.mContext).dateFormat)
                } else {
                    val employee = itemView.findViewById<TextView>(R.id.list_employee_name)
                    employee.text = item.employee

                    val valueLabel = itemView.findViewById<TextView>(R.id.list_value)
                    valueLabel.text = item.value.toFormatStringWithCurrency(itemView.context)

                    val valueYTDLabel = itemView.findViewById<TextView>(R.id.list_ytd)
                    valueYTDLabel.text = item.totalYTD.toFormatStringWithCurrency(itemView.context)

                    val serial= itemView.findViewById<TextView>(R.id.list_serial)
                    serial.text = item.serial

                    val btn = itemView.findViewById<ImageButton>(R.id.ps_list_options)
                    btn.setOnClickListener {
                        // The position is read when the button is clicked, not at bind time, so it
                        // follows later inserts and removals. It is RecyclerView.NO_POSITION (-1)
                        // if the holder is no longer in the adapter.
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
            // This must stay in step with onCreateViewHolder and bindItems: header rows are 0 and
            // every other row is 1.
            return if(list[position].header) 0 else 1
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The row layout is inflated first and replaced for headers, so any viewType other
            // than 0 gets the pay stub row.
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
            // This swaps the reference rather than copying, so later deletes change the new list.
            this.list = updateList
            notifyDataSetChanged()
        }
        private fun reset(){
            notifyDataSetChanged()
        }

        /**
         * index is used only after the user confirms. The database row is deleted before the list
         * entry is removed, so list[index] still refers to the chosen item.
         */
        fun deleteItem(index: Int){
            val parentName = mContext.applicationInfo.loadLabel(mContext.packageManager).toString()
            val dialogs=Dialogs()
            val body = mContext.getString(R.string.alert_remove)
            // First action cancels and redraws the list, second removes the item permanently
            dialogs.showOptionsBtn(mContext,parentName,body, { reset() }) {
                val db = DatabaseHandler(mContext)
                db.deletePaystub(list[index])
                list.removeAt(index)
                notifyDataSetChanged()
            }
        }
    }
    class ReceiptRecyclerAdaptor(context: Context, initList: ArrayList<Invoice>) : RecyclerView.Adapter<ReceiptRecyclerAdaptor.ViewHolder>() {
        private val mContext = context
        var list = initList
        lateinit var itemSelectAction:((Invoice)->Unit)
        lateinit var itemOptionsAction:((Invoice,Int)->Unit)
        /**
         * Same header and row split as PayStubsRecyclerAdaptor: type 0 binds only the header date.
         */
        class ViewHolder(itemView: View, val adaptor: ReceiptRecyclerAdaptor, val type: Int): RecyclerView.ViewHolder(itemView){
            fun bindItems(item: Invoice){
                if(type==0) {
                    val helper = Helper()
                    val label = itemView.findViewById<TextView>(R.id.list_item_header)
                    label.text = helper.longDateToString(item.date)
                } else {
                    val invoiceLabel = itemView.findViewById<TextView>(R.id.receipt_item_serial)
                    invoiceLabel.text = item.serial
                    val valueLabel = itemView.findViewById<TextView>(R.id.receipt_item_value)
                    valueLabel.text = item.getFigure(FiguresType.Total).toFormatStringWithCurrency(itemView.context)

                    val customerLabel = itemView.findViewById<TextView>(R.id.receipt_customer)
                    customerLabel.text = item.customer

                    val btn = itemView.findViewById<ImageButton>(R.id.receipt_list_options)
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
            return if(list[position].header) 0 else 1
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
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

        fun deleteItem(index: Int){
            val parentName = mContext.applicationInfo.loadLabel(mContext.packageManager).toString()
            val dialogs= Dialogs()
            val body = mContext.getString(R.string.alert_remove)
            // First action cancels and redraws the list, second removes the item permanently
            dialogs.showOptionsBtn(mContext,parentName,body, { reset() }) {
                val db = DatabaseHandler(mContext)
                db.deleteInvoice(list[index])
                list.removeAt(index)
                notifyDataSetChanged()
            }
        }
    }
}
