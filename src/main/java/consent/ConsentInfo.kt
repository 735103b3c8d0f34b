/*
 * Exposes the UMP ConsentInformation instance that the consent request and the privacy settings
 * share.
 */
package consent

import com.google.android.ump.ConsentInformation

/**
 * The app's consent state: the UMP consent information that the start-up consent request and the
 * privacy settings read.
 */
interface ConsentInfo {
    val consentInformation: ConsentInformation
}
