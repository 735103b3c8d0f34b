/*
 * Receives values through emit for an HtmlWebViewViewModel, and the variant picks what happens.
 * Variant 0 treats each value as an InternetConnectionManager$Status and asks the view model's
 * billing repository to refresh only when the status is AVAILABLE. Any other variant logs at debug
 * level, then builds a javascript: script that calls WebViewDataInterface.onInjectData with the
 * loader's injectDataName. It sends that script to the view model's event channel inside an
 * ExecuteCommandEvent.
 */
package app.htmlwebview.ui;

import androidx.datastore.preferences.protobuf.U_2;

import homework.helper.math.solver.answers.essay.writer.ai.core.network.connection.InternetConnectionManager$Status;
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.HtmlWebViewViewModel;
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel;
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic;

import app.inject2.WebPageLoader;

import app.paywall.GetInjectDataCommand;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import logging.Logger2;

public final class ConnectionStatusCollector implements be.e_2 {
    public final int variant;
    public final HtmlWebViewViewModel viewModel;

    public ConnectionStatusCollector(HtmlWebViewViewModel htmlWebViewViewModel, int i) {
        this.variant = i;
        this.viewModel = htmlWebViewViewModel;
    }

    @Override
    public final Object emit(Object obj, xc.a_2 continuation2) {
        HtmlWebViewViewModel htmlWebViewViewModel = this.viewModel;
        switch (this.variant) {
            case 0:
                Unit unit = Unit.a;
                // Any status other than AVAILABLE, such as a lost connection, returns at once with
                // no refresh.
                if (((InternetConnectionManager$Status) obj) != InternetConnectionManager$Status.AVAILABLE) {
                    return unit;
                }
                Object d = htmlWebViewViewModel.billingRepository.refresh(continuation2);
                // The coroutine suspension marker is passed back unchanged so the caller can
                // resume this emit later. Unit is returned only when refresh finished without
                // suspending.
                return d == CoroutineSingletons.COROUTINE_SUSPENDED ? d : unit;
            default:
                LogTopic logTopic = LogTopic.NONE;
                int i = Logger2.level;
                Logger2.log(LogLevel.DEBUG);
                WebPageLoader webPageLoader = htmlWebViewViewModel.commandsFactory;
                // The script is assembled from three pieces: the javascript: call prefix, the
                // injectDataName of the view model's WebPageLoader, and a closing suffix.
                String script = U_2.m(new StringBuilder("javascript:WebViewDataInterface.onInjectData(JSON.stringify("), webPageLoader.injectDataName, "));");
                Object result = htmlWebViewViewModel.eventChannel.b(new ExecuteCommandEvent(new GetInjectDataCommand(script)), continuation2);
                // This test is written the other way round from the one in variant 0, but the
                // outcome is the same: the suspension marker passes through, and any other result
                // becomes Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.a : result;
        }
    }
}
