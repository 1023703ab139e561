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

// Recycler view adapters for the app's lists, each with its view holder and its
// delete action.
class RecyclerAdaptors {
    class InvoicesRecyclerAdaptor(
        context: Context, initList: ArrayList<Invoice>
    ) : RecyclerView.Adapter<InvoicesRecyclerAdaptor.ViewHolder>() {

        var list: ArrayList<Invoice> = initList
        private val mContext = context
        lateinit var itemSelectAction: (item: Invoice) -> Unit
        /**
         * Both actions must be assigned before the first click, otherwise the lateinit access
         * throws.
         */
        lateinit var itemOptionsAction: (item: Invoice, index: Int) -> Unit

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            var viewLayout = LayoutInflater.from(parent.context)
                .inflate(R.layout.pay_stub_item_layout, parent, false)
            // Type 0 rows get the header layout, which holds list_item_header instead of the item
            // views.
            if (viewType == 0)
                viewLayout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_layout_header, parent, false)
            return ViewHolder(viewLayout, this, viewType)
        }

        class ViewHolder(itemView: View,val adaptor: InvoicesRecyclerAdaptor,val type: Int) :
            RecyclerView.ViewHolder(itemView) {

            @SuppressLint("SetTextI18n")
            fun bindItems(item: Invoice) {
                // type is fixed when the holder is created. A holder is only rebound to rows of
                // the same view type, so a header holder never takes the item branch.
                if(type == 0) {
                    itemView.findViewById<TextView>(R.id.list_item_header).text =
                        Helper().longDateToString(item.date)
                }else {
                    itemView.findViewById<TextView>(R.id.list_employee_name).text = item.customer
                    itemView.findViewById<TextView>(R.id.list_value).text = ""
                    itemView.findViewById<TextView>(R.id.list_ytd).text =
                        item.getFigure(FiguresType.Total).toFormatStringWithCurrency(itemView.context)
                    itemView.findViewById<TextView>(R.id.list_serial).text = item.serial
                    itemView.findViewById<ImageButton>(R.id.ps_list_options)
                        .setOnClickListener {
                            // The position is read when the button is clicked, not when the row
                            // was bound, so it still matches list after earlier removals. It can
                            // be RecyclerView.NO_POSITION if the holder is no longer attached.
                            adaptor.itemOptionsAction(item,this.absoluteAdapterPosition)
                        }
                    itemView.setOnClickListener { adaptor.itemSelectAction(item) }
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Header rows get view type 0 and all other rows get type 1. onCreateViewHolder and
            // bindItems both branch on this value, so the three must stay in step.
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
            // This keeps a reference to the caller's list, not a copy. Later deletions change that
            // same list.
            list = updateList
            notifyDataSetChanged()
        }

        private fun reset() {
            notifyDataSetChanged()
        }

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
                    // The invoice is removed from the database before the in-memory list. index
                    // must still point at the same row when the dialog is confirmed. list is the
                    // ArrayList the caller passed in, so the caller's list shrinks too.
                    list.removeAt(index)
                    notifyDataSetChanged()
                })
        }
    }
    class EstimateRecyclerAdaptor(context: Context, initList: ArrayList<Invoice>
    ) : RecyclerView.Adapter<EstimateRecyclerAdaptor.ViewHolder>() {

        var list: ArrayList<Invoice> = initList
        private val mContext = context
        lateinit var itemSelectAction: (item: Invoice) -> Unit
        lateinit var itemOptionsAction: (item: Invoice, index: Int) -> Unit


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            var viewLayout = LayoutInflater.from(parent.context)
                .inflate(R.layout.pay_stub_item_layout, parent, false)
            if (viewType == 0)
                viewLayout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_layout_header, parent, false)

            return ViewHolder(viewLayout, this,viewType)

        }

        class ViewHolder(itemView: View,val adaptor: EstimateRecyclerAdaptor,val type: Int) :
            RecyclerView.ViewHolder(itemView) {


            @SuppressLint("SetTextI18n")
            fun bindItems(item: Invoice) {
                if(type == 0) {
                    itemView.findViewById<TextView>(R.id.list_item_header).text =
                        Helper().longDateToString(item.date)
                }else {
                    itemView.findViewById<TextView>(R.id.list_employee_name).text = item.customer
                    itemView.findViewById<TextView>(R.id.list_ytd).text = item.getFigure(FiguresType.Total).toFormatStringWithCurrency(itemView.context)
                    itemView.findViewById<TextView>(R.id.list_value).text = ""
                    itemView.findViewById<TextView>(R.id.list_serial).text = item.serial
                    itemView.findViewById<ImageButton>(R.id.ps_list_options)
                        .setOnClickListener {
                            // The position is read at click time, as in InvoicesRecyclerAdaptor.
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
            // Same header rule as InvoicesRecyclerAdaptor: header rows are type 0, all others type
            // 1.
            return if (!list[position].header) 1 else 0
        }

        override fun getItemCount(): Int {
            return list.size
        }

        //update the list with a new list and then refresh the view
        fun updateList(updateList: ArrayList<Invoice>) {
            list = updateList
            notifyDataSetChanged()
        }

        private fun reset() {
            notifyDataSetChanged()
        }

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
                    // The row is deleted from the database first, then from the shared list. index
                    // must still be valid when the dialog is confirmed.
                    list.removeAt(index)
                    notifyDataSetChanged()
                })

        }
    }
}
