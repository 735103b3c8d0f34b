package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import app.datastore.proto.SessionState

import app.chat.gpt.BooleanSetter

// Builds the new stored value from a builder of the current one
private class ChatsScreenSettingsUpdate(
    private val transform: BooleanSetter,
) : suspend (SessionState) -> SessionState {

    override suspend fun invoke(current: SessionState): SessionState {
        // Protobuf messages are immutable, so changes go through a builder copy of the current
        // state.
        val builder = current.toBuilder()
        return transform.invoke(builder) as SessionState
    }
}
