/*
 * Keeps at most one row open: swipedPos holds that row's adapter position, and buttons and
 * buttonsHolder cache the buttons built for the row being drawn. onSwiped records the position.
 * onChildDraw limits how far the row moves and paints the buttons in the gap, storing each
 * button's rectangle. The touch listener uses those rectangles to tell a button tap from a touch
 * that closes the row. Closing resets the state and notifies the adapter that the row changed, so
 * it is redrawn in place.
 */
package au.com.aldafen.sharedliberaray

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Attaches itself to recyclerView. A row swiped left stays open over the buttons that
 * instantiateUnderlayButton gives for it; a tap on a button runs its onClick with the row's
 * position, and a touch anywhere else closes the row.
 */
abstract class SwipeHelper(context: Context, private val recyclerView: RecyclerView) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Each button is 80 dp wide; at density 2.0 that is 160 px.
     */
    private val buttonWidth = 80 * context.resources.displayMetrics.density
    private var buttons: MutableList<UnderlayButton> = ArrayList()
    private var buttonsHolder: RecyclerView.ViewHolder? = null
    /**
     * -1 means that no row is open.
     */
    private var swipedPos = -1

    abstract fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder?, underlayButtons: MutableList<UnderlayButton>?)

    init {
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Only a fresh press while a row is open is examined; every other event passes
                // through.
                if (swipedPos < 0 || e.action != MotionEvent.ACTION_DOWN) return false
                // Returning true sends the rest of this gesture to onTouchEvent below, so the
                // press does not reach the list.
                if (buttonAt(e) != null) return true
                // A touch outside the open row's buttons closes it.
                recoverSwipedItem()
                // The row is closed, and false lets the same press carry on to the list.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                val button = buttonAt(e)
                // The click fires on release, and only if the finger is lifted over a button.
                if (e.action == MotionEvent.ACTION_UP && swipedPos >= 0 && button != null) {
                    // The position is copied first because recoverSwipedItem resets swipedPos to
                    // -1.
                    val pos = swipedPos
                    recoverSwipedItem()
                    button.onClick(pos)
                }
            }
        })
        // The touch listener is added before ItemTouchHelper attaches its own, so it sees presses
        // first.
        ItemTouchHelper(this).attachToRecyclerView(recyclerView)
    }

    /**
     * A button that was never drawn has an empty RectF, which contains no point.
     */
    private fun buttonAt(e: MotionEvent): UnderlayButton? = buttons.firstOrNull { it.rect.contains(e.x, e.y) }

    private fun recoverSwipedItem() {
        // Callers only reach this with swipedPos at zero or above, so a real row is notified.
        val pos = swipedPos
        swipedPos = -1
        buttonsHolder = null
        recyclerView.adapter?.notifyItemChanged(pos)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val pos = viewHolder.absoluteAdapterPosition
        // A swipe on a second row closes the first, which keeps only one row open.
        if (swipedPos >= 0 && swipedPos != pos) recoverSwipedItem()
        swipedPos = pos
    }

    /**
     * The row moves left at most by the width of its buttons, which are drawn in the space it
     * leaves.
     */
    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // Outside a leftward swipe, dX passes through unchanged.
        var translationX = dX
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            // The buttons are rebuilt only when a different holder is drawn, so frames of the same
            // swipe reuse them and their rectangles.
            if (buttonsHolder !== viewHolder) {
                buttons = ArrayList()
                buttonsHolder = viewHolder
                instantiateUnderlayButton(viewHolder, buttons)
            }
            val itemView: View = viewHolder.itemView
            // The shift is scaled from the row's width to the buttons' width. Example: a 1080 px
            // row with two 160 px buttons fully swiped (dX -1080) gives -1080*2*160/1080 = -320,
            // and each button is 160 px wide.
            translationX = dX * buttons.size * buttonWidth / itemView.width
            val width = -translationX / buttons.size
            var right = itemView.right.toFloat()
            // Buttons are laid out from the right edge leftwards, so the first in the list sits
            // rightmost.
            for (button in buttons) {
                button.draw(c, RectF(right - width, itemView.top.toFloat(), right, itemView.bottom.toFloat()))
                right -= width
            }
        }
        // The scaled shift is passed on, so the row moves only as far as its buttons reach.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive)
    }

    class UnderlayButton(val text: String, val imageResId: Int, val color: Int, val onClick: (pos: Int) -> Unit) {
        var rect = RectF()

        fun draw(c: Canvas, rect: RectF) {
            // The rectangle is kept so that buttonAt can test later touches against the drawn
            // position.
            this.rect = rect
            val paint = Paint()
            paint.color = color
            c.drawRect(rect, paint)
            paint.color = Color.WHITE
            paint.isAntiAlias = true
            // The text is a quarter of the button's height, for example 50 px on a 200 px row.
            paint.textSize = rect.height() / 4
            paint.textAlign = Paint.Align.CENTER
            // Ascent is negative, so subtracting half of descent+ascent moves the baseline below
            // the centre and centres the glyphs. For example, ascent -40 and descent 10 move it 15
            // px down.
            c.drawText(text, rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }
}
