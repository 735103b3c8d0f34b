/*
 * Ties banner collection to the resume/pause pair. The single job field is the only state, so
 * calls must alternate. The job runs in viewModelScope, so it also ends when the view model is
 * cleared, even without pause().
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation

import androidx.lifecycle.viewModelScope
import banner.BannerAdStateFlow
import bannerstate.BannerAdShown
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Collects the banner ad state into the discover state and BannerStripCollector (true when the
 * banner is shown) between resume() and pause().
 */
class BannerAdObserver(
    private val viewModel: DiscoverViewModel,
    private val bannerAdStateFlow: BannerAdStateFlow,
) {
    private var job: Job? = null

    fun resume() {
        // A second resume() without pause() between would start a duplicate collector, so it
        // returns early.
        if (job != null) return
        job = viewModel.viewModelScope.launch {
            bannerAdStateFlow.state
                .onEach { state -> viewModel.viewState.update { copy(bannerAdState = state) } }
                .map { state -> state is BannerAdShown }
                .collect(BannerStripCollector(viewModel, viewModel.viewModelScope))
        }
    }

    fun pause() {
        job?.cancel()
        // Cleared so that the next resume() can start a fresh collection.
        job = null
    }
}
