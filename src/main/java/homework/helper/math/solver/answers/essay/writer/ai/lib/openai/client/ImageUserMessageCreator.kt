/*
 * Rebuilds an ImageUserMessage from a Parcel for Android's Parcelable mechanism.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client

import android.os.Parcel
import android.os.Parcelable

class ImageUserMessageCreator : Parcelable.Creator<Message.ImageUserMessage> {
    override fun createFromParcel(parcel: Parcel): Message.ImageUserMessage {
        // Reads must follow writeToParcel's order exactly (Uri, chatId, text, timestamp), and a
        // null Uri or string throws at the !! checks.
        return Message.ImageUserMessage(
            parcel.readParcelable(
                Message.ImageUserMessage::class.java.classLoader
            )!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong()
        )
    }

    override fun newArray(size: Int): Array<Message.ImageUserMessage?> {
        return arrayOfNulls(size)
    }
}
