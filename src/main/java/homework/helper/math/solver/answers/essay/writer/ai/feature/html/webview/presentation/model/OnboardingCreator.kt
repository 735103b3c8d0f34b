/*
 * Rebuilds an Onboarding from a Parcel by reading an int and then three strings, in the order
 * Onboarding.writeToParcel wrote them.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.model

import android.os.Parcel
import android.os.Parcelable

class OnboardingCreator : Parcelable.Creator<HtmlType.Onboarding> {
    /**
     * Each !! throws NullPointerException if the parcel holds a null string.
     */
    override fun createFromParcel(parcel: Parcel) = HtmlType.Onboarding(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun newArray(size: Int) = arrayOfNulls<HtmlType.Onboarding>(size)
}
