package au.com.aldafen.sharedliberaray

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper

/**
 * Rows are dragged up and down and swiped left; subclasses decide what a move or a swipe does.
 */
abstract class SwipeGestureDragDrop(context: Context) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT)
