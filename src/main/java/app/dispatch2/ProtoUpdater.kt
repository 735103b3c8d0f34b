/*
 * Turns one integer into one update, chosen by caseIndex: indices 0 to 8 set a single field on a
 * Firebase limits, counters, task limits or app state builder and return the built result, while 9
 * and every other index copy a UiState with a new promptId. Instances are meant to be used as
 * plain functions, for example as update lambdas.
 */
package app.dispatch2

import app.datastore.proto.AppStateBuilder
import app.datastore.proto.CountersStateBuilder
import app.datastore.proto.FirebaseLimitsBuilder
import app.datastore.proto.TaskLimitsBuilder
import app.main.screen.UiState

class ProtoUpdater(val value: Int, val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Applies the update selected by [caseIndex] to the given builder or UI state.
     */
    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 to the type its index expects, so passing the wrong kind of object
        // throws ClassCastException.
        return when(caseIndex) {
            0 -> (p1 as FirebaseLimitsBuilder).apply {
                setFirebaseNumberLimit(value)
            }.build()
            1 -> (p1 as FirebaseLimitsBuilder).apply {
                setFirebaseFrequencyOfLimitsInDays(value)
            }.build()
            2 -> (p1 as CountersStateBuilder).apply {
                setSecondCount(value)
            }.build()
            3 -> (p1 as CountersStateBuilder).apply {
                setFirstCount(value)
            }.build()
            4 -> (p1 as TaskLimitsBuilder).apply {
                setLikeTaskCount(value)
            }.build()
            5 ->  (p1 as TaskLimitsBuilder).apply {
                setCloseResultsScreen(value)
            }.build()
            6 -> (p1 as TaskLimitsBuilder).apply {
                setBookmarksAddedCount(value)
            }.build()
            7 -> (p1 as TaskLimitsBuilder).apply {
                setAboveSolvingTaskLimit(value)
            }.build()
            8 ->  (p1 as AppStateBuilder).apply {
                setLastPromptIdOpened(value)
            }.build()
            // Index 9 and the else branch give the same result, so any index outside 0 to 8, such
            // as 12, also treats p1 as a UiState.
            9 -> (p1 as UiState).copy(promptId = value)


            else -> (p1 as UiState).copy(promptId = value)
        }

    }
}
