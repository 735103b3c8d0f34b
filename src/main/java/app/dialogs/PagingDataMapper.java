package app.dialogs;

import androidx.paging.PagingData;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Maps a HistoryUiState to a copy holding the new filter results; the constructor picks the mode,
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
                // Mode 0 passes null for the list and bit flag 1; mode 1 passes null for the first
                // paging argument and flag 2.
                return HistoryUiState.copy((HistoryUiState) obj, null, this.pagingData, (PagingData) this.items, this.query, 1);
            default:
                return HistoryUiState.copy((HistoryUiState) obj, (List) this.items, null, this.pagingData, this.query, 2);
        }
    }
}
