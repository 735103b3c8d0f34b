/*
 * Holds the chats screen state in a ViewStateHolder that starts with an empty item list, and
 * exposes its state and effects through ChatStateProvider. On creation it launches loadChatItems
 * in viewModelScope. Each public handler launches a coroutine that delegates to a top-level
 * function imported under an alias. That work is therefore cancelled when the view model is
 * cleared. The dependencies are public vals, so code outside the class can reach them.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation

import analytics.AnalyticsAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chat.ui.MessageItem
import chat.ui.UiState
import config.ConfigHolder
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ChatsScreenSessionInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.CreateAnyAskingPromptUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.GetGreetMessagesUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.GetPromptByIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.GetTextPromptMessagesUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ShouldShowInterstitialAdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ShowInterstitialVideoUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import render.ChatStateProvider
import usecases.ResetInterstitialNewSessionUseCase
import usecases.SavePromptIdUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation.onGreetTyped as greetTyped
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation.onItemClicked as itemClicked
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation.onOpenAnyAskingChat as openAnyAskingChat

internal class ChatsViewModel(
    val hapticHelper: VibrationHelper,
    val configAdapter: ConfigHolder,
    val analyticsAdapter: AnalyticsAdapter,
    val adsFreeRequestRepository: AdsDataSource,
    val getGreetMessagesUseCase: GetGreetMessagesUseCaseImpl,
    val resetInterstitialNewSessionUseCase: ResetInterstitialNewSessionUseCase,
    val chatScreenSessionInteractor: ChatsScreenSessionInteractorImpl,
    val savePromptIdUseCase: SavePromptIdUseCase,
    val getPromptByIdUseCase: GetPromptByIdUseCaseImpl,
    val showInterstitialAdUseCase: ShowInterstitialVideoUseCaseImpl,
    val shouldShowInterstitialAdUseCase: ShouldShowInterstitialAdUseCaseImpl,
    val getTextPromptMessagesUseCase: GetTextPromptMessagesUseCaseImpl,
    val createAnyAskingPromptUseCase: CreateAnyAskingPromptUseCaseImpl,
) : ViewModel(), ChatStateProvider {

    /**
     * The screen shows no items until this state is replaced.
     */
    val viewState = ViewStateHolder(
        UiState(items = emptyList())
    )

    init {
        // Runs once per view model instance, so a configuration change that keeps the view model
        // does not reload items.
        viewModelScope.launch {
            loadChatItems()
        }
    }

    override fun uiState(): StateFlow<UiState> = viewState.state

    override fun effects(): Flow<Any> = viewState.effects()

    fun onGreetTyped(greetItem: MessageItem) {
        viewModelScope.launch {
            // Calls the aliased import. The plain name would resolve to this member, since members
            // win over extensions, and would recurse endlessly.
            greetTyped(greetItem)
        }
    }

    fun onItemClicked(item: MessageItem) {
        viewModelScope.launch {
            itemClicked(item)
        }
    }

    fun onOpenAnyAskingChat() {
        // Unlike the other handlers, this runs on Dispatchers.Default instead of viewModelScope's
        // main-thread dispatcher.
        viewModelScope.launch(Dispatchers.Default) {
            openAnyAskingChat()
        }
    }
}
