/*
 * Flow collector bound to an HtmlBannerWebViewFragment, with mode choosing what each value does.
 * Mode 0 forwards an ActionHolder into the fragment's commandFlow. Mode 1 logs a BannerState and
 * stores it in stateFlow. Any other mode logs a WebViewCommand and loads its URL in the fragment's
 * WebView. The emitted object must match the type for its mode, or the cast throws
 * ClassCastException.
 */
package webview.bridge;

import action.ActionHolder;
import action.BannerState;
import action.ErrorMessageEvent;
import app.billing.webview.WebViewCommand;

import android.webkit.WebView;

import com.sollebex.lib.banner.ui.HtmlBannerWebViewFragment;
import com.sollebex.lib.banner.utils.Logger;
import com.sollebex.lib.banner.utils.LoggerImpl;

import coroutines.Continuation2;

import flow.Collector;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class BannerEventCollector implements Collector {
    public final int mode;
    public final HtmlBannerWebViewFragment fragment;

    @Override
    public final Object emit(Object object, Continuation2 continuation2) {
        HtmlBannerWebViewFragment htmlBannerWebViewFragment = this.fragment;
        switch (mode) {
            case 0:
                Object emit = htmlBannerWebViewFragment.commandFlow.emit((ActionHolder) object, continuation2);
                // COROUTINE_SUSPENDED is passed back so the caller knows emit suspended and will
                // resume through the continuation; otherwise the call has finished and Unit is
                // returned.
                return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
            case 1:
                BannerState bannerState = (BannerState) object;
                // Error events add their message to the log line; other states log only their
                // class name.
                if (bannerState instanceof ErrorMessageEvent) {
                    ((LoggerImpl) ((Logger) htmlBannerWebViewFragment.logger.getValue())).logDebug("BannerState", "bannerState:" + bannerState.getClass().getSimpleName() + " message:" + ((ErrorMessageEvent) bannerState).errorMessage);
                } else {
                    ((LoggerImpl) ((Logger) htmlBannerWebViewFragment.logger.getValue())).logDebug("BannerState", "bannerState:" + bannerState.getClass().getSimpleName());
                }
                htmlBannerWebViewFragment.stateFlow.update(bannerState);
                Unit unit = Unit.INSTANCE;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                return unit;
            default:
                WebViewCommand webViewCommand = (WebViewCommand) object;
                ((LoggerImpl) ((Logger) htmlBannerWebViewFragment.logger.getValue())).logDebug("WebViewCommand", "command: " + webViewCommand);
                WebView webView = htmlBannerWebViewFragment.webView;
                // A missing WebView raises IllegalArgumentException instead of dropping the
                // command.
                if (webView != null) {
                    webView.loadUrl(webViewCommand.getUrl());
                    return Unit.INSTANCE;
                }
                throw new IllegalArgumentException("Required value was null.");
        }
    }

    public BannerEventCollector(HtmlBannerWebViewFragment htmlBannerWebViewFragment, int i) {
        this.mode = i;
        this.fragment = htmlBannerWebViewFragment;
    }
}
