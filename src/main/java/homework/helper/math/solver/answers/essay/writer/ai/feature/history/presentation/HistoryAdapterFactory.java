/*
 * Builds the paged list adapter for a history screen. invoke() picks a branch by variant, casts
 * the stored fragment to the matching type, and creates a HistoryAdapter. Its two callbacks are
 * bound references to the view model's onItemClicked and onBookmarkClicked. Variant and fragment
 * type must agree, or the cast throws ClassCastException.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation;

import app.history.ui.HistoryAdapter;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy;

import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment;

import lazy.LazyValue;

import kotlin.jvm.functions.Function0;

public final class HistoryAdapterFactory implements Function0 {
    public final EdgeToEdgeFragment fragment;
    /**
     * Fixed at construction, so one instance always builds the same kind of adapter.
     */
    public final int variant;

    public HistoryAdapterFactory(EdgeToEdgeFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override public final Object invoke() {
        // variant 0 builds the bookmarks adapter, any other value the history adapter
        switch (this.variant) {
            case 0:
                BookmarksFragment bookmarksFragment = (BookmarksFragment) this.fragment;
                // Each callback reads viewModelLazy's value separately. The string arguments name
                // the bound method and its JVM descriptor, which takes one HistoryItem and returns
                // void.
                BookmarksFragment$historyAdapter$2$1 bookmarksFragment$historyAdapter$2$1 = new BookmarksFragment$historyAdapter$2$1(1, (BookmarksViewModel) ((LazyValue) bookmarksFragment.viewModelLazy).getValue(), BookmarksViewModel.class, "onItemClicked", "onItemClicked(Lhomework/helper/math/solver/answers/essay/writer/ai/feature/history/presentation/HistoryItem;)V", 0);
                BookmarksFragment$historyAdapter$2$2 bookmarksFragment$historyAdapter$2$2 = new BookmarksFragment$historyAdapter$2$2(1, (BookmarksViewModel) ((LazyValue) bookmarksFragment.viewModelLazy).getValue(), BookmarksViewModel.class, "onBookmarkClicked", "onBookmarkClicked(Lhomework/helper/math/solver/answers/essay/writer/ai/feature/history/presentation/HistoryItem;)V", 0);
                PagingDataAdapter adapter = new HistoryAdapter(bookmarksFragment$historyAdapter$2$1, bookmarksFragment$historyAdapter$2$2);
                // Only the bookmarks adapter sets PREVENT_WHEN_EMPTY, so RecyclerView waits to
                // restore saved scroll state until the adapter holds items. The history branch
                // keeps the default policy.
                adapter.setStateRestorationPolicy(StateRestorationPolicy.PREVENT_WHEN_EMPTY);
                return adapter;
            default:
                // Every variant other than 0 lands here; this branch gets its view model through
                // getViewModel() instead of a lazy field.
                HistoryFragment historyFragment = (HistoryFragment) this.fragment;
                HistoryFragment$historyAdapter$2$1 historyFragment$historyAdapter$2$1 = new HistoryFragment$historyAdapter$2$1(1, historyFragment.getViewModel(), HistoryViewModel.class, "onItemClicked", "onItemClicked(Lhomework/helper/math/solver/answers/essay/writer/ai/feature/history/presentation/HistoryItem;)V", 0);
                HistoryFragment$historyAdapter$2$2 historyFragment$historyAdapter$2$2 = new HistoryFragment$historyAdapter$2$2(1, historyFragment.getViewModel(), HistoryViewModel.class, "onBookmarkClicked", "onBookmarkClicked(Lhomework/helper/math/solver/answers/essay/writer/ai/feature/history/presentation/HistoryItem;)V", 0);
                return new HistoryAdapter(historyFragment$historyAdapter$2$1, historyFragment$historyAdapter$2$2);
        }
    }
}
