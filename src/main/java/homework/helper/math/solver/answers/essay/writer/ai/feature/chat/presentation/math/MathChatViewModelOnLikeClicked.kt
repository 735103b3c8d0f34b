package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend inline fun MathChatViewModel.onLikeClicked(
    item: ChatItem.MathChatMessageItem.PodBlocMessageItem
) {
    // The tracking call is awaited on Dispatchers.IO, so submitLike runs only after it returns; an
    // exception there skips the like.
    withContext(Dispatchers.IO) { trackLikeEvent() }
    submitLike(item)
}
