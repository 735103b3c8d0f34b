/*
 * A hand-written Parcelable for four model names. writeToParcel and createFromParcel must keep the
 * same field order, because a parcel is read back by position.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments

import android.os.Parcel
import android.os.Parcelable

/** The AI models Remote Config names for a task, carried inline in [TaskInput]'s parcel. */
data class RemoteConfigModels(
    val aiModel: String,
    val aiGraphicModel: String,
    val aiRegenerateModel: String,
    val aiRegenerateGraphicModel: String,
) : Parcelable {

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(aiModel)
        parcel.writeString(aiGraphicModel)
        parcel.writeString(aiRegenerateModel)
        parcel.writeString(aiRegenerateGraphicModel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteConfigModels> = object : Parcelable.Creator<RemoteConfigModels> {
            // orEmpty turns a null read into an empty name, which keeps every field non-null.
            override fun createFromParcel(parcel: Parcel): RemoteConfigModels =
                RemoteConfigModels(
                    aiModel = parcel.readString().orEmpty(),
                    aiGraphicModel = parcel.readString().orEmpty(),
                    aiRegenerateModel = parcel.readString().orEmpty(),
                    aiRegenerateGraphicModel = parcel.readString().orEmpty(),
                )

            // Gives typed arrays of this class, with every slot starting as null.
            override fun newArray(size: Int): Array<RemoteConfigModels?> = arrayOfNulls(size)
        }
    }
}
