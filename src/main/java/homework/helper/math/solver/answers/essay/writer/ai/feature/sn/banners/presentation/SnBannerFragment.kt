package homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import android.os.Bundle as Args
import app.banner.CloseToShowAd
import app.banner.CreateSnBannerEvent
import androidx.lifecycle.lifecycleScope
import com.sollebex.lib.banner.data.callbacks.WebViewCallbacksHandlerImpl
import com.sollebex.lib.banner.data.commands.WebViewCommandsFactoryImpl
import com.sollebex.lib.banner.data.injectdata.WebViewInjectDataMapperImpl
import com.sollebex.lib.banner.di.HtmlBannerComponent
import com.sollebex.lib.banner.ui.HtmlBannerWebViewFragment
import kotlinx.coroutines.launch
import sollebex.SolleBexHolder
import app.banner.MakePurchaseEvent
import app.banner.NavigateToHtmlWebView
import app.banner.OpenWebPageEvent
import app.banner.SnBannerCallback
import app.banner.SnBannerDismissEvent
import app.banner.SnBannerFragmentArgs
import app.banner.SnBannerOnboardingEvent
import app.banner.UiState
import databinding.SnBannerBinding
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.bindViewEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.buildStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderViewState
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger
import urlopener.openUrl
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class SnBannerFragment : EdgeToEdgeFragment() {
  internal var binding: SnBannerBinding? = null

  private val stateRenderer = buildStateRenderer {
    addRender(UiState::progress) { render(UiState::progress, it) }
    addRender(UiState::debugTextVisible) { render(UiState::debugTextVisible, it) }
    addRender(UiState::debugText) { render(UiState::debugText, it) }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    Logger.log(LogLevel.DEBUG) { "onCreateView" }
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
    viewModel.renderViewState(lifecycleOwner = viewLifecycleOwner, stateRenderer = stateRenderer)
    viewModel.bindViewEvents(viewLifecycleOwner) { handleEvent(it) }
  }

  // The events are handled here as SnBannerDispatcher does.
  private fun handleEvent(event: Any) {
    when (event) {
      is CreateSnBannerEvent -> createSnBanner(event.eventName)
      is NavigateToHtmlWebView -> findNavController().navigate(event)
      // A fragment that is no longer added is left alone.
      is SnBannerDismissEvent, is CloseToShowAd -> if (isAdded) SnBannerCallback(this, 0)(null)
      is SnBannerOnboardingEvent -> findNavController().navigate(2131362623)
      is OpenWebPageEvent -> openUrl(event.uri)
      is MakePurchaseEvent -> viewModel.onMakePurchase(requireActivity(), event.sku)
    }
  }

  /** The SN banner SDK's banner for [eventName], built as SnBannerDispatcher's CreateSnBannerEvent branch does. */
  private fun createSnBanner(eventName: String) {
    val solleBex = SolleBexHolder.instance ?: throw Exception("SolleBex need to be initialized")
    val logger = solleBex.component.createLogger()
    val component = HtmlBannerComponent(
      logger,
      WebViewCallbacksHandlerImpl(),
      WebViewCommandsFactoryImpl("injectdata"),
      WebViewInjectDataMapperImpl(),
      6000L,
    )
    logger.logDebug("HtmlBannerComponent", "HtmlBannerComponent.build()")
    val bannerWebViewFragment = HtmlBannerWebViewFragment().apply {
      arguments = Args().apply {
        putParcelable("HtmlBannerComponentKey", component)
        putString("HtmlBannerEventNameKey", eventName)
      }
    }
    // The banner reaches the screen once the engine picked its URL (SnBannerFragmentHandler.showBanner).
    bannerWebViewFragment.prepare(SnBannerFragmentHandler(this))
  }

  /** The banner page's callbacks go to the view model. */
  internal fun handleBannerEvents(bannerFragment: HtmlBannerWebViewFragment) {
    viewLifecycleOwner.lifecycleScope.launch { bannerFragment.commandFlow.collect(SnBannerFlowCollector(this@SnBannerFragment, 0)) }
  }

  internal fun handleBannerState(bannerFragment: HtmlBannerWebViewFragment) {
    viewLifecycleOwner.lifecycleScope.launch { bannerFragment.stateFlow.collect(SnBannerFlowCollector(this@SnBannerFragment, 1)) }
  }

  private fun render(field: Any, value: Any?) {
    // Rendering is skipped once onDestroyView has cleared the binding, so a late state emission
    // cannot touch released views.
    binding?.run {
      // Only properties that differ from the previous state are applied (the renderer compares),
      // so unchanged fields do not reassign views.
      when (field) {
        UiState::progress -> progressView.isVisible = value as Boolean
        UiState::debugTextVisible -> tvDebug.isVisible = value as Boolean
        UiState::debugText -> tvDebug.text = value as String
      }
    }
  }

  /**
   * The view model is created lazily on first access in onViewCreated, so navArgs is read only
   * once the fragment has its arguments; both delegates resolve at that point.
   */
  internal val viewModel: SnBannerViewModel by viewModel { parametersOf(navArgs.placement) }
  internal val navArgs: SnBannerFragmentArgs by navArgs()
  private val logger: Logger by inject<Logger>()
}
