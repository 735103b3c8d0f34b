package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import app.datastore.proto.InterstitialAdState
import app.datastore.proto.InterstitialAdStateBuilder

// Builds the new stored value from a builder of the current one
internal class InterstitialAdSettingsUpdate(
    private val transform: Function1<InterstitialAdStateBuilder, Any?>,
) : suspend (InterstitialAdState) -> InterstitialAdState {

    override suspend fun invoke(current: InterstitialAdState): InterstitialAdState {
        // The transform receives a builder of the current state and returns the complete
        // replacement value.
        val builder = current.toBuilder()
        return transform.invoke(builder) as InterstitialAdState
    }
}
