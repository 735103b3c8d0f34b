/*
 * Returns the fixed legal page locations as Uri values, parsed anew on each call.
 */
package gdpr

import android.net.Uri

/** The legal pages the settings screen opens. */
class BannerRepository {

    fun termsOfUseUri(): Uri = Uri.parse("https://company.example/app_android/terms/")

    fun privacyPolicyUri(): Uri = Uri.parse("https://company.example/app_android/privacy/")
}
