package homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import app.banner.SnBannerFragmentArgs
import app.banner.UiState
import com.sollebex.lib.banner.ui.HtmlBannerWebViewFragment
import databinding.SnBannerBinding
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.bindViewState
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.collectUiState
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.createViewStateHandler
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderChanges
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class SnBannerFragment : EdgeToEdgeFragment() {
  private var binding: SnBannerBinding? = null

  private val viewStateHandler = createViewStateHandler { bannerFragment: HtmlBannerWebViewFragment ->
    handleBannerEvents(bannerFragment)
    handleBannerState(bannerFragment)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    Logger.d()
    // The inflated binding is kept here and replaced in onViewCreated by binding the same root
    // view.
    return SnBannerBinding.inflate(inflater, container, false).apply { binding = this }.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(SnBannerBinding.bind(view)) {
      binding = this
    }

    // Binding the view state to viewLifecycleOwner ties the banner collectors to this view
    // instance, so a recreated view starts fresh collectors instead of piling onto old ones.
    viewModel.bindViewState(viewLifecycleOwner, viewStateHandler)
    viewModel.collectUiState(viewLifecycleOwner) { state: UiState -> render(state) }
  }

  // Forwards the banner's events to the view model while the view is at least started.
  private fun handleBannerEvents(bannerFragment: HtmlBannerWebViewFragment) {
    viewLifecycleOwner.lifecycleScope.launch {
      // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it on
      // return, so events emitted while stopped are not forwarded.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          bannerFragment.events.collect { viewModel.onBannerEvent(it) }
        }
      }
    }
  }

  // Forwards the banner's state to the view model while the view is at least started.
  private fun handleBannerState(bannerFragment: HtmlBannerWebViewFragment) {
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          bannerFragment.state.collect { viewModel.onBannerState(it) }
        }
      }
    }
  }

  private fun render(state: UiState) {
    // Rendering is skipped once onDestroyView has cleared the binding, so a late state emission
    // cannot touch released views.
    binding?.run {
      // Only properties that differ from the previous state are applied, so unchanged fields do
      // not reassign views.
      state.renderChanges {
        UiState::progress { snBannerProgress.isVisible = it }
        UiState::debugTextVisible { snBannerDebugText.isVisible = it }
        UiState::debugText { snBannerDebugText.text = it }
      }
    }
  }

  /**
   * The view model is created lazily on first access in onViewCreated, so navArgs is read only
   * once the fragment has its arguments; both delegates resolve at that point.
   */
  private val viewModel: SnBannerViewModel by viewModel { parametersOf(navArgs) }
  private val navArgs: SnBannerFragmentArgs by navArgs()
  private val logger: Logger by inject<Logger>()
}
