/*
 * Defines the chat message kinds that are passed between Android components as Parcelables: a
 * sealed Message base and four subclasses for user text, user image, bot reply and system text.
 * Each subclass writes its fields to a Parcel in a fixed order, and its companion CREATOR reads
 * them back in exactly that order, so the two sequences must always change together. No subclass
 * tag is written, so whoever reads a parcel must already know which CREATOR to call. Each class
 * also defines value equality and a hash over every field, so two separately built messages with
 * the same data compare equal.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.message

import android.os.Parcel
import android.os.Parcelable

import homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.message.url.FileUrlData

/**
 * chatId is the only field that every subclass has, so code holding a plain Message can read it
 * without checking the subtype.
 */
sealed class Message: Parcelable {
    abstract val chatId: String

    /**
     * The constructor order differs from the parcel order (timestamp is written last), so the
     * CREATOR uses named arguments; reordering parameters therefore does not affect reading.
     */
    class TextUserMessage(
        val timestamp: Long,
        override val chatId: String,
        val messageId: String,
        val messageContent: String,

    ): Message() {

        /**
         * Returning 0 declares that the parcel carries no file descriptors, and every class in
         * this document does the same.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The CREATOR below must read chatId, messageId, messageContent and then timestamp; if the
         * order is changed on only one side, strings land in the wrong fields or the long is read
         * from string data.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(chatId)
            dest.writeString(messageId)
            dest.writeString(messageContent)
            dest.writeLong(timestamp)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextUserMessage) return false

            if (chatId != other.chatId) return false
            if (messageId != other.messageId) return false
            if (messageContent != other.messageContent) return false
            if (timestamp != other.timestamp) return false

            return true
        }

        /**
         * Folds the same four fields that equals compares, so equal messages hash equally; each
         * step is result = 31 * result + next, so field hashes 1, 2, 3 and 4 give
         * ((1*31+2)*31+3)*31+4 = 31810.
         */
        override fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + messageId.hashCode()
            result = 31 * result + messageContent.hashCode()
            result = 31 * result + timestamp.hashCode()
            return result
        }



        override fun toString(): String {
            return "TextUserMessage(chatId=$chatId, messageId=$messageId, messageContent=$messageContent, timestamp=$timestamp)"
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TextUserMessage> {
                // Each !! throws NullPointerException if the parcel holds a null string at that
                // position, for example when the bytes were written by a different message type.
                override fun createFromParcel(source: Parcel): TextUserMessage {
                    return TextUserMessage(
                        chatId = source.readString()!!,
                        messageId = source.readString()!!,
                        messageContent = source.readString()!!,
                        timestamp = source.readLong()
                    )
                }

                override fun newArray(size: Int): Array<TextUserMessage?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    class ImageUserMessage(
        //contains url for the file
        val fileUrlData: FileUrlData,
        override val chatId: String,
        val messageId: String,
        val messageContent: String,
        val timestamp: Long
    ): Message() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * FileUrlData's three strings go first and the message fields follow; the matching read
         * calls FileUrlData.CREATOR directly before reading chatId, so the file data must stay at
         * the front.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // the file data is written inline, without a class name
            fileUrlData.writeToParcel(dest, flags)
            dest.writeString(chatId)
            dest.writeString(messageId)
            dest.writeString(messageContent)
            dest.writeLong(timestamp)
        }

        /**
         * fileUrlData is compared through FileUrlData.equals, which checks url, type and mimeType,
         * so messages that differ only in MIME type are unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageUserMessage) return false

            if (fileUrlData != other.fileUrlData) return false
            if (chatId != other.chatId) return false
            if (messageId != other.messageId) return false
            if (messageContent != other.messageContent) return false
            if (timestamp != other.timestamp) return false

            return true
        }

        override fun hashCode(): Int {
            var result = fileUrlData.hashCode()
            result = 31 * result + chatId.hashCode()
            result = 31 * result + messageId.hashCode()
            result = 31 * result + messageContent.hashCode()
            result = 31 * result + timestamp.hashCode()
            return result
        }

        override fun toString(): String {
            return "ImageUserMessage(fileUrlData=$fileUrlData, chatId=$chatId, messageId=$messageId, messageContent=$messageContent, timestamp=$timestamp)"
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ImageUserMessage> {
                // The first call consumes exactly the three strings that FileUrlData wrote, which
                // leaves the parcel positioned at chatId.
                override fun createFromParcel(source: Parcel): ImageUserMessage {
                    return ImageUserMessage(
                        fileUrlData = FileUrlData.CREATOR.createFromParcel(source),
                        chatId = source.readString()!!,
                        messageId = source.readString()!!,
                        messageContent = source.readString()!!,
                        timestamp = source.readLong()
                    )
                }

                override fun newArray(size: Int): Array<ImageUserMessage?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class BotMessage(
        val messageId: String,
        override val chatId: String,
        val timestamp: Long,
        val messageContent: String,
        val regenerateMessages: List<String>,
        val finished: Boolean,
        val finishReason: String
    ): Message() {

        /**
         * Serves callers that have no regenerateMessages; it passes emptyList(), which is written
         * as a zero-length list and read back as an empty ArrayList.
         */
        constructor(
            messageId: String,
            chatId: String,
            timestamp: Long,
            messageContent: String,
            finished: Boolean,
            finishReason: String
        ): this(messageId, chatId, timestamp, messageContent, emptyList(), finished, finishReason)

        override fun describeContents(): Int {
            return 0
        }

        /**
         * finished is stored as the int 1 or 0 and read back as readInt() != 0, so any nonzero
         * value becomes true; writeStringList records the list length followed by each string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(messageId)
            dest.writeString(chatId)
            dest.writeLong(timestamp)
            dest.writeString(messageContent)
            dest.writeStringList(regenerateMessages)
            dest.writeInt(if (finished) 1 else 0)
            dest.writeString(finishReason)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BotMessage) return false

            if (messageId != other.messageId) return false
            if (chatId != other.chatId) return false
            if (timestamp != other.timestamp) return false
            if (messageContent != other.messageContent) return false
            // List equality compares elements pairwise in order, so the same texts in a different
            // order make two messages unequal.
            if (regenerateMessages != other.regenerateMessages) return false
            if (finished != other.finished) return false
            if (finishReason != other.finishReason) return false

            return true
        }

        override fun hashCode(): Int {
            var result = messageId.hashCode()
            result = 31 * result + chatId.hashCode()
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + messageContent.hashCode()
            result = 31 * result + regenerateMessages.hashCode()
            result = 31 * result + finished.hashCode()
            result = 31 * result + finishReason.hashCode()
            return result
        }

        override fun toString(): String {
            return "BotMessage(messageId=$messageId, chatId=$chatId, timestamp=$timestamp, messageContent=$messageContent, regenerateMessages=$regenerateMessages, finished=$finished, finishReason=$finishReason)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BotMessage> = object: Parcelable.Creator<BotMessage> {
                // createStringArrayList returns null only when a null list was written, and the !!
                // would turn that into a NullPointerException; this writeToParcel always passes a
                // non-null list.
                override fun createFromParcel(source: Parcel): BotMessage {
                    return BotMessage(
                        messageId = source.readString()!!,
                        chatId = source.readString()!!,
                        timestamp = source.readLong(),
                        messageContent = source.readString()!!,
                        regenerateMessages = source.createStringArrayList()!!,
                        finished = source.readInt() != 0,
                        finishReason = source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<BotMessage?> {
                    return arrayOfNulls(size)
                }

            }

            /**
             * Returns a new BotMessage that copies every field except regenerateMessages, which is
             * replaced by the given list, and leaves the receiver unchanged. The list reference is
             * stored as passed, so later changes to that ArrayList are visible through the new
             * message and alter its equals and hashCode. Because this is an extension declared
             * inside the companion, Kotlin callers need the companion in scope to call it on an
             * instance.
             */
            @JvmStatic
            fun BotMessage.copyWithRegenerateMessages(regenerateMessages: ArrayList<String>): BotMessage {
                return BotMessage(
                    messageId = this.messageId,
                    chatId = this.chatId,
                    timestamp = this.timestamp,
                    messageContent = this.messageContent,
                    regenerateMessages = regenerateMessages,
                    finished = this.finished,
                    finishReason = this.finishReason
                )
            }
        }
    }

    class SystemMessage(
        override val chatId: String,
        val messageId: String,
        val messageContent: String,
        val modelName: String,
        val timestamp: Long
    ):  Message() {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * modelName is written after timestamp, even though it comes before it in the
             * constructor, and the CREATOR reads in this write order.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(chatId)
                dest.writeString(messageId)
                dest.writeString(messageContent)
                dest.writeLong(timestamp)
                dest.writeString(modelName)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SystemMessage) return false

                if (chatId != other.chatId) return false
                if (messageId != other.messageId) return false
                if (messageContent != other.messageContent) return false
                if (timestamp != other.timestamp) return false
                if (modelName != other.modelName) return false

                return true
            }

            /**
             * modelName takes part here and in equals, so the same text under two model names
             * gives two distinct messages.
             */
            override fun hashCode(): Int {
                var result = chatId.hashCode()
                result = 31 * result + messageId.hashCode()
                result = 31 * result + messageContent.hashCode()
                result = 31 * result + timestamp.hashCode()
                result = 31 * result + modelName.hashCode()
                return result
            }

            override fun toString(): String {
                return "SystemMessage(chatId=$chatId, messageId=$messageId, messageContent=$messageContent, timestamp=$timestamp, modelName=$modelName)"
            }

            companion object {
                @JvmField
                val CREATOR = object: Parcelable.Creator<SystemMessage> {
                    override fun createFromParcel(source: Parcel): SystemMessage {
                        return SystemMessage(
                            chatId = source.readString()!!,
                            messageId = source.readString()!!,
                            messageContent = source.readString()!!,
                            timestamp = source.readLong(),
                            modelName = source.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<SystemMessage?> {
                        return arrayOfNulls(size)
                    }
                }
            }
    }


}
