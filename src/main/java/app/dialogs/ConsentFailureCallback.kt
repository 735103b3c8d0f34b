/*
 * Turns a failed consent-info update into the form-dismissed callback, so one listener receives
 * the error from either path.
 */
package app.dialogs

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/** A failed consent information update ends the gathering with its error; no form is shown. */
class ConsentFailureCallback(
    private val listener: ConsentForm.OnConsentFormDismissedListener,
) : ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        listener.onConsentFormDismissed(formError)
    }
}
