package au.com.aldafen.paystub

import au.com.aldafen.sharedliberaray.SettingsModel

class SaveReviewVersionAction(private val activity: NewPayStubActivity): () -> Unit {
    override fun invoke() {
        // Copies the current version name into lastReviewVersion, which stops further review
        // prompts.
        SettingsModel(activity).lastReviewVersion = SettingsModel(activity).versionName
    }
}
