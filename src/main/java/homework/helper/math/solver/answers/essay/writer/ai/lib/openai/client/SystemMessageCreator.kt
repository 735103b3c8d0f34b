/*
 * Rebuilds a SystemMessage from a Parcel, reading chatId, text and timestamp in the order
 * SystemMessage.writeToParcel writes them.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client

import android.os.Parcel
import android.os.Parcelable

class SystemMessageCreator : Parcelable.Creator<Message.SystemMessage> {
    override fun createFromParcel(parcel: Parcel): Message.SystemMessage {
        // A null string fails the !! checks.
        return Message.SystemMessage(
            parcel.readString()!!, parcel.readString()!!, parcel.readLong()
        )
    }

    override fun newArray(size: Int): Array<Message.SystemMessage?> {
        return arrayOfNulls(size)
    }
}
