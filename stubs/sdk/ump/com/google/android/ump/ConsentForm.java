// Stand-in for Google's User Messaging Platform (UMP) SDK, which the registry does not serve.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** Called once the form is closed, or at once when no form is shown; null when there was no error. */
        void onConsentFormDismissed(FormError formError);
    }
}
