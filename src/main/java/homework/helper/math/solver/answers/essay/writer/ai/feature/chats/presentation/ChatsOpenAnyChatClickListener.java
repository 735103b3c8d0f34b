package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation;

import app.di3.BuildersKt;
import app.di3.DispatcherHolder;

import android.view.View;

import androidx.lifecycle.l_2;

import app.scope.ContextScope;

import dispatch.DefaultDispatcher;

import scheduling.CoroutineDispatcher;

import lazy.LazyValue;

public final class ChatsOpenAnyChatClickListener implements View.OnClickListener {
    public final ChatsFragment fragment;

    public ChatsOpenAnyChatClickListener(ChatsFragment chatsFragment) {
        this.fragment = chatsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The view model is held lazily, so the first click may be what creates it. The cast fails
        // if viewModel is not a LazyValue.
        ChatsViewModel chatsViewModel = (ChatsViewModel) ((LazyValue) fragment.viewModel).getValue();
        chatsViewModel.getClass();
        ContextScope scope = l_2.l(chatsViewModel);
        CoroutineDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
        // The final 2 keeps DefaultDispatcher.dispatcher, so opening a chat runs off the scope's
        // own dispatcher.
        BuildersKt.launch(scope, DefaultDispatcher.dispatcher, null, new ChatsViewModel$onOpenAnyAskingChat$1(chatsViewModel, null), 2);
    }
}
