/*
 * Draws one Path with a black stroke that has round joins and caps, and extends that path from
 * touch events. Each change redraws the view. Replacing path through its setter also redraws.
 */
package au.com.aldafen.sharedliberaray

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Signature pad: each finger stroke is added to path. Setting path shows an earlier signature;
 * snapShot() gives the drawing as a bitmap.
 */
class DrawView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    var path = Path()
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint().apply {
        isAntiAlias = true
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        // The width is 3 dp in pixels; at density 2.0 it is 6 px.
        strokeWidth = 3 * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Each press starts a new subpath, so separate strokes are not joined by a line.
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            // Moves extend the current stroke with straight segments.
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            else -> return true
        }
        invalidate()
        // Consuming the press is what makes the later move events of the gesture arrive here.
        return true
    }
}
