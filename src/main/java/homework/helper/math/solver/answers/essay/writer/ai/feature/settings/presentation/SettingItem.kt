/*
 * Models the rows of the settings list as a parcelable sealed hierarchy, so a when over
 * SettingItem can be exhaustive. Fixed rows extend DefaultItem and carry only an icon, a title
 * string and a highlight flag, all set in their constructors. InviteItem carries text supplied at
 * runtime.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import homework.helper.math.solver.answers.essay.writer.ai.R
import kotlinx.parcelize.Parcelize

sealed class SettingItem : Parcelable {

    sealed class DefaultItem(
        @param:DrawableRes @field:DrawableRes val iconRes: Int,
        @param:StringRes @field:StringRes val titleRes: Int,
        @JvmField val highlighted: Boolean,
    ) : SettingItem() {

        @Parcelize
        class PrivacySettingsItem : DefaultItem(
            iconRes = R.drawable.ic_settings_banner,
            titleRes = R.string.settings_privacy_settings,
            highlighted = false
        )

        @Parcelize
        class PrivacyItem : DefaultItem(
            iconRes = R.drawable.ic_settings_privacy,
            titleRes = R.string.settings_privacy_text,
            highlighted = false
        )

        @Parcelize
        class RateUsItem : DefaultItem(
            iconRes = R.drawable.ic_settings_rate_us,
            titleRes = R.string.settings_rate_us_text,
            highlighted = false
        )

        @Parcelize
        class ContactUsItem : DefaultItem(
            iconRes = R.drawable.ic_settings_contact_us,
            titleRes = R.string.settings_contact_us_text,
            highlighted = true
        )

        @Parcelize
        class TermsOfUseItem : DefaultItem(
            iconRes = R.drawable.ic_settings_terms_of_use,
            titleRes = R.string.settings_terms_text,
            highlighted = true
        )

        @Parcelize
        class ManageSubscriptionItem : DefaultItem(
            iconRes = R.drawable.ic_settings_manage_subscription,
            titleRes = R.string.settings_manage_subscription_text,
            highlighted = false
        )
    }

    /**
     * As a data class, two InviteItems are equal when both the flag and the text match.
     */
    @Parcelize
    data class InviteItem(
        @JvmField val isInvite: Boolean,
        val text: CharSequence,
    ) : SettingItem()
}
