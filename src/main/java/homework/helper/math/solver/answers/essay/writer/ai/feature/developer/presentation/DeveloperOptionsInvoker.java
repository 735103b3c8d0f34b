/*
 * A deferred action that pairs a developer-options view model with a string key. Each invoke()
 * builds a getDeveloperOptions block for that pair and wraps it in a runInCoroutines block. It
 * launches that in the scope l_2.l gives for the owner, on DefaultDispatcher.defaultDispatcher,
 * and returns Unit.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.developer.presentation;

import app.di3.BuildersKt;
import app.di3.DispatcherHolder;

import androidx.lifecycle.l_2;

import dispatch.DefaultDispatcher;

import scheduling.CoroutineDispatcher;

import handler.HandlerHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeveloperOptionsInvoker implements Function0 {
    public final DeveloperOptionsViewModel owner;
    public final String key;

    public DeveloperOptionsInvoker(DeveloperOptionsViewModel owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override public final Object invoke() {
        CoroutineDispatcher mainDispatcher = DispatcherHolder.dispatcher;
        HandlerHolder ioDispatcher = DefaultDispatcher.defaultDispatcher;
        String key = this.key;
        DeveloperOptionsViewModel owner = this.owner;
        DeveloperOptionsViewModel$getDeveloperOptions$2$2$1 block = new DeveloperOptionsViewModel$getDeveloperOptions$2$2$1(owner, key, null);
        // The result is discarded; the call only throws NullPointerException when owner is null,
        // before any coroutine is launched.
        owner.getClass();
        BuildersKt.launch$default(l_2.l(owner), ioDispatcher, null, new DeveloperOptionsViewModel$runInCoroutines$1(block, null), 2);
        return Unit.INSTANCE;
    }
}
