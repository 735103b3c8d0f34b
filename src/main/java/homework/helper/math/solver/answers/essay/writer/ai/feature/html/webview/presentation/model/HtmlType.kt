/*
 * Describes an HTML asset to show, given by a folder name, a name and a default name, as a sealed
 * Parcelable with two variants: a premium banner and an onboarding page that also carries an
 * integer id. Each variant writes its fields to a Parcel in a fixed order, and its separate
 * creator class reads them back in that same order to rebuild it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.model

import android.os.Parcel
import android.os.Parcelable

sealed class HtmlType : Parcelable {
    abstract fun getFolderName(): String
    abstract fun getName(): String
    abstract fun getDefaultName(): String

    data class PremiumBanner(
        private val folderName: String,
        private val name: String,
        private val defaultName: String
    ) : HtmlType() {
        /**
         * The no-argument constructor puts the banner in the "banners" folder and uses the same
         * value for both name and default name.
         */
        constructor() : this("banners", "019", "019")
        override fun getFolderName() = folderName
        override fun getName() = name
        override fun getDefaultName() = defaultName

        override fun describeContents(): Int = 0

        /**
         * The write order must match the reads in PremiumBannerCreator, because fields are read by
         * position; swapping two lines on only one side would swap the strings.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(folderName)
            dest.writeString(name)
            dest.writeString(defaultName)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<PremiumBanner> = PremiumBannerCreator()
        }
    }

    data class Onboarding(
        val id: Int,
        private val folderName: String,
        private val name: String,
        private val defaultName: String
    ) : HtmlType() {
        override fun getFolderName() = folderName
        override fun getName() = name
        override fun getDefaultName() = defaultName

        override fun describeContents(): Int = 0

        /**
         * The id is written first, as an int and before the three strings, because
         * OnboardingCreator reads an int first.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(folderName)
            dest.writeString(name)
            dest.writeString(defaultName)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Onboarding> = OnboardingCreator()
        }
    }
}
