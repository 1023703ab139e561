/*
 * Shows a searchable list of saved pay stub deduction items read from DatabaseHandler by a numeric
 * type, with two buttons that switch between type 2 and type 4. onCreateView inflates the layout,
 * then onViewCreated loads the items, builds the adaptor, and wires the search box, the type
 * buttons and the item and add actions. The fields items (everything loaded for the current type),
 * filteredItems (what the adaptor shows) and type are shared by all these handlers. updateList
 * relies on fContext and adaptor, which are only set in onViewCreated, so calling it earlier
 * throws UninitializedPropertyAccessException.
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
import au.com.aldafen.sharedliberaray.DataTypes.PayStubSavedItem
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.RecyclerAdaptors.ItemsRecyclerAdaptor

/**
 * Bundle keys that newInstance writes and onCreate reads back into param1 and param2.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [DeductionsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class DeductionsFragment(
    var signal: () -> (Unit) = {},
) : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    // Captured in onViewCreated so that updateList can open a DatabaseHandler later, from the
    // ItemDetails callbacks.
    private lateinit var fContext: Context
    private lateinit var adaptor: ItemsRecyclerAdaptor
    // Holds the full query result for the current type, and the search filter always starts from
    // it.
    private lateinit var items: ArrayList<PayStubSavedItem>
    private lateinit var filteredItems: ArrayList<PayStubSavedItem>
    // 2 = fixed deductions, 4 = percentage deductions
    private var type = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    // Requeries the database for the current type and points the adaptor at the fresh list. The
    // search box text is left as it is, so the new list is shown unfiltered until that text
    // changes again.
    fun updateList() {
        val conn = DatabaseHandler(fContext)
        items = conn.queryItems(type.toString())
        // After a reload, filteredItems and items refer to the same ArrayList object.
        filteredItems = items
        adaptor.list = filteredItems
        adaptor.initSelections()
        adaptor.notifyDataSetChanged()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fContext = view.context
        val conn = DatabaseHandler(view.context)
        items = conn.queryItems(type.toString())
        filteredItems = items

        val recycler_view = view.findViewById<RecyclerView>(R.id.deductions_list_recycler)
        recycler_view.layoutManager = LinearLayoutManager(view.context)

        adaptor = ItemsRecyclerAdaptor(view.context,filteredItems)
        // Tapping an item opens ItemDetails with a callback that reloads this list and then calls
        // signal, so the owner of this fragment is told about the change.
        adaptor.itemSelectAction = { item:PayStubSavedItem ->
            ItemDetails.start(view.context,item,{updateList();signal()})
        }
        recycler_view.adapter = adaptor

        val add_deduction_button = view.findViewById<View>(R.id.add_new_deduction)
        add_deduction_button.setOnClickListener { button ->
            val item = PayStubSavedItem(0, "", 0.0, type)
            ItemDetails.start(button.context,item,{updateList();signal()})

    }


        //search filter
            val filterText = view.findViewById<EditText>(R.id.deductions_list_search_edit)
            filterText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Because filtering reads from items rather than filteredItems, deleting
                // characters widens the results again. For example, with descriptions "Union Fees"
                // and "Tax", typing "UN" lowercases both sides and keeps only "Union Fees", and
                // clearing the text keeps both.
                override fun afterTextChanged(filterText: Editable?) {
                    val temp = ArrayList<PayStubSavedItem>()
                    for (item in items){
                            //check if the entered string matched with any item of our recycler view.
                            if(filterText.toString()==""||item.description.lowercase().contains(filterText.toString().lowercase())){
                                //if the item is matched we are
                                //adding it to our filtered list.
                                temp.add(item)
                            }
                        }
                    //at last we are passing that filtered
                    //list to our adapter class.
                    filteredItems= ArrayList(temp)
                    adaptor.list = filteredItems
                    //below line is to notify our adapter
                    //as change in recycler view data.
                    adaptor.notifyDataSetChanged()
                }
            })


        //Type Selector
        val selectorFixed = view.findViewById<Button>(R.id.select_deduction_type_fixed)
        val selectorPercentage = view.findViewById<Button>(R.id.select_deduction_type_percentage)

        // Switching type uses the DatabaseHandler opened in onViewCreated. The search text is not
        // reapplied here, so the whole list for the new type is shown.
        selectorFixed.setOnClickListener {
            selectorFixed.background = view.context.getDrawable(R.drawable.border_bottom)
            selectorPercentage.background = view.context.getDrawable(R.color.transparent)
            type = 2
            items = conn.queryItems(type.toString())
            filteredItems = items
            adaptor.list = filteredItems
            adaptor.initSelections()
            adaptor.notifyDataSetChanged()
        }

        selectorPercentage.setOnClickListener {
            selectorPercentage.background = view.context.getDrawable(R.drawable.border_bottom)
            selectorFixed.background = view.context.getDrawable(R.color.transparent)
            type = 4
            items = conn.queryItems(type.toString())
            filteredItems = items
            adaptor.list = filteredItems
            adaptor.initSelections()
            adaptor.notifyDataSetChanged()

        }

    }

    // Runs before onViewCreated, which looks up its views in this inflated layout.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dedutions, container, false)
    }

    // signal reaches the fragment only through the constructor. If the system recreates the
    // fragment, it uses the no-argument constructor, so signal falls back to the empty default
    // while the arguments bundle survives.
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment DeductionsFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String, signal: ()->Unit) =
            DeductionsFragment(signal).apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
