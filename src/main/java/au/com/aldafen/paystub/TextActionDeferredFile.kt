/*
 * Suspends until the activity's prepareFileAsync returns its file, then returns it.
 */
package au.com.aldafen.paystub

import android.content.Context
import java.io.File

suspend fun textActionDeferredFile(activity: NewPayStubActivity, context: Context): File {
    return activity.prepareFileAsync(context)
}
