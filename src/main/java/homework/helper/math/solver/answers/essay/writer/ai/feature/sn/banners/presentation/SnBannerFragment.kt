/*
 * Hosts a banner screen whose view model is created with the placement from the navigation
 * arguments. The view binding exists only between onCreateView and onDestroyView. Once the view is
 * created, the view model's state goes to the state renderer and its events go to handleEvent,
 * both tied to the view lifecycle. handleBannerEvents and handleBannerState collect an
 * HtmlBannerWebViewFragment's command and state flows into SnBannerFlowCollector instances.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.lifecycle.lifecycleScope
import com.sollebex.lib.banner.ui.HtmlBannerWebViewFragment
import kotlinx.coroutines.launch
import app.banner.SnBannerFragmentArgs
import databinding.SnBannerBinding
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.bindViewEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.buildStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderViewState
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class SnBannerFragment : EdgeToEdgeFragment() {
  /**
   * Set in onCreateView and onViewCreated and cleared in onDestroyView, so it is null whenever no
   * view exists.
   */
  internal var binding: SnBannerBinding? = null

  /**
   * The renderer hands its receiver to a dispatcher built with 0, while handleEvent uses one built
   * with 1.
   */
  private val stateRenderer = buildStateRenderer { SnBannerDispatcher(this@SnBannerFragment, 0)(this) }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    Logger.log(LogLevel.DEBUG) { "onCreateView" }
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

    // Both subscriptions use viewLifecycleOwner, so they stop when the view is destroyed rather
    // than the fragment.
    viewModel.renderViewState(lifecycleOwner = viewLifecycleOwner, stateRenderer = stateRenderer)
    viewModel.bindViewEvents(viewLifecycleOwner) { handleEvent(it) }
  }

  private fun handleEvent(event: Any) {
    SnBannerDispatcher(this, 1)(event)
  }

  /** The banner page's callbacks go to the view model. */
  internal fun handleBannerEvents(bannerFragment: HtmlBannerWebViewFragment) {
    // Each call launches a new coroutine, so calling it twice for one banner fragment collects its
    // commands twice until the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch { bannerFragment.commandFlow.collect(SnBannerFlowCollector(this@SnBannerFragment, 0)) }
  }

  internal fun handleBannerState(bannerFragment: HtmlBannerWebViewFragment) {
    viewLifecycleOwner.lifecycleScope.launch { bannerFragment.stateFlow.collect(SnBannerFlowCollector(this@SnBannerFragment, 1)) }
  }

  /**
   * Created lazily on first access, which is onViewCreated. navArgs.placement must then be
   * readable from the fragment arguments.
   */
  internal val viewModel: SnBannerViewModel by viewModel { parametersOf(navArgs.placement) }
  internal val navArgs: SnBannerFragmentArgs by navArgs()
  private val logger: Logger by inject<Logger>()
}
