package homework.helper.math.solver.answers.essay.writer.ai.lib.router.task

import android.os.Parcel
import android.os.Parcelable

/**
 * Данные рендерящиеся экранами, которые решают задачи
 *
 * @property latex latex условия задачи
 */
sealed class TaskSolverData(open val latex: String) : Parcelable {

    /**
     * Данные экрана с решением задач при помощи OpenAI
     *
     * @property latex latex условия задачи
     */
    data class OpenAiSolverData(override val latex: String) : TaskSolverData(latex) {
        companion object {
            /**
             * Android looks up the static CREATOR field by reflection; JvmField exposes it as a
             * plain static field rather than a companion getter.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<OpenAiSolverData> = OpenAiSolverDataCreator()
        }

        override fun describeContents() = 0

        /**
         * Only latex is written, so the creator must read exactly one string.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(latex)
        }
    }

    /**
     * Данные экрана с решением задач при помощи WolframAlpha
     *
     * @property latex latex условия задачи
     * @property asciiMath asciiMath условия задачи
     * @property mathMl mathMl условия задачи
     */
    data class WolframSolverData(
        val asciiMath: String?,
        val mathMl: String?,
        override val latex: String,
    ) : TaskSolverData(latex) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WolframSolverData> = WolframSolverDataCreator()
        }

        override fun describeContents() = 0

        /**
         * The write order asciiMath, mathMl, latex must match the read order in
         * WolframSolverDataCreator, or the fields come back swapped.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            // The two nullable fields are written with writeString, which accepts null, so the
            // reader must allow null for them.
            writeString(asciiMath)
            writeString(mathMl)
            writeString(latex)
        }
    }
}
