package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation

import analytics.AnalyticsAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chatui.MessageItem
import chat.ui.UiState
import config.ConfigAdapter
import flows.EffectFlow
import flows.UiStateFlow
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
import kotlinx.coroutines.launch
import render.ChatStateProvider
import usecases.ResetInterstitialNewSessionUseCase
import usecases.SavePromptIdUseCase

class ChatsViewModel(
    private val hapticHelper: VibrationHelper,
    private val configAdapter: ConfigAdapter,
    private val analyticsAdapter: AnalyticsAdapter,
    private val adsFreeRequestRepository: AdsDataSource,
    private val getGreetMessagesUseCase: GetGreetMessagesUseCaseImpl,
    private val resetInterstitialNewSessionUseCase: ResetInterstitialNewSessionUseCase,
    private val chatScreenSessionInteractor: ChatsScreenSessionInteractorImpl,
    private val savePromptIdUseCase: SavePromptIdUseCase,
    private val getPromptByIdUseCase: GetPromptByIdUseCaseImpl,
    private val showInterstitialAdUseCase: ShowInterstitialVideoUseCaseImpl,
    private val shouldShowInterstitialAdUseCase: ShouldShowInterstitialAdUseCaseImpl,
    private val getTextPromptMessagesUseCase: GetTextPromptMessagesUseCaseImpl,
    private val createAnyAskingPromptUseCase: CreateAnyAskingPromptUseCaseImpl,
) : ViewModel(), ChatStateProvider {

    /**
     * Starts with an empty item list until the init logic fills it.
     */
    private val viewState = ViewStateHolder(
        UiState(items = emptyList())
    )

    init {
        // Runs in viewModelScope, so this work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            ChatsViewModelInit.invoke(this@ChatsViewModel)
        }
    }

    /**
     * Every read builds a new UiStateFlow wrapper over the same underlying state.
     */
    override val state: UiStateFlow<UiState>
        get() = UiStateFlow(viewState.state)

    override val events: EffectFlow
        get() = viewState.events

    /**
     * Each call launches its own coroutine, so rapid repeated calls may overlap with no ordering
     * guarantee.
     */
    fun onGreetTyped(greetItem: MessageItem) {
        viewModelScope.launch {
            ChatsViewModelGreetTyped.invoke(greetItem, this@ChatsViewModel)
        }
    }

    /**
     * Clicks run in separate coroutines; two quick clicks can be handled concurrently.
     */
    fun onItemClicked(item: MessageItem) {
        viewModelScope.launch {
            ChatsViewModelItemClicked.invoke(item, this@ChatsViewModel)
        }
    }

}
