package au.com.aldafen.sharedliberaray

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.aldafen.sharedliberaray.DataTypes.Contact
import au.com.aldafen.sharedliberaray.DataTypes.CustomerContact
import au.com.aldafen.sharedliberaray.DataTypes.PayStubSavedItem
import java.util.ArrayList

// List adapters for customers, contacts and pay stub items, with their row view holders
// and delete handling.
object RecyclerAdaptors {

    class ContactsRecyclerAdaptor(context: Context, initList: ArrayList<Contact>)
        : RecyclerView.Adapter<ContactsRecyclerAdaptor.ViewHolder>() {

        /**
         * Holds the caller's list itself, not a copy. Removals in deleteItem also change the
         * caller's list, and outside changes need reset() to show.
         */
        var list = initList
        /**
         * Must be assigned before any row is tapped, or the lateinit access throws.
         */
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

                val txtv = itemView.findViewById(R.id.contact_item_name) as TextView
                txtv.text = item!!.contactName

                val txtv1 = itemView.findViewById(R.id.contact_item_initial) as TextView

                // resourceNo is used directly as a drawable resource id for the initial's
                // background.
                txtv1!!.setBackgroundResource(item.resourceNo)
                // Shows the uppercased first character of the name, for example "ann" gives "A".
                // An empty name leaves the initial blank.
                txtv1.text = if (item!!.contactName.isNotEmpty()) item!!.contactName[0].toString()
                    .uppercase() else ""
                itemView.setOnClickListener{
                    adaptor.itemSelectAction.invoke(item)
                }
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Redraws all rows after list has been changed outside the adapter.
         */
        internal fun reset() {

            notifyDataSetChanged()
        }

        fun deleteItem(index:Int){
            // Asks for confirmation first. The first callback only redraws the list, and the
            // second performs the delete.
            Dialogs().showOptionsBtn(
                mContext, mContext.getString(R.string.alert_title),
                mContext.getString(R.string.alert_remove),
                { notifyDataSetChanged() },
                {
                    val db = DatabaseHandler(mContext)
                    // The item is read before removeAt so the database row matches the entry being
                    // dropped. index must be within list.
                    val item=list.get(index)
                    db.deleteContact(item)
                    // Removed from list only after the database delete, then every row is redrawn
                    // so positions shift down.
                    list.removeAt(index)
                    notifyDataSetChanged()
                }
            )

        }


    }

    class CustomersRecyclerAdaptor(context: Context, initList: ArrayList<CustomerContact>)
        : RecyclerView.Adapter<CustomersRecyclerAdaptor.ViewHolder>() {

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

                val txtv = itemView.findViewById(R.id.contact_item_name) as TextView
                txtv.text = item!!.contactName

                val txtv1 = itemView.findViewById(R.id.contact_item_initial) as TextView

                txtv1!!.setBackgroundResource(item.resourceNo)
                txtv1.text = if (item!!.contactName.isNotEmpty()) item!!.contactName[0].toString().uppercase() else ""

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

        var list = initList
        var multiSelect:Boolean=false
        var selections=ArrayList<Boolean>()
        private var currency: String
        /**
         * selections is a parallel list indexed by adapter position, one flag per row, all
         * starting false. It must stay as long as list, or binding a row past its end throws.
         */
        init {
            list.forEach{
                selections.add(false)
            }
            currency=SettingsModel(context).currency
        }

        /**
         * Replaces every flag with false and resizes to the current list. Call it after list is
         * replaced or changes size, before the rows are redrawn.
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

                val txtv = itemView.findViewById(R.id.list_item_description) as TextView
                txtv.text = item!!.description

                val txtv1 = itemView.findViewById(R.id.item_value) as TextView
                val ivItemSelect=itemView.findViewById<ImageView>(R.id.item_checkmark)

                // The tick is looked up by row position, not by item, so it follows whatever item
                // sits at that position.
                val isSelected=adaptor.selections[this.absoluteAdapterPosition]

                ivItemSelect.setImageResource(
                    if(isSelected)
                        R.drawable.check_mark
                    else
                        R.drawable.emptycircle
                )

                // Types 3 and 4 are shown as a percentage, all others as an amount
                txtv1.text =
                    if (item.type!= 4 && item.type!= 3)
                        item!!.rate.toFormatStringWithCurrency(itemView.context)
                    else
                        item.rate.toFormatString(itemView.context,"%")

                itemView.setOnClickListener{
                    if (adaptor.multiSelect){

                        // In multi-select mode a row tap only toggles its tick and redraws this
                        // row's icon. itemSelectAction is not called.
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
                // The checkmark is only visible in multi-select mode, so this toggle is only
                // reachable then. It reads the position at tap time.
                ivItemSelect.setOnClickListener {
                    adaptor.selections[this.absoluteAdapterPosition]=!adaptor.selections[this.absoluteAdapterPosition]
                    ivItemSelect.setImageResource(
                        if(adaptor.selections[this.absoluteAdapterPosition])
                            R.drawable.check_mark
                        else
                            R.drawable.emptycircle
                    )
                }
                // Set on every bind, so recycled rows follow the current mode. After changing
                // multiSelect, call reset() so visible rows update.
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
                    // database, then remove it from list and redraw.
                    val item=list[index]
                    db.deleteItem(item)
                    list.removeAt(index)
                    notifyDataSetChanged()
                }
            )

        }


    }

}
