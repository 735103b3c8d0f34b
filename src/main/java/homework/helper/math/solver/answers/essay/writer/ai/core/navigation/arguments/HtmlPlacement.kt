/*
 * Models a closed set of Parcelable placement values, each exposing a name string; Parcelize
 * generates their Parcel code, and most variants default the name to a constant from
 * HtmlPlacementKt while letting callers override it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class HtmlPlacement(open val name: String) : Parcelable {

    @Parcelize
    data object Dummy : HtmlPlacement("")

    @Parcelize
    data class SplashOnboarding(val id: Int = 99, override val name: String = ONBOARDING_PLACEMENT_ID) : HtmlPlacement(name)

    /**
     * Same defaults as SplashOnboarding, but because it is a distinct data class the two never
     * compare equal.
     */
    @Parcelize
    data class Onboarding(val id: Int = 99, override val name: String = ONBOARDING_PLACEMENT_ID) : HtmlPlacement(name)

    @Parcelize
    data class Limits(override val name: String = LIMITS_PLACEMENT_ID) : HtmlPlacement(name)

    @Parcelize
    data class FreeRequestCounter(override val name: String = REQUEST_COUNTER_PLACEMENT_ID) : HtmlPlacement(name)

    @Parcelize
    data class BannerStripAd(override val name: String = BANNER_STRIP_AD_PLACEMENT_ID) : HtmlPlacement(name)

    @Parcelize
    data class BannerPush(override val name: String = BANNER_PUSH_PLACEMENT_ID) : HtmlPlacement(name)
}
