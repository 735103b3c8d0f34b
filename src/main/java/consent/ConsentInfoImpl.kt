/*
 * Wraps a Context and exposes the UMP SDK's ConsentInformation for it through the ConsentInfo
 * interface.
 */
package consent

import android.content.Context

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentInfoImpl(
    context: Context
) : ConsentInfo {


    /**
     * Fetched once, when the object is constructed, and then kept for its lifetime.
     */
    override val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

}
