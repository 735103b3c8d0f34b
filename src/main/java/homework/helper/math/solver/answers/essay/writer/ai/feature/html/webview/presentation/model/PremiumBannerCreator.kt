/*
 * Rebuilds a PremiumBanner from a Parcel by reading three strings in the order writeToParcel wrote
 * them; any null string throws NullPointerException.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.model

import android.os.Parcel
import android.os.Parcelable

class PremiumBannerCreator : Parcelable.Creator<HtmlType.PremiumBanner> {
    override fun createFromParcel(parcel: Parcel) = HtmlType.PremiumBanner(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun newArray(size: Int) = arrayOfNulls<HtmlType.PremiumBanner>(size)
}
