/*
 * Returns a value on demand through Function0, with mode deciding what invoke produces from the
 * one stored target. Most modes return the target itself after a cast to a fragment, dialog or
 * list type, so a target of the wrong type fails with ClassCastException only when invoke runs.
 * Mode 6 instead builds a named chained scope from a ViewModelSupplier's owner name and upper
 * bounds. Mode 7 collects every function and variable that a lazy member scope reports for each of
 * its names into one set.
 */
package app.dialogs;

import descriptors.LazyMemberScope;
import descriptors.ModuleDescriptorSource;

import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment;
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation.ChatsFragment;
import homework.helper.math.solver.answers.essay.writer.ai.feature.developer.presentation.DeveloperOptionsFragment;
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation.DiscoverFragment;
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.BookmarksFragment;
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.ChatHistoryFragment;
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryFragment;
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters.FiltersDialogFragment;
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteFreeRequestRewardDialog;
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteFriendsFragment;
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainFragment;
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.presentation.RateDialogFragment;
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeSelectOptionFragment;
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback.UserFeedbackFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;

import names.DescriptorName;

import scope.ChainedScopeFactory;

public final class FragmentSupplier implements Function0 {
    public final int mode;
    /**
     * Untyped; its real type must match the mode's cast, for example a ChatsFragment for mode 9.
     */
    public final Object target;

    public FragmentSupplier(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return (BookmarksFragment) this.target;
            case 1:
                return (ChatHistoryFragment) this.target;
            case 2:
                return (HistoryFragment) this.target;
            case 3:
                return (RateDialogFragment) this.target;
            case 4:
                return (FiltersDialogFragment) this.target;
            case 5:
                return (EdgeToEdgeFragment) this.target;
            case 6:
                ViewModelSupplier viewModelSupplier = (ViewModelSupplier) this.target;
                // For an owner whose name reads T, the scope is labelled "Scope for type parameter
                // T".
                return ChainedScopeFactory.create("Scope for type parameter " + ((DescriptorName) viewModelSupplier.owner).asString(), ((ModuleDescriptorSource) viewModelSupplier.source).getUpperBounds());
            case 7:
                LazyMemberScope memberScope = (LazyMemberScope) this.target;
                // getClass forces a NullPointerException here if the target is null, before any
                // name is read.
                memberScope.getClass();
                // A HashSet drops duplicate descriptors and gives the result no defined order.
                HashSet hashSet = new HashSet();
                // The name set is read each time invoke runs, not when the supplier is built.
                for (DescriptorName name : (Set<DescriptorName>) memberScope.index.allNames.invoke()) {
                    NoLookupLocation noLookupLocation = NoLookupLocation.FOR_NON_TRACKED_SCOPE;
                    hashSet.addAll(memberScope.getFunctions(name, noLookupLocation));
                    hashSet.addAll(memberScope.getVariables(name, noLookupLocation));
                }
                return hashSet;
            case 8:
                // Returns the same list instance, so later changes to it are visible to the
                // caller.
                return (List) this.target;
            case 9:
                return (ChatsFragment) this.target;
            case 10:
                return (InviteFreeRequestRewardDialog) this.target;
            case 11:
                return (InviteFriendsFragment) this.target;
            case 12:
                return (DeveloperOptionsFragment) this.target;
            case 13:
                return (DislikeSelectOptionFragment) this.target;
            case 14:
                return (UserFeedbackFragment) this.target;
            case 15:
                return (MainFragment) this.target;
            default:
                // Every mode above 15, and any negative mode, treats the target as a
                // DiscoverFragment.
                return (DiscoverFragment) this.target;
        }
    }
}
