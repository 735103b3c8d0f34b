/*
 * Rebuilds an InviteItem from a parcel by reading an int flag, where any nonzero value means true,
 * and then the text as a CharSequence; the two reads must follow the order the item was written
 * in.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class InviteItemCreator : Parcelable.Creator<SettingItem.InviteItem> {
    override fun createFromParcel(parcel: Parcel): SettingItem.InviteItem {
        return SettingItem.InviteItem(
            parcel.readInt() != 0,
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
        )
    }

    override fun newArray(size: Int): Array<SettingItem.InviteItem?> {
        return arrayOfNulls(size)
    }
}
