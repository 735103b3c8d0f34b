/*
 * Receives the privacy options form's dismissal and logs the error message only when the form
 * reports one; a normal close does nothing.
 */
package consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import logging.Logger

/** Told when the privacy options form closes; a form error is logged. */
class PrivacyOptionsFormListener : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) {
            Logger.e { "Privacy options form: ${formError.message}" }
        }
    }
}
