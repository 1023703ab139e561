/*
 * Shows saved pay items of one numeric type from the database in a multi-select list, and returns
 * the ticked ones to a caller-supplied callback. Callers go through the companion start(), which
 * stores the callback and type in static fields before launching the activity, so onCreate can
 * read them. The user can filter by description, switch between the fixed and percentage type,
 * swipe left to delete, and open an item to edit it or add a new one. Every reload path follows
 * the same sequence: re-query by type, replace the adaptor's list, reset selections, then redraw.
 */
package au.com.aldafen.paystub

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.aldafen.sharedliberaray.DataTypes.PayStubSavedItem
import au.com.aldafen.sharedliberaray.DatabaseHandler
import au.com.aldafen.sharedliberaray.RecyclerAdaptors.ItemsRecyclerAdaptor
import au.com.aldafen.sharedliberaray.SwipeGestureLeft

class SelectPayItems: AppCompatActivity() {

    lateinit var adaptor : ItemsRecyclerAdaptor
    lateinit var items : ArrayList<PayStubSavedItem>
    lateinit var filteredItems: ArrayList<PayStubSavedItem>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_item)

        supportActionBar?.hide()
        window.statusBarColor = ContextCompat.getColor(this, R.color.gray_background)
        val handler = DatabaseHandler(this)

        items = handler.queryItems(type.toString())
        // Plain assignment makes both names refer to the same list; the search handler later gives
        // filteredItems its own filtered copy.
        filteredItems = items

        val backBtn = findViewById<ImageButton>(R.id.select_item_back_btn)
        backBtn.setOnClickListener {
            finish()
        }
        val doneBtn = findViewById<Button>(R.id.select_item_done_btn)
        doneBtn.setOnClickListener {
            val itemList = ArrayList<PayStubSavedItem>()
            // Selections are read by the same index as the adaptor's list, so every place that
            // replaces the list below also calls initSelections.
            adaptor.list.forEachIndexed { index, i ->
                if (adaptor.selections[index]) {
                    itemList.add(i)
                }
            }
            completion(itemList)
            finish()
        }


        val itemsList = findViewById<RecyclerView>(R.id.select_items_list_recycler)
        itemsList.layoutManager = LinearLayoutManager(this)
        adaptor = ItemsRecyclerAdaptor(this, filteredItems)
        adaptor.multiSelect = true
        // Tapping a row opens its details; the lambda handed over re-queries the current type, so
        // edits show up and any ticks are cleared.
        adaptor.itemSelectAction = { item ->
            ItemDetails.start(this, item, {
                val handler = DatabaseHandler(this)
                items = handler.queryItems(type.toString())
                filteredItems = items
                adaptor.list = filteredItems
                adaptor.initSelections()
                adaptor.notifyDataSetChanged()
            })
        }
        // Only a left swipe deletes, and the row is located by its absolute adapter position.
        val itemTouchHelper = ItemTouchHelper(object : SwipeGestureLeft(this){

            override fun onSwiped(
                viewHolder: RecyclerView.ViewHolder,
                direction: Int
            ) {
                when (direction) {
                    ItemTouchHelper.LEFT -> {
                        adaptor.deleteItem(viewHolder.absoluteAdapterPosition)
                    }
                }

            }

        })


        itemTouchHelper.attachToRecyclerView(itemsList)
        itemsList.adapter = adaptor

        findViewById<View>(R.id.select_add_new_item).setOnClickListener { newItemView ->
            ItemDetails.start(newItemView.context, PayStubSavedItem(0, "", 0.0, type), {
                val handler = DatabaseHandler(newItemView.context)
                items = handler.queryItems(type.toString())
                filteredItems = items
                adaptor.list = filteredItems
                adaptor.initSelections()
                adaptor.notifyDataSetChanged()
            })

        }
        val searchField = findViewById<EditText>(R.id.select_items_list_search_edit)
        searchField.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(filterString: Editable?) {
                items = handler.queryItems(type.toString())
                // An empty search keeps every row; otherwise it does a case-insensitive substring
                // match on description, so "tax" matches "Payroll Tax". Each keystroke re-queries
                // the database rather than filtering the list already shown.
                filteredItems = ArrayList(items.filter { item -> filterString.toString() == "" || item.description.lowercase().contains(filterString.toString().lowercase()) })
                adaptor.list = filteredItems
                adaptor.initSelections()
                adaptor.notifyDataSetChanged()
            }

        })

        val availableFixedTypes = findViewById<Button>(R.id.select_item_type_fixed)
        val availablePercentageTypes = findViewById<Button>(R.id.select_item_type_percentage)
        // This is captured once, when the activity is created, so the tabs toggle instead of
        // drifting. For example, if it starts at 1, tapping percentage sets 3, tapping fixed sets
        // 1, and tapping percentage again sets 3, not 5.
        val currentType = SelectPayItems.type
        availableFixedTypes.setOnClickListener {
            availableFixedTypes.background = getDrawable(R.drawable.border_bottom)
            availablePercentageTypes.background = getDrawable(R.color.transparent)

            // The shared type is updated as well, so later reloads from details, add and search
            // use the selected tab.
            SelectPayItems.type = currentType
            items = handler.queryItems(currentType.toString())
            filteredItems = items
            adaptor.list = filteredItems
            adaptor.initSelections()
            adaptor.notifyDataSetChanged()
        }
        // Percentage item types sit two above the matching fixed type
        availablePercentageTypes.setOnClickListener {
            availableFixedTypes.background = getDrawable(R.color.transparent)
            availablePercentageTypes.background = getDrawable(R.drawable.border_bottom)
            SelectPayItems.type = currentType + 2
            items = handler.queryItems((currentType + 2).toString())
            filteredItems = items
            adaptor.list = filteredItems
            adaptor.initSelections()
            adaptor.notifyDataSetChanged()
        }

    }

    companion object {
        /**
         * Static, so start() must run before this activity opens; otherwise tapping done hands
         * the items to nobody.
         */
        private var completion: (ArrayList<PayStubSavedItem>) -> Unit = {}
        /**
         * This is shared static state, read on every reload, so opening a second instance would
         * overwrite it for both.
         */
        var type = 0
        /**
         * Both fields are assigned before startActivity, so they are already set when onCreate
         * first reads type.
         */
        fun start(context: Context, initType: Int, initCompletion: (ArrayList<PayStubSavedItem>) -> Unit) {
            SelectPayItems.completion = initCompletion
            SelectPayItems.type = initType
            val intent = Intent(context, SelectPayItems::class.java)
            context.startActivity(intent)
        }
    }
}
