/*
 * Three list adapters turn lists of pay stubs, pay stub details and pay stub items into rows for
 * an Android list view. Each one reads its public list field whenever it is asked for the count or
 * a row, so assigning a new list changes what later calls return. getView inflates a new row from
 * a layout on every call and fills its text fields from the entry at that index, without reusing
 * convertView. getItem and getItemId return the same empty string and zero for every position, so
 * rows are told apart only by their index.
 */
package au.com.aldafen.paystub

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.TextView

import au.com.aldafen.sharedliberaray.DataTypes

/**
 * The outer class only groups the adapters as nested classes and has no members of its own.
 */
class Adaptors {


    class PayStubsAdaptor(context: Context, initList: ArrayList<DataTypes.PayStub>) : BaseAdapter (){
        var list: ArrayList<DataTypes.PayStub> = initList
        private var mContext: Context = context
        override fun getCount(): Int =
            list.count()

        override fun getItem(position: Int): Any {
            return ""
        }

        override fun getItemId(position: Int): Long {
           return 0
        }

        /**
         * Shows the stub's name, its value as text from toString, and its serial; an index outside
         * the list makes list[index] throw.
         */
        override fun getView(index: Int, convertView: View?, parent: ViewGroup?): View {
            val view = LayoutInflater.from(mContext).inflate(R.layout.pay_stub_item_layout, parent, false)

            val nameGetter = view.findViewById<TextView>(R.id.list_employee_name)
            nameGetter.text = list[index].name

            val amountGetter = view.findViewById<TextView>(R.id.list_value)
            amountGetter.text = list[index].value.toString()

            val serialGetter = view.findViewById<TextView>(R.id.list_serial)
            serialGetter.text = list[index].serial
            return view
        }
    }

    class NPSDetailsAdaptor(context: Context, initList: ArrayList<DataTypes.PayStubDetail>) : BaseAdapter (){
        var list: ArrayList<DataTypes.PayStubDetail> = initList
        private val mContext: Context = context
        override fun getCount(): Int =
            list.count()

        override fun getItem(position: Int): Any {
            return ""
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(index: Int, convertView: View?, parent: ViewGroup?): View {
            val view = LayoutInflater.from(mContext).inflate(R.layout.details_layout, parent, false)

            // Title and text go into editable fields of details_layout, the same layout that
            // NPSItemAdaptor fills.
            val titleGetter = view.findViewById<EditText>(R.id.list_details_ttl)
            titleGetter.setText(list[index].title)

            val textGetter = view.findViewById<EditText>(R.id.list_details_text)
            textGetter.setText(list[index].text)

            return view
        }
    }

    class NPSItemAdaptor(context: Context, initList: ArrayList<DataTypes.PayStubItem>) : BaseAdapter (){
        var list: ArrayList<DataTypes.PayStubItem> = initList
        private val mContext: Context = context
        override fun getCount(): Int =
            list.count()

        override fun getItem(position: Int): Any {
            return ""
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(index: Int, convertView: View?, parent: ViewGroup?): View {
            // Reuses details_layout: the description fills the title field and the value, turned
            // into text, fills the text field.
            val view = LayoutInflater.from(mContext).inflate(R.layout.details_layout, parent, false)

            val titleGetter = view.findViewById<EditText>(R.id.list_details_ttl)
            titleGetter.setText(list[index].description)

            val textGetter = view.findViewById<EditText>(R.id.list_details_text)
            textGetter.setText(list[index].value.toString())

            return view
        }

    }
}
