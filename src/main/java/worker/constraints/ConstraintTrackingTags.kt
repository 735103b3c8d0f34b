package worker.constraints

import androidx.work.Logger

abstract class ConstraintTrackingTags
{
    companion object
    {
        const val NO_FLAGS: Int = 0

        init
        {
            // Builds the prefixed log tag when the class loads; the result is not kept.
            Logger.tagWithPrefix("ConstraintTrkngWrkr")
        }
    }
}
