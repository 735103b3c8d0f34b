/*
 * Turns render setup and banner events into actions through one function object whose behaviour is
 * fixed by kind. With kind 0 the argument must be a RenderQueue, and three UiState fields are
 * bound to SnBannerCallback renderers. With any other kind it must be an SnBannerEvent. Each event
 * type then leads to navigation, building an HTML banner fragment, a fragment callback, opening a
 * URL or a purchase through SnBannerViewModel, and several of these events are the ones
 * SnBannerViewModel emits. Both branches return Unit, and an argument of the wrong type fails its
 * cast with ClassCastException.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.banner.CloseToShowAd
import app.banner.CreateSnBannerEvent
import app.banner.MakePurchaseEvent
import app.banner.NavigateToHtmlWebView
import app.banner.OpenWebPageEvent
import app.banner.SnBannerCallback
import app.banner.SnBannerDismissEvent
import app.banner.SnBannerEvent
import app.banner.SnBannerOnboardingEvent
import app.banner.UiState
import com.sollebex.lib.banner.data.callbacks.WebViewCallbacksHandlerImpl
import com.sollebex.lib.banner.data.commands.WebViewCommandsFactoryImpl
import com.sollebex.lib.banner.data.injectdata.WebViewInjectDataMapperImpl
import com.sollebex.lib.banner.di.HtmlBannerComponent
import com.sollebex.lib.banner.ui.HtmlBannerWebViewFragment
import common.FragmentEventAction
import extensions.navigateSafely
import extensions.runSafely
import render.RenderQueue
import sollebex.SolleBexHolder
import urlopener.openUrl

// Kind 0 builds the state renderer, any other kind handles a banner event.
internal class SnBannerDispatcher(
    val fragment: SnBannerFragment,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val builder = p1 as RenderQueue
                // Each watched field gets its own callback kind, so the kind numbers here must
                // match what SnBannerCallback expects for progress, debug-text visibility and
                // debug text.
                builder.addRender(UiState::progress, SnBannerCallback(fragment, 1))
                builder.addRender(UiState::debugTextVisible, SnBannerCallback(fragment, 2))
                builder.addRender(UiState::debugText, SnBannerCallback(fragment, 3))
                return Unit
            }
            else -> {
                // An SnBannerEvent subtype not listed below reaches the else branch and throws
                // NoWhenBranchMatchedException instead of being ignored.
                val it = p1 as SnBannerEvent
                when (it) {
                    is NavigateToHtmlWebView -> {
                        // The destination is rebuilt from the fragment's own navigation arguments,
                        // so the placement carried by the event itself is not used here.
                        val placement = fragment.navArgs.placement
                        fragment.findNavController()
                            .navigateSafely(NavigateToHtmlWebView(placement))
                    }
                    is CreateSnBannerEvent -> {
                        val eventName = it.eventName
                        // Without an initialized SolleBexHolder the plain Exception propagates out
                        // of invoke. The view model emits this event only after finding the
                        // instance non-null at start.
                        if (SolleBexHolder.instance == null) {
                            throw Exception("SolleBex need to be initialized")
                        }
                        val fragmentHandler = SnBannerFragmentHandler(fragment)
                        val solleBex = SolleBexHolder.instance
                            ?: throw Exception("SolleBex need to be initialized")
                        // The logger comes from the SolleBex component and is shared by the banner
                        // component and the debug line below.
                        val logger = solleBex.component.createLogger()
                        // The component is assembled from fixed implementations each time, so
                        // every CreateSnBannerEvent builds a new, independent component and banner
                        // fragment.
                        val component = HtmlBannerComponent(
                            logger,
                            WebViewCallbacksHandlerImpl(),
                            WebViewCommandsFactoryImpl("injectdata"),
                            WebViewInjectDataMapperImpl(),
                            6000L
                        )
                        logger.logDebug("HtmlBannerComponent", "HtmlBannerComponent.build()")
                        // putParcelable requires HtmlBannerComponent to be Parcelable. The
                        // component and the event name reach the new fragment only through these
                        // two argument keys.
                        val bannerWebViewFragment = HtmlBannerWebViewFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable("HtmlBannerComponentKey", component)
                                putString("HtmlBannerEventNameKey", eventName)
                            }
                        }
                        // The fragment is only created and handed the handler here. Nothing in
                        // this method adds it to a FragmentManager;
                        // SnBannerFragmentHandler.showBanner does that with R.id.container.
                        bannerWebViewFragment.prepare(fragmentHandler)
                    }
                    is SnBannerDismissEvent -> {
                        // Dismissal reuses SnBannerCallback with kind 0, which is separate from
                        // the render kinds 1 to 3 registered above.
                        fragment.runSafely(SnBannerCallback(fragment, 0))
                    }
                    is CloseToShowAd -> {
                        fragment.runSafely(FragmentEventAction(2, fragment, it))
                    }
                    is SnBannerOnboardingEvent -> {
                        // Navigates by a fixed action id that carries no arguments.
                        fragment.findNavController()
                            .navigateSafely(ActionOnlyNavDirections(2131362623))
                    }
                    is OpenWebPageEvent -> {
                        fragment.openUrl(it.uri)
                    }
                    is MakePurchaseEvent -> {
                        // requireActivity throws IllegalStateException if the fragment is no
                        // longer attached when the purchase event arrives.
                        fragment.viewModel.onMakePurchase(fragment.requireActivity(), it.sku)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
        }
    }
}
