/*
 * Defines a sealed, Parcelable set of placements, each identified by a name string. @Parcelize
 * writes every constructor property to the Parcel, so the two onboarding variants also carry their
 * id.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class HtmlRouterPlacement(
	open val name: String,
): Parcelable {

	@Keep
	@Parcelize
	data class Onboarding(
		val id: Int,
		override val name: String = "onboarding",
	) : HtmlRouterPlacement(name)

	@Keep
	@Parcelize
	data class SplashOnboarding(
		val id: Int,
		override val name: String,
	) : HtmlRouterPlacement(name)

	@Keep
	@ConsistentCopyVisibility
	@Parcelize
	data class FreeRequestCounter internal constructor(
		override val name: String,
	) : HtmlRouterPlacement(name)

	@Keep
	@ConsistentCopyVisibility
	@Parcelize
	data class Limits internal constructor(
		override val name: String = "solve_another_task",
	) : HtmlRouterPlacement(name)

	@Keep
	@ConsistentCopyVisibility
	@Parcelize
	data class BannerStripAd internal constructor(
		override val name: String,
	) : HtmlRouterPlacement(name)
}
