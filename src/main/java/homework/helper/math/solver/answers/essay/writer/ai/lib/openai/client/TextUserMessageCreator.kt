/*
 * Rebuilds a TextUserMessage from a Parcel for Android's Parcelable mechanism.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client

import android.os.Parcel
import android.os.Parcelable

class TextUserMessageCreator : Parcelable.Creator<Message.TextUserMessage> {
    override fun createFromParcel(parcel: Parcel): Message.TextUserMessage {
        // Reads chatId, text, then timestamp to match TextUserMessage.writeToParcel, and a null
        // string throws at the !! checks.
        return Message.TextUserMessage(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong()
        )
    }

    override fun newArray(size: Int): Array<Message.TextUserMessage?> {
        return arrayOfNulls(size)
    }
}
