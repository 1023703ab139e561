package au.com.aldafen.sharedliberaray

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.aldafen.sharedliberaray.DataTypes.CompanyProfileLine
import au.com.aldafen.sharedliberaray.DataTypes.ProfileEntryType

class RecyclerAdaptors{
    //list adapter for displaying the company profile entries
    class ProfileRecyclerAdaptor(context:Context, initList:ArrayList<CompanyProfileLine>):RecyclerView.Adapter<ProfileRecyclerAdaptor.ViewHolder>(){
        /**
         * Holds the caller's list itself, not a copy, so removals and text edits show up there
         * too.
         */
        var list = initList
        private var mContext = context
        /**
         * Must be assigned before a type 1 row is tapped, or the click throws
         * UninitializedPropertyAccessException.
         */
        lateinit var imageSelection: () -> Unit //if rowtype 1 user tapped on image

        //returns a new ViewHolder containing the layout for the given row type
        //parent is the viewgroup that the view will be attached to
        //view type is the view type of this new View
        override fun onCreateViewHolder(parent:ViewGroup, viewType:Int):ViewHolder{
            // Type 1 gets the image layout. Every other type shares the text layout.
            var view = if(viewType == 1) LayoutInflater.from(parent.context).inflate(R.layout.profile_image_layout,parent,false)
                        else LayoutInflater.from(parent.context).inflate(R.layout.profile_text_layout,parent,false)
            return ViewHolder(view, this, viewType)
        }
        override fun onBindViewHolder(holder:ViewHolder, position: Int) {
            val ci: CompanyProfileLine = list[position]
            holder.bindItems(ci)
        }
        override fun getItemViewType(position: Int): Int {
            // The entry's type number picks the layout here and, through the holder, the hint and
            // input type.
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
         * Only TEXT entries can be removed. Cancelling, or any other entry type, just redraws all
         * rows so the row shows as it was.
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
                        // The database row is deleted while list[index] still refers to this
                        // entry. Removing from the list first would shift a different entry into
                        // that index.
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
            fun bindItems(item: CompanyProfileLine){
                // Exactly one of the logo and its placeholder text is visible, depending on
                // hasImage.
                if(type == 1) {
                    val imageText = itemView.findViewById(R.id.profile_logo_text) as TextView
                    val imageView = itemView.findViewById(R.id.profile_logo) as ImageView
                    imageView.visibility = if(item.hasImage) View.VISIBLE else View.GONE
                    imageText.visibility = if(item.hasImage) View.GONE else View.VISIBLE
                    if(item.hasImage) imageView.setImageBitmap(DbBitmapUtility.getImage(item.imageBytes))
                    itemView.setOnClickListener {
                        adaptor.imageSelection()//invokes the image selection callback
                    }
                }else{
                    val editText = itemView.findViewById(R.id.profile_Text) as EditText
                    editText.setText(item.text)
                    //keeps the entry's text in step with the edit field
                    editText.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(s: Editable?) {
                            // Edits go straight into the list's entry object.
                            item.text = s.toString()
                        }
                    })
                    // Types 2 to 6 get specific hints. Any other type gets the generic text hint.
                    editText.hint = when(type){
                        2 -> itemView.context.getString(R.string.contacts_name)
                        3 -> itemView.context.getString(R.string.company_profile_Address1)
                        4 -> itemView.context.getString(R.string.company_profile_Address2)
                        5 -> itemView.context.getString(R.string.contacts_email)
                        6-> itemView.context.getString(R.string.contacts_phone)
                        else ->itemView.context.getString(R.string.company_profile_text)
                    }
                    // 5 is email and 6 is phone. Everything else capitalises sentences.
                    editText.inputType = when(type){
                        5 -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        6 -> InputType.TYPE_CLASS_PHONE
                        else -> InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    }

               }
            }
        }
    }
}
