/*
 * Rebuilds a TermsOfUseItem from a parcel by reading past its one stored int and ignoring it, then
 * returning a new item that takes no arguments.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import android.os.Parcel
import android.os.Parcelable

class TermsOfUseItemCreator : Parcelable.Creator<SettingItem.DefaultItem.TermsOfUseItem> {
    override fun createFromParcel(parcel: Parcel): SettingItem.DefaultItem.TermsOfUseItem {
        parcel.readInt()
        return SettingItem.DefaultItem.TermsOfUseItem()
    }

    override fun newArray(size: Int): Array<SettingItem.DefaultItem.TermsOfUseItem?> {
        return arrayOfNulls(size)
    }
}
