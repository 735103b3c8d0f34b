package app.dialogs;

import androidx.paging.PagingData;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Maps a UiState2 (the History state) to a copy holding the new filter results; the constructor picks the mode,
 * so the field types always match the casts.
 */
public final class PagingDataMapper implements Function1 {
    public final int mode;
    public final PagingData pagingData;
    public final Object items;
    public final String query;

    public PagingDataMapper(PagingData filteredChatMessages, PagingData chatList, String str) {
        this.mode = 0;
        this.pagingData = filteredChatMessages;
        this.items = chatList;
        this.query = str;
    }

    public PagingDataMapper(List filteredHistoryMessages, PagingData historyList, String str) {
        this.mode = 1;
        this.items = filteredHistoryMessages;
        this.pagingData = historyList;
        this.query = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // Mode 0 keeps the state's filter list; mode 1 keeps its unfiltered paging data.
                return ((UiState2) obj).copy(((UiState2) obj).getFilterPromptIds(), this.pagingData, (PagingData) this.items, this.query);
            default:
                return ((UiState2) obj).copy((List) this.items, ((UiState2) obj).getOriginalHistoryPagingData(), this.pagingData, this.query);
        }
    }
}
