package au.com.aldafen.paystub

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Builds the activity the given one started last. */
internal inline fun <reified T : Activity> Activity.started(): T =
    Robolectric.buildActivity(T::class.java, shadowOf(this).nextStartedActivity).setup().get()

/** A plain activity holding one fragment, as the drawer shows it. */
internal fun host(fragment: Fragment): AppCompatActivity {
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return host
}

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The dialog shown last, with its button [which] pressed when given. */
internal fun dialog(which: Int? = null): AlertDialog {
    idle()
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    if (which != null) dialog.getButton(which).performClick()
    idle()
    return dialog
}

internal fun RecyclerView.laidOut(): RecyclerView {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return this
}

internal fun RecyclerView.row(i: Int): RecyclerView.ViewHolder = laidOut().findViewHolderForAdapterPosition(i)!!

/** The swipe/drag callback the screen attached to this list. */
internal fun RecyclerView.touchCallback(): ItemTouchHelper.Callback {
    val helper = (0 until itemDecorationCount).map { getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
    return ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
}

internal fun RecyclerView.swipeLeft(i: Int) = touchCallback().onSwiped(row(i), ItemTouchHelper.LEFT)

/** FileProvider keeps the files folder of the test that shared first; each test has its own. */
internal fun freshFileProvider() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
