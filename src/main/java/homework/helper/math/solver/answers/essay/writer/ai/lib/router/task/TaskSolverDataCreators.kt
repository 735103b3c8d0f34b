/*
 * Parcelable creators that rebuild the solver data types by reading their fields in the order they
 * were written.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.router.task

import android.os.Parcel
import android.os.Parcelable

/** Reads the latex that OpenAiSolverData writes. */
class OpenAiSolverDataCreator : Parcelable.Creator<TaskSolverData.OpenAiSolverData> {
    /**
     * A null latex string throws here, so the writer has to write a non-null value.
     */
    override fun createFromParcel(parcel: Parcel) = TaskSolverData.OpenAiSolverData(parcel.readString()!!)
    /**
     * arrayOfNulls returns a null-filled array of the requested size.
     */
    override fun newArray(size: Int) = arrayOfNulls<TaskSolverData.OpenAiSolverData>(size)
}

/** Reads asciiMath, mathMl and latex in the order WolframSolverData writes them. */
class WolframSolverDataCreator : Parcelable.Creator<TaskSolverData.WolframSolverData> {
    /**
     * asciiMath and mathMl may be null, but latex may not. Reordering these reads would shift
     * values between fields.
     */
    override fun createFromParcel(parcel: Parcel) =
        TaskSolverData.WolframSolverData(parcel.readString(), parcel.readString(), parcel.readString()!!)
    override fun newArray(size: Int) = arrayOfNulls<TaskSolverData.WolframSolverData>(size)
}
