/*
 * Defines the chat message kinds, each of which writes itself into an Android Parcel and is
 * rebuilt by a matching CREATOR. Every subtype carries chatId and timestamp through the sealed
 * parent, so callers can group or sort any message without checking its kind. Each writeToParcel
 * order is mirrored by its creator's read order. Changing one side without the other gives wrong
 * values or failures when messages are restored.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed class Message : Parcelable {
    abstract val chatId: String
    abstract val timestamp: Long

    data class TextUserMessage(override val chatId: String, val text: String, override val timestamp: Long) :
        Message() {
        override fun describeContents(): Int = 0
        /**
         * TextUserMessageCreator reads these back as chatId, text, then timestamp.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(chatId)
            dest.writeString(text)
            dest.writeLong(timestamp)
        }

        override fun toString(): String {
            return "TextUserMessage(chatId=$chatId, text=$text, timestamp=$timestamp)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TextUserMessage> = TextUserMessageCreator()
        }
    }

    data class ImageUserMessage(
        val imageUri: Uri, override val chatId: String, val text: String, override val timestamp: Long
    ) : Message() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The Uri goes in as a nested Parcelable, with the caller's flags passed through.
            dest.writeParcelable(imageUri, flags)
            dest.writeString(chatId)
            dest.writeString(text)
            dest.writeLong(timestamp)
        }

        override fun toString(): String {
            return "ImageUserMessage(imageUri=$imageUri, chatId=$chatId, text=$text, timestamp=$timestamp)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImageUserMessage> = ImageUserMessageCreator()
        }
    }

    data class BotMessage(
        val id: String,
        override val chatId: String,
        override val timestamp: Long,
        val text: String,
        val finished: Boolean,
        val finishReason: String
    ) : Message() {
        override fun describeContents(): Int = 0
        /**
         * This order (id, chatId, timestamp, text, finished, finishReason) differs from the other
         * subtypes and must stay in step with createFromParcel below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(chatId)
            dest.writeLong(timestamp)
            dest.writeString(text)
            // The flag is stored as 1 or 0, and createFromParcel treats any nonzero int as true.
            dest.writeInt(if (finished) 1 else 0)
            dest.writeString(finishReason)
        }

        /**
         * Unlike the other subtypes, the companion object itself is the creator, and naming it
         * CREATOR gives the static field that Parcelable lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<BotMessage> {
            override fun createFromParcel(parcel: Parcel): BotMessage {
                return BotMessage(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<BotMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SystemMessage(
        override val chatId: String, val text: String, override val timestamp: Long
    ) : Message() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(chatId)
            dest.writeString(text)
            dest.writeLong(timestamp)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SystemMessage> = SystemMessageCreator()
        }
    }
}
