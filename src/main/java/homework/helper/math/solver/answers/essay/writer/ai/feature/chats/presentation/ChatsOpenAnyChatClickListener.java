package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation;

import android.view.View;

public final class ChatsOpenAnyChatClickListener implements View.OnClickListener {
    public final ChatsFragment fragment;

    public ChatsOpenAnyChatClickListener(ChatsFragment chatsFragment) {
        this.fragment = chatsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The view model is held lazily, so the first click may be what creates it.
        ChatsViewModel chatsViewModel = fragment.getViewModel();
        // Opening a chat runs on the default dispatcher, off the main thread.
        chatsViewModel.onOpenAnyAskingChat();
    }
}
