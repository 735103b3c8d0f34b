/*
 * Returns a value chosen by the branch number on each call to invoke, with two untyped slots
 * supplying the inputs that each arm casts back. Most arms resolve a view model in one fixed
 * pattern. The store comes from the object in requesterClass2, the creation extras and Koin scope
 * come from the fragment in requesterClass, and ViewModelResolver combines them with the view
 * model class. Other arms fetch an animation view from a Koin scope, build type-system values,
 * wrap a model mapper, or drive an HTTP/2 connection's frame loop. The secondary constructors only
 * reorder their arguments into the primary slots.
 */
package app.dialogs

import app.ads.AdEventType
import app.camera.ViewModelResolver
import app.di.RateDialogViewModel
import app.edgetoedge.EdgeToEdgeViewModel
import app.filters.FiltersViewModel
import app.settings.SettingsFragmentProvider
import com.airbnb.lottie.LottieAnimationView
import descriptors.MemberScopeSource
import descriptors.ModuleDescriptorSource
import descriptors.ScopeSource
import factories.ModelFactoryHolder
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation.ChatsFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation.ChatsViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.developer.presentation.DeveloperOptionsFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.developer.presentation.DeveloperOptionsViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation.DiscoverFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation.DiscoverViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.BookmarksFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.BookmarksViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.ChatHistoryFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters.FiltersDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation.ImageCropFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteFreeRequestRewardDialog
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteFriendsFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteFriendsViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteRewardViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.presentation.RateDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsViewModel
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeSelectOptionFragment
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeSelectOptionViewModel
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback.UserFeedbackFragment
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback.UserFeedbackViewModel
import http2.Http2Connection
import http2.Http2Reader
import java.io.IOException
import java.util.Collections
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.resolve.scopes.LazyScopeAdapter
import lists.MutableTypeList
import mappers.ModelMapper
import members.ClassDescriptorMember
import network.Util
import okhttp3.internal.http2.ErrorCode
import qualifiers.KoinQualifier
import storage.StorageLocks
import typesystem.TypeAttributeSet
import wrappers.ModelWrapper

// Lazily supplies a value chosen by branch: mostly scoped view models of fragments,
// and in the last branch runs the HTTP/2 frame reading loop.
class ViewModelSupplier(
    @JvmField val branch: Int,
    @JvmField val requesterClass: Any?,
    @JvmField val requesterClass2: Any?
) : Function0<Any?> {
    /**
     * Puts value into requesterClass and source into requesterClass2, so callers pass the source
     * first but the arms read it from the second slot.
     */
    constructor(source: ScopeSource, value: Any?, branch: Int) : this(
        branch,
        value,
        source
    )

    /**
     * No arm matches 20, so this supplier always lands in the else arm, which reads the reader
     * from requesterClass and the connection from requesterClass2.
     */
    constructor(connection: Http2Connection, reader: Http2Reader) : this(
        20,
        reader,
        connection
    )

    /**
     * Nothing is cached between calls: each invoke repeats the lookup or work of its arm, and a
     * slot holding the wrong type fails with ClassCastException at the cast.
     */
    override operator fun invoke(): Any? {
        return when (this.branch) {
            0 -> {
                // The store owner is taken from the qualifier of the supplier in requesterClass2,
                // an object separate from the fragment that supplies extras and scope; every arm
                // that calls resolve passes null as its last argument.
                val viewModelStore =
                    ((requesterClass2 as FragmentSupplier).qualifier as BookmarksFragment).getViewModelStore()
                val fragment = requesterClass as BookmarksFragment
                val extras = fragment.getDefaultViewModelCreationExtras()
                val scope = AdEventType.koinScopeOf(fragment)
                // Branches 1, 2, 3, 5, 7, 11 to 16, 18 and 19 repeat this exact sequence, changing
                // only the fragment type and the view model class.
                ViewModelResolver.resolve(BookmarksViewModel::class, viewModelStore, extras, scope, null)
            }

            1 -> {
                val viewModelStore =
                    ((requesterClass2 as FragmentSupplier).qualifier as ChatHistoryFragment).getViewModelStore()
                val fragment = requesterClass as ChatHistoryFragment
                val extras = fragment.getDefaultViewModelCreationExtras()
                val scope = AdEventType.koinScopeOf(fragment)
                ViewModelResolver.resolve(AnalyticsViewModel::class, viewModelStore, extras, scope, null)
            }

            2 -> {
                val viewModelStore =
                    ((requesterClass2 as FragmentSupplier).qualifier as HistoryFragment).getViewModelStore()
                val fragment = requesterClass as HistoryFragment
                val extras = fragment.getDefaultViewModelCreationExtras()
                val scope = AdEventType.koinScopeOf(fragment)
                ViewModelResolver.resolve(HistoryViewModel::class, viewModelStore, extras, scope, null)
            }

            3 -> {
                val viewModelStore =
                    ((requesterClass2 as FragmentSupplier).qualifier as RateDialogFragment).getViewModelStore()
                val fragment = requesterClass as RateDialogFragment
                val extras = fragment.getDefaultViewModelCreationExtras()
                val scope = AdEventType.koinScopeOf(fragment)
                ViewModelResolver.resolve(RateDialogViewModel::class, viewModelStore, extras, scope, null)
            }

            4 -> {
                // No view model store is involved: the LottieAnimationView is fetched straight
                // from the camera fragment's Koin scope with no qualifier, and requesterClass2 may
                // be null because it is cast to a nullable type.
                val scope = AdEventType.koinScopeOf(requesterClass as CameraFragment)
                val clazz = LottieAnimationView::class
                val parameters = requesterClass2 as KoinQualifier?
                scope.get(clazz, null, parameters)
            }

            5 -> {
                val viewModelStore =
                    ((requesterClass2 as FragmentSupplier).qualifier as FiltersDialogFragment).getViewModelStore()
                val fragment = requesterClass as FiltersDialogFragment
                val extras = fragment.getDefaultViewModelCreationExtras()
                val scope = AdEventType.koinScopeOf(fragment)
                ViewModelResolver.resolve(FiltersViewModel::class, viewModelStore, extras, scope, null)
            }

            6 -> {
                // Unlike the other view model arms, this one uses the provider's qualifier as the
                // store owner without casting it to a fragment type.
                val viewModelStore = (requesterClass2 as SettingsFragmentProvider).qualifier.getViewModelStore()
                val fragment = requesterClass as SettingsFragment
                val extras = fragment.getDefaultViewModelCreationExtras()
                val scope = AdEventType.koinScopeOf(fragment)
                ViewModelResolver.resolve(SettingsViewModel::class, viewModelStore, extras, scope, null)
            }

            7 -> {
                val viewModelStore =
                    ((requesterClass2 as FragmentSupplier).qualifier as EdgeToEdgeFragment).getViewModelStore()
                val fragment = requesterClass as EdgeToEdgeFragment
                val extras = fragment.getDefaultViewModelCreationExtras()
                val scope = AdEventType.koinScopeOf(fragment)
                ViewModelResolver.resolve(EdgeToEdgeViewModel::class, viewModelStore, extras, scope, null)
            }

            8 -> {
                // Same lookup as branch 4, but scoped to the image crop fragment.
                val scope = AdEventType.koinScopeOf(requesterClass as ImageCropFragment)
                val clazz = LottieAnimationView::class
                val parameters = requesterClass2 as KoinQualifier?
                scope.get(clazz, null, parameters)
            }

            9 -> {
                // Simple type whose member scope is created lazily without locking
                val attributes = TypeAttributeSet.empty
                // The type constructor comes from requesterClass2, while the member scope is
                // supplied through a FragmentSupplier built around this instance with branch 6.
                val constructor = (requesterClass2 as ModuleDescriptorSource).typeConstructor()
                // The type gets no arguments; Collections.emptyList returns a shared immutable
                // list, so no list is allocated per call.
                val arguments = Collections.emptyList<Any?>()
                val getScope = FragmentSupplier(this, 6)
                val storage = StorageLocks.NO_LOCKS
                kotlin.reflect.jvm.internal.impl.types.d_2.d(
                    LazyScopeAdapter(storage, getScope),
                    attributes,
                    constructor,
                    arguments,
                    false
                )
            }

            10 -> {
                // Each member of the source in requesterClass2 is substituted with the value in
                // requesterClass and added in the order members() yields them; an empty collection
                // gives an empty list.
                val result = MutableTypeList()
                for (member in (requesterClass2 as MemberScopeSource).members() as Collection<ClassDescriptorMember>) {
                    result.add(member.substitute(requesterClass as kotlin.reflect.jvm.internal.impl.types.h_2))
                }
                result
            }

            11 -> {
                val viewModelStore =
                    ((requesterClass2 as FragmentSupplier).qualifier as ChatsFragment).getViewModelStore()
                val fragment = requesterClass as ChatsFragment
                val extras = fragment.getDefaultViewModelCreationExtras()
                val scope = AdEventType.koinScopeOf(fragment)
                ViewModelResolver.resolve(ChatsViewModel::class, viewModelStore, extras, scope, null)
            }

            12 -> {
                val viewModelStore =
                    ((requesterClass2 as FragmentSupplier).qualifier as InviteFreeRequestRewardDialog).getViewModelStore()
                val fragment = requesterClass as InviteFreeRequestRewardDialog
                val extras = fragment.getDefaultViewModelCreationExtras()
                val scope = AdEventType.koinScopeOf(fragment)
                ViewModelResolver.resolve(InviteRewardViewModel::class, viewModelStore, extras, scope, null)
            }

            13 -> {
                val viewModelStore =
                    ((requesterClass2 as FragmentSupplier).qualifier as InviteFriendsFragment).getViewModelStore()
                val fragment = requesterClass as InviteFriendsFragment
                val extras = fragment.getDefaultViewModelCreationExtras()
                val scope = AdEventType.koinScopeOf(fragment)
                ViewModelResolver.resolve(InviteFriendsViewModel::class, viewModelStore, extras, scope, null)
            }

            14 -> {
                val viewModelStore =
                    ((requesterClass2 as FragmentSupplier).qualifier as DeveloperOptionsFragment).getViewModelStore()
                val fragment = requesterClass as DeveloperOptionsFragment
                val extras = fragment.getDefaultViewModelCreationExtras()
                val scope = AdEventType.koinScopeOf(fragment)
                ViewModelResolver.resolve(DeveloperOptionsViewModel::class, viewModelStore, extras, scope, null)
            }

            15 -> {
                val viewModelStore =
                    ((requesterClass2 as FragmentSupplier).qualifier as DislikeSelectOptionFragment).getViewModelStore()
                val fragment = requesterClass as DislikeSelectOptionFragment
                val extras = fragment.getDefaultViewModelCreationExtras()
                val scope = AdEventType.koinScopeOf(fragment)
                ViewModelResolver.resolve(DislikeSelectOptionViewModel::class, viewModelStore, extras, scope, null)
            }

            16 -> {
                val viewModelStore =
                    ((requesterClass2 as FragmentSupplier).qualifier as UserFeedbackFragment).getViewModelStore()
                val fragment = requesterClass as UserFeedbackFragment
                val extras = fragment.getDefaultViewModelCreationExtras()
                val scope = AdEventType.koinScopeOf(fragment)
                ViewModelResolver.resolve(UserFeedbackViewModel::class, viewModelStore, extras, scope, null)
            }

            17 -> {
                // The holder's factory is called with the KClass from requesterClass2, and its
                // result must be a ModelMapper, or the cast throws before any wrapper is made.
                val mapper = ((requesterClass as ModelFactoryHolder).factory as Function1<Any?, Any?>)
                    .invoke(requesterClass2 as KClass<*>) as ModelMapper
                // A new wrapper is created on every call, so repeated calls yield separate
                // wrappers around whatever the factory returns.
                ModelWrapper(mapper)
            }

            18 -> {
                val viewModelStore =
                    ((requesterClass2 as FragmentSupplier).qualifier as MainFragment).getViewModelStore()
                val fragment = requesterClass as MainFragment
                val extras = fragment.getDefaultViewModelCreationExtras()
                val scope = AdEventType.koinScopeOf(fragment)
                ViewModelResolver.resolve(MainViewModel::class, viewModelStore, extras, scope, null)
            }

            19 -> {
                val viewModelStore =
                    ((requesterClass2 as FragmentSupplier).qualifier as DiscoverFragment).getViewModelStore()
                val fragment = requesterClass as DiscoverFragment
                val extras = fragment.getDefaultViewModelCreationExtras()
                val scope = AdEventType.koinScopeOf(fragment)
                ViewModelResolver.resolve(DiscoverViewModel::class, viewModelStore, extras, scope, null)
            }

            else -> {
                // Reads frames until the stream ends, then closes the connection and the reader
                val connection = requesterClass2 as Http2Connection
                val reader = requesterClass as Http2Reader
                // Both codes start as INTERNAL_ERROR, so an exception other than IOException,
                // which is not caught here, still closes the connection with that code and no
                // recorded cause before it propagates.
                var connectionErrorCode = ErrorCode.INTERNAL_ERROR
                var streamErrorCode = ErrorCode.INTERNAL_ERROR
                var errorException: IOException? = null
                try {
                    // The first read passes true and must succeed; a false result is turned into
                    // an IOException so the same catch handles it as any other read failure.
                    if (!reader.nextFrame(true, this)) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    // The body is empty because all frame handling happens inside nextFrame, with
                    // this supplier passed along; the loop ends once nextFrame returns false.
                    while (reader.nextFrame(false, this)) {
                    }
                    // Reached only when the stream ended normally: the connection closes without
                    // error, and streams that are still open are cancelled.
                    connectionErrorCode = ErrorCode.NO_ERROR
                    streamErrorCode = ErrorCode.CANCEL
                } catch (e: IOException) {
                    // Any IOException, including the missing preface, marks both the connection
                    // and its streams with PROTOCOL_ERROR and is kept as the cause passed to
                    // close.
                    errorException = e
                    connectionErrorCode = ErrorCode.PROTOCOL_ERROR
                    streamErrorCode = ErrorCode.PROTOCOL_ERROR
                } finally {
                    // Runs on every outcome, closing the connection with the chosen codes first
                    // and only then the reader.
                    connection.close(connectionErrorCode, streamErrorCode, errorException)
                    Util.closeQuietly(reader)
                }
                // This arm is run for its side effects, so invoke returns Unit here.
                Unit
            }
        }
    }
}
