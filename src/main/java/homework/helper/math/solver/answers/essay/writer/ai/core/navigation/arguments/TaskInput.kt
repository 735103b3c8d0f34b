/*
 * Carries a task screen's inputs across navigation through a hand-written Parcelable. The fields
 * are written in a fixed order and read back in that same order: chat id, prompt id, bookmark
 * flag, text, image URI, then models.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class TaskInput(
    val chatId: String? = null,
    val promptId: Int,

    val isBookmarked: Boolean = false,

    val text: String? = null,

    val imageUri: Uri? = null,

    val models: RemoteConfigModels
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chatId)
        parcel.writeInt(promptId)
        // The flag is stored as an int because the read side turns any nonzero value back into
        // true.
        parcel.writeInt(if (isBookmarked) 1 else 0)
        parcel.writeString(text)
        parcel.writeParcelable(imageUri, flags)
        // Models are written inline with no class header, so createFromParcel must read them with
        // RemoteConfigModels.CREATOR, last.
        models.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        @Suppress("DEPRECATION")
        val CREATOR: Parcelable.Creator<TaskInput> = object : Parcelable.Creator<TaskInput> {

            override fun createFromParcel(parcel: Parcel): TaskInput {
                return TaskInput(
                    chatId = parcel.readString(),
                    promptId = parcel.readInt(),
                    isBookmarked = parcel.readInt() != 0,
                    text = parcel.readString(),
                    imageUri = parcel.readParcelable(TaskInput::class.java.classLoader),
                    models = RemoteConfigModels.CREATOR.createFromParcel(parcel)
                )

            }

            override fun newArray(size: Int): Array<TaskInput?> {
                return arrayOfNulls(size)
            }
        }
    }
}
