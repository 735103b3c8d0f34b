package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import extensions.normalizeText
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.config.ChatLimitsConfig
import kotlinx.coroutines.coroutineScope

class GetChatLimitMessageContentUseCaseImpl(
        private val limitConfig: ChatLimitsConfig,
        private val resourceProvider: ResourceProvider,
) : GetChatLimitMessageContentUseCase {
    override suspend operator fun invoke(): String {
        return coroutineScope {
            // The limit count goes into every message; hoursUntilReset only picks which string is
            // used.
            val limitCount = limitConfig.getLimitCount()
            val hoursUntilReset = limitConfig.getHoursUntilReset()
            // Any hour left uses the "tomorrow" string with the hours argument. For example,
            // limit 5 and 3 hours gives that string with 5 and 3. Zero or negative hours give the
            // plain string with only 5.
            normalizeText(
                when {
                    hoursUntilReset <= 0 -> resourceProvider.getString(
                        R.string.text_chat_go_pro_without_limits,
                        limitCount,
                    )
                    hoursUntilReset > 0 -> resourceProvider.getString(
                        R.string.text_chat_tomorrow_go_pro_without_limits,
                        limitCount,
                        hoursUntilReset,
                    )
                    else -> resourceProvider.getString(
                        R.string.text_chat_go_pro_without_limits,
                        limitCount,
                    )
                },
            )
        }
    }
}
