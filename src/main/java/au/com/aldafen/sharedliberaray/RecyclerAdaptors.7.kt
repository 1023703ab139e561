package au.com.aldafen.sharedliberaray

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

// Nested list adapters (SNS links, promo links and invoice images), their view
// holders, and the delete and click handling that goes with them.
class RecyclerAdaptors {
    class SnsLinksRecyclerAdaptor(
        context: Context,
        initList: ArrayList<DataTypes.SNSLinks>
    ) : RecyclerView.Adapter<SnsLinksRecyclerAdaptor.ViewHolder>() {

        /**
         * Holds the caller's list itself rather than a copy, so removals here also change the
         * caller's list.
         */
        var list : ArrayList<DataTypes.SNSLinks> = initList
        private var mContext: Context = context
        /**
         * One false per item of the initial list, filled once at construction.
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
            val Item = list[position]
            holder.bindItems(Item)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Rebinds every row after the list has been changed from outside.
         */
        internal fun reset() {
            notifyDataSetChanged()
        }

        /**
         * Confirming deletes the link at index from the database and from the list, so index must
         * still be valid when the user confirms. Cancelling only refreshes every row.
         */
        fun deleteItem(index: Int){

            Dialogs().showOptionsBtn(mContext, mContext.getString(R.string.alert_title),
                mContext.getString(R.string.alert_remove), {
                    notifyDataSetChanged()
                }, {
                    val db = DatabaseHandler(mContext)

                    // The link is read before removeAt, because removing shifts later items down
                    // and the index would then point at the next link.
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

                        override fun afterTextChanged(s: Editable?) {
                            // Edits are written straight into the bound item object, so the list
                            // always holds the current text without a rebind.
                            item.link = s.toString()
                        }
                    })
                }

                itemView.findViewById<ImageView>(R.id.sns_link_image).apply{


                    // A nonzero name is drawn as a resource id. Zero falls back to decoding
                    // photoEncoded into a bitmap.
                    if (item.name != 0)
                        setImageResource(item.name)
                    else
                        setImageBitmap(DbBitmapUtility.getImage(item.photoEncoded))
                }

                // The icon is set on every bind because the view may be recycled from a row with
                // the other state.
                itemView.findViewById<ImageView>(R.id.sns_checkmark).apply{
                    if (item.selected)
                        setImageResource(R.drawable.check_mark)
                    else
                        setImageResource(R.drawable.emptycircle)

                    // Toggles the item's flag in place and redraws only this icon, without
                    // notifying the adapter.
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
            val Item = list[position]
            holder.bindItems(Item)
        }

        override fun getItemCount(): Int {
                return list.size
        }

        internal fun reset() {
            notifyDataSetChanged()
        }

        /**
         * Confirming removes the row from the database as well as from the list. The index must
         * still be valid when the user confirms.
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
                            // Writes the edited link back into the shared item object.
                            item.link = s.toString()
                        }
                    })
                }

                itemView.findViewById<EditText>(R.id.sns_link_description).apply{
                    setText(item.description)
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                        override fun afterTextChanged(s: Editable?) {
                            // The description is kept in the item the same way as the link.
                            item.description = s.toString()
                        }
                    })
                }

                itemView.findViewById<ImageView>(R.id.sns_link_image).apply{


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

    class InvoiceImageRecyclerAdaptor(
        context: Context,
        initList: ArrayList<DataTypes.InvoiceImage>
    ) :
        RecyclerView.Adapter<InvoiceImageRecyclerAdaptor.ViewHolder>() {


        /**
         * Must be assigned before any row is clicked, otherwise reading it throws
         * UninitializedPropertyAccessException.
         */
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
            val Item = list[position]
            holder.bindItems(Item)
        }

        override fun getItemCount(): Int {
                return list.size
        }

        internal fun reset() {
            notifyDataSetChanged()
        }

        /**
         * Confirming removes the image only from the in-memory list, and nothing is written to the
         * database.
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


                // Both visibilities are set on every bind, so a recycled view always shows the
                // image and never the text.
                imageView.visibility = View.VISIBLE
                txtView.visibility = View.GONE

                imageView.setImageBitmap(DbBitmapUtility.getImage(item.invoiceImageBitmap))

                itemView.setOnClickListener() {

                    // absoluteAdapterPosition can be RecyclerView.NO_POSITION (-1) if this row was
                    // removed before the layout pass, so the callback may receive -1.
                    adaptor.imageSelection.invoke(absoluteAdapterPosition)

                }
            }

        }

    }

}
