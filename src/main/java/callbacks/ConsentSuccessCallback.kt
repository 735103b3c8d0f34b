/*
 * Chains the UMP consent flow: when the consent information update succeeds, this listener asks
 * the platform to load and show the form, passing the dismissal listener through.
 */
package callbacks

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * After a successful consent information update, shows the consent form when one is required;
 * [listener] is told when it closes, or at once when none is needed.
 */
class ConsentSuccessCallback(
    private val activity: Activity,
    private val listener: ConsentForm.OnConsentFormDismissedListener,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        // The listener receives a form error when loading or showing fails.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener)
    }
}
