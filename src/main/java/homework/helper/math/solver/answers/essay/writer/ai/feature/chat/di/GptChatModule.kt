package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.di

import chatdomain.GptChatHistoryInteractor
import completion.ChatSettingsProvider
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GenerateChatIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GetCompletionUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.GptChatSessionManagerImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module
import promptprocessing.PromptProcessor

/**
 * Koin definitions of the GPT text chat's completion chain, from the tree's chat module
 * (ChatDefinitionFactory 11-13, KoinModuleDispatcher 26) with the types fixed against the real
 * classes: one session manager per app, as the tree's singleton "GptChatHistoryInteractor".
 */
val featureGptChatModule = module {
    single<GptChatHistoryInteractor>(named("GptChatHistoryInteractor")) { GptChatSessionManagerImpl() }
    single(named("PromptProcessorImpl")) { PromptProcessor() }
    factory<ChatSettingsProvider> {
        GetCompletionUseCaseImpl(
            openAiClient = get(),
            promptsManager = get(),
            promptProcessor = get(named("PromptProcessorImpl")),
            chatSessionManager = get(named("GptChatHistoryInteractor")),
        )
    }
    factory { GenerateChatIdUseCaseImpl() }
}
