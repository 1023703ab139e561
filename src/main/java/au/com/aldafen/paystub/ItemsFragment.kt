/*
 * Shows a searchable list of saved pay stub items of one type, loaded from DatabaseHandler into an
 * ItemsRecyclerAdaptor once the view exists. items holds the latest query for the current type and
 * filteredItems holds what the adaptor shows. Reloads point both at the same list, while a search
 * builds a new filtered copy. Two tab buttons switch the type and requery. Tapping an item or the
 * add button opens ItemDetails with a callback that reloads the list and calls signal, so the
 * owner can react.
 */
package au.com.aldafen.paystub

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.aldafen.sharedliberaray.DataTypes
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.RecyclerAdaptors

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ItemsFragment(signalFragment:()->Unit = {}) : Fragment() {

    private lateinit var items: ArrayList<DataTypes.PayStubSavedItem>
    private lateinit var filteredItems: ArrayList<DataTypes.PayStubSavedItem>
    private lateinit var adaptor: RecyclerAdaptors.ItemsRecyclerAdaptor
    private lateinit var fContext:Context
    // Item type passed to queryItems as a string. The earnings button sets 1 and the deductions
    // button sets 3, and 1 is the starting tab.
    private var type:Int = 1
    private var param1: String? = null
    private var param2: String? = null
    // Defaults to a no-op lambda when no signalFragment is given; it is called after each
    // ItemDetails callback has reloaded the list.
    internal var signal = signalFragment


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    // Requires onViewCreated to have run first, because it reads the lateinit fContext and adaptor
    // and would throw UninitializedPropertyAccessException otherwise. It requeries the current
    // type, drops any search filter from what is shown, and resets the adaptor's selections with
    // initSelections before redrawing.
    fun updateList(){
        val db = DatabaseHandler(fContext)
        items = db.queryItems(type.toString())
        filteredItems = items
        adaptor.list = filteredItems
        adaptor.initSelections()
        adaptor.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The context is taken from the view here, so everything that relies on fContext or db
        // works only after this point.
        fContext = view.context
        val db = DatabaseHandler(fContext)
        items = db.queryItems(type.toString())
        filteredItems = items

        val recItems = view.findViewById<RecyclerView>(R.id.items_list_recycler)
        recItems.layoutManager = LinearLayoutManager(fContext)
        adaptor = RecyclerAdaptors.ItemsRecyclerAdaptor(fContext, filteredItems)
        // The callback given to ItemDetails.start reloads the list and then calls signal, so the
        // owner sees the updated data.
        adaptor.itemSelectAction = {
            ItemDetails.start(view.context, it){
                updateList()
                signal()
            }
        }
        recItems.adapter = adaptor

        val add = view.findViewById<View>(R.id.add_new_item)
        add.setOnClickListener{
            // Passes a blank PayStubSavedItem that carries the current type, so a new item belongs
            // to the selected tab.
            ItemDetails.start(
                it.context,
                DataTypes.PayStubSavedItem(0, "", 0.00,type)
            ) {
                updateList()
                signal()
            }
        }

        val search = view.findViewById<EditText>(R.id.items_list_search_edit)
        search.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Filters items rather than filteredItems, so each keystroke starts from the full
                // query result. Empty text keeps every item; otherwise the match is a
                // case-insensitive substring test on description, so "tax" matches "Income Tax".
                filteredItems = ArrayList(items.filter {
                    if(p0.toString() == ""){
                        true
                    }else {
                        it.description.lowercase().contains(p0.toString().lowercase())
                    }
                })
                adaptor.list = filteredItems
                adaptor.notifyDataSetChanged()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })

        val earnings = view.findViewById<Button>(R.id.select_earning_type_fixed)
        val deductions = view.findViewById<Button>(R.id.select_earning_type_percentage)

        // Underlines the chosen tab, clears the other one, switches type and requeries using the
        // db opened in onViewCreated. These are the same steps as updateList.
        earnings.setOnClickListener{
            earnings.background = view.context.getDrawable(R.drawable.border_bottom)
            deductions.background = view.context.getDrawable(R.color.transparent)
            type = 1
            items =  db.queryItems(type.toString())
            filteredItems = items
            adaptor.list = filteredItems
            adaptor.initSelections()
            adaptor.notifyDataSetChanged()
        }

        deductions.setOnClickListener{
            earnings.background = view.context.getDrawable(R.color.transparent)
            deductions.background = view.context.getDrawable(R.drawable.border_bottom)
            type = 3
            items =  db.queryItems(type.toString())
            filteredItems = items
            adaptor.list = filteredItems
            adaptor.initSelections()
            adaptor.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_items, container, false)
    }

    // newInstance stores the two strings in the arguments bundle, which onCreate reads back, and
    // passes signal through the constructor.
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String, signal: () -> Unit) =
            ItemsFragment(signal).apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
