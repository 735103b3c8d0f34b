/*
 * Rebuilds an OpenAIInput from a parcel by reading fields in exactly the order
 * OpenAIInput.writeToParcel writes them, so any change to one side must be mirrored on the other.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.GptModel

class OpenAIInputCreator : Parcelable.Creator<TaskInput.OpenAIInput> {
    override fun createFromParcel(parcel: Parcel) = TaskInput.OpenAIInput(
        chatId = parcel.readString(),
        promptId = parcel.readInt(),
        isBookmarked = parcel.readInt() != 0,
        latex = parcel.readString(),
        imageUri = parcel.readParcelable<Uri>(TaskInput.OpenAIInput::class.java.classLoader),
        gptModel = GptModel.valueOf(parcel.readString()!!),
        inputSource = InputSource.valueOf(parcel.readString()!!),
    )

    override fun newArray(size: Int) = arrayOfNulls<TaskInput.OpenAIInput>(size)
}
