/*
 * Rebuilds a PrivacySettingsItem from a parcel; the single int is read and discarded to move past
 * the written value, since the item is built with no constructor arguments.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import android.os.Parcel
import android.os.Parcelable

class PrivacySettingsItemCreator : Parcelable.Creator<SettingItem.DefaultItem.PrivacySettingsItem> {
    override fun createFromParcel(parcel: Parcel): SettingItem.DefaultItem.PrivacySettingsItem {
        parcel.readInt()

        return SettingItem.DefaultItem.PrivacySettingsItem()
    }

    override fun newArray(size: Int): Array<SettingItem.DefaultItem.PrivacySettingsItem?> {
        return arrayOfNulls(size)
    }
}
