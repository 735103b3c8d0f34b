/*
 * Rebuilds a RateUsItem from a parcel by consuming and ignoring one int, then returning a fresh
 * argument-free item, so parcel contents never change the result.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import android.os.Parcel
import android.os.Parcelable

class RateUsItemCreator : Parcelable.Creator<SettingItem.DefaultItem.RateUsItem> {
    override fun createFromParcel(parcel: Parcel): SettingItem.DefaultItem.RateUsItem {
        parcel.readInt()

        return SettingItem.DefaultItem.RateUsItem()
    }

    override fun newArray(size: Int): Array<SettingItem.DefaultItem.RateUsItem?> {
        return arrayOfNulls(size)
    }
}
