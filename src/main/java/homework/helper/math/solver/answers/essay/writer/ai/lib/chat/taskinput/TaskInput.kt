/*
 * Defines the parcelable inputs for a chat task. OpenAIInput is the only variant; it writes its
 * fields to a parcel in a fixed order that OpenAIInputCreator reads back, and it carries its enums
 * by name.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.GptModel

sealed class TaskInput : Parcelable {

    /**
     * The private constructor restricts subclasses to those declared inside this sealed class.
     */
    private constructor()

    data class OpenAIInput(
        val chatId: String? = null,
        val promptId: Int,
        val isBookmarked: Boolean = false,
        val latex: String? = null,
        val imageUri: Uri? = null,
        val gptModel: GptModel,
        val inputSource: InputSource,
    ) : TaskInput() {

        override fun describeContents(): Int = 0

        // This order is the wire format: chatId, promptId, bookmark flag as 1 or 0, latex, image
        // URI, then the model and source enum names.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(chatId)
            dest.writeInt(promptId)
            dest.writeInt(if (isBookmarked) 1 else 0)
            dest.writeString(latex)
            dest.writeParcelable(imageUri, flags)
            dest.writeString(gptModel.name)
            dest.writeString(inputSource.name)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup
             * requires.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<OpenAIInput> = OpenAIInputCreator()
        }
    }
}
