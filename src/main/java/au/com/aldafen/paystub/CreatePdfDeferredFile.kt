/*
 * Suspends until the activity's prepareFileAsync has produced a file for the given context.
 */
package au.com.aldafen.paystub

import android.content.Context

import java.io.File

suspend fun prepareDeferredFile(activity: NewPayStubActivity, context: Context):File{
    return activity.prepareFileAsync(context)
}
