package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import kotlinx.coroutines.withContext
import na.J_2

internal suspend inline fun MathChatViewModel.onLikeClicked(
    item: ChatItem.MathChatMessageItem.PodBlocMessageItem
) {
    // The tracking call is awaited on J_2.b, so submitLike runs only after it returns; an
    // exception there skips the like.
    withContext(J_2.b) { trackLikeEvent() }
    submitLike(item)
}
