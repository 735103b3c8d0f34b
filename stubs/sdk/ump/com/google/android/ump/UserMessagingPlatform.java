// Stand-in for Google's User Messaging Platform (UMP) SDK, which the registry does not serve.
// It reaches no consent server: consent information reports that no consent form is required and
// that privacy options are not required unless a test has set standInPrivacyOptionsStatus; an
// update succeeds at once, and no form is ever shown.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

    private static ConsentInformation consentInformation;

    /** Stand-in only: whether this user must be offered privacy options; tests set it. */
    public static volatile ConsentInformation.PrivacyOptionsRequirementStatus standInPrivacyOptionsStatus =
            ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED;

    private UserMessagingPlatform() {
    }

    /** One consent information for the app, as the SDK keeps it. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new StandInConsentInformation();
        }
        return consentInformation;
    }

    /** No form is required, so the listener is told at once that there is nothing to show. */
    public static void loadAndShowConsentFormIfRequired(
            Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    /** No privacy options form exists here; the listener is told at once that it closed. */
    public static void showPrivacyOptionsForm(
            Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    private static final class StandInConsentInformation implements ConsentInformation {

        @Override
        public void requestConsentInfoUpdate(
                Activity activity,
                ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess,
                OnConsentInfoUpdateFailureListener onFailure) {
            // The SDK answers later on the main thread; here onSuccess runs before this returns,
            // and params go unread.
            onSuccess.onConsentInfoUpdateSuccess();
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            // The SDK reports UNKNOWN before any successful update; here the test setting is
            // returned even then.
            return standInPrivacyOptionsStatus;
        }
    }
}
