/*
 * Records the current version name as lastReviewVersion, reading and writing through two separate
 * SettingsModel instances.
 */
package au.com.aldafen.paystub

import au.com.aldafen.sharedliberaray.SettingsModel

class SaveReviewVersionAfterSupportAction(private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        SettingsModel(activity).lastReviewVersion = SettingsModel(activity).versionName
    }
}
