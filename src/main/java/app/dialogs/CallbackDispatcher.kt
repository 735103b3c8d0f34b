/*
 * Packs many unrelated one-argument callbacks into one function class: the op code chosen at
 * construction selects a branch of invoke, obj is the captured receiver, and the call argument p1
 * is cast to whatever that branch expects. Some branches return a new immutable state copy or a
 * formatted string, others perform a side effect and return Unit. Branches 10 and 13 build further
 * dispatchers (ops 11 and 8), so binding a math message and starting Koin both chain back through
 * this same class. Any op not matched explicitly, including values above 28 or below 0, falls into
 * the final else branch.
 */
package app.dialogs

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import androidx.paging.PagingData
import androidx.viewpager2.widget.ViewPager2
import androidlog.AndroidLogSink
import appmodules.AppModules
import bookmarkviews.BookmarkHolder
import builtins.GeneratedDescriptor
import builtins.TextSerializer
import bundles.BundleUtils
import chat.messages.BotMathExpressionMessageItem
import chat.messages.ErrorableItem
import chat.messages.MathExpressionMessageItem
import classnames.ClassNames
import coil.disk.DiskLruCache
import com.ironsource.mg
import com.ironsource.sdk.controller.v_2
import contextdefs.ContextDefinition
import descriptorfactory.DescriptorFactory
import descriptors.ContextualKind
import descriptors.DescriptorBuilder
import descriptors.DescriptorImpl
import dialogbindings.DialogBinding
import entries.EntryItem
import entryadapters.EntryAdapter
import filteradapters.FilterAdapter
import filteradapters.SelectedFilterAdapter
import filters.FilterItem
import helpers.Extensions
import homework.helper.math.solver.answers.essay.writer.ai.SolvoApp
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteFreeRequestRewardDialog
import homework.helper.math.solver.answers.essay.writer.ai.lib.app.update.AppUpdateController
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.CropView
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeOptionRootFragment
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback.ThankFeedbackFragment
import koinbeans.Bean
import koinbeans.BeanBinding
import koindsl.ModuleBuilder
import koindsl.SingletonFactory
import koinmodules.DefinitionModule
import koinscopes.RootScope
import koinstart.KoinStarter
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import mathinput.MathInputView
import messageviews.MathMessageBinder
import messageviews.MessagesAdapter
import navhelpers.NavHelper
import org.koin.core.definition.Kind
import org.koin.core.logger.Level
import reasons.ReasonItem
import reasons.ReasonsState
import serializers.AnnotatedSerializer
import serializers.PolySerializer
import updateinfo.UpdateStatus
import updatemodes.ImmediateUpdate

/**
 * One function object shared by many callbacks: [op] selects the behaviour and
 * [obj] is the value the callback works on.
 */
class CallbackDispatcher(val obj: Any, val op: Int) : (Any?) -> Any? {

    /**
     * Wraps a no-argument function as op 14, so invoking the dispatcher ignores its argument and
     * returns that function's result.
     */
    constructor(function: Function0<*>) : this(function, 14)

    /**
     * Every branch casts obj and p1 unchecked, so pairing an op with the wrong receiver or
     * argument type throws ClassCastException at call time rather than at construction.
     */
    override fun invoke(p1: Any?): Any? {
        return when (op) {
            // Produces a copy of the incoming state with its paging data replaced by obj; every
            // other field is carried over unchanged.
            0 -> (p1 as UiState).copy(bookmarksItems = obj as PagingData<Bookmark>)
            // Empties the item list and sets the message to a string looked up through the view
            // model's resource provider, in one copy of the state.
            1 -> (p1 as ScreenState).copy(
                items = emptyList(),
                message = (obj as HistoryViewModel).resourceProvider.getString(2132017645)
            )
            2 -> {
                (obj as EntryAdapter).onItemClick(p1 as EntryItem)
                Unit
            }
            // Shows the tapped bookmark's LaTeX source in the holder's math view.
            3 -> {
                (obj as BookmarkHolder).mathView.setInputText((p1 as BookmarkItem).latex)
                Unit
            }
            4 -> {
                (obj as FilterAdapter).onItemClick(p1 as FilterItem)
                Unit
            }
            5 -> {
                (obj as SelectedFilterAdapter).onFilterClick(p1 as FilterItem)
                Unit
            }
            // Only schedules a redraw of the crop view; no crop state changes here.
            6 -> {
                (obj as CropView).invalidate()
                Unit
            }
            // Only sets the journal-error flag on the cache; nothing else is touched.
            7 -> {
                (obj as DiskLruCache).hasJournalErrors = true
                Unit
            }
            8 -> {
                // Koin module that exposes the Android context; an Application is also bound as Context
                val module = p1 as DefinitionModule
                val context = obj as Context
                // An Application is registered under Application::class and then also made
                // reachable as Context through a secondary type and an extra mapping key, so both
                // lookups hit the same singleton factory; any other context is registered directly
                // under Context::class.
                if (context is Application) {
                    val definition = ContextDefinition(context, 0)
                    val scopeQualifier = RootScope.qualifier
                    val bean = Bean(scopeQualifier, Application::class, null, definition, Kind.Singleton, emptyList())
                    val factory = SingletonFactory(bean)
                    module.register(factory)
                    // Modules created at start also queue the factory for eager creation, so the
                    // singleton is built when the module loads.
                    if (module.createdAtStart) {
                        module.markEager(factory)
                    }
                    BeanBinding(module, factory)
                    val contextClass = Context::class
                    bean.secondaryTypes = bean.secondaryTypes + contextClass
                    // The key has the form "<full class name>::<scope qualifier>" and points at
                    // the same factory already registered for Application.
                    val mapping = ClassNames.fullName(contextClass) + "::" + scopeQualifier
                    module.mappings[mapping] = factory
                } else {
                    val definition = ContextDefinition(context, 1)
                    val scopeQualifier = RootScope.qualifier
                    val bean = Bean(scopeQualifier, Context::class, null, definition, Kind.Singleton, emptyList())
                    val factory = SingletonFactory(bean)
                    module.register(factory)
                    if (module.createdAtStart) {
                        module.markEager(factory)
                    }
                }
                Unit
            }
            9 -> {
                (obj as MessagesAdapter).onRetryClick(p1 as ErrorableItem)
                Unit
            }
            10 -> {
                // The nested op-11 dispatcher captures this input view, so when the binder calls
                // it with a MathExpressionMessageItem the view shows that item's expression.
                val view = p1 as MathInputView
                (obj as MathMessageBinder).bind(CallbackDispatcher(view, 11))
                Unit
            }
            11 -> {
                (obj as MathInputView).setInputText((p1 as MathExpressionMessageItem).expression)
                Unit
            }
            12 -> {
                (obj as LatexMathView).setInputText((p1 as BotMathExpressionMessageItem).expression)
                Unit
            }
            13 -> {
                // Koin startup: declares the app context, switches to error-level Android logging, loads the app modules
                val starter = p1 as KoinStarter
                val app = obj as SolvoApp
                val koin = starter.koin
                // Logs only when the current logger level is INFO or more verbose.
                if (koin.logger.level <= Level.INFO) {
                    koin.logger.log(Level.INFO, "[init] declare Android Context")
                }
                // The context module is loaded first, with override allowed, and before the logger
                // is replaced and the app modules are loaded.
                koin.loadModules(true, false, listOf(ModuleBuilder.create(CallbackDispatcher(app, 8))))
                koin.logger = AndroidLogSink(Level.ERROR, 0)
                val modules = AppModules.modules
                // This check reads the logger installed just above, not the starter's original
                // one.
                if (koin.logger.level <= Level.INFO) {
                    val mark = TimeSource.Monotonic.markNow()
                    koin.loadModules(starter.allowOverride, false, modules)
                    val elapsed = mark.elapsedNow()
                    val count = koin.registry.instances.size
                    // The elapsed time is converted to microseconds and divided by 1000, so 2500
                    // µs is reported as "2.5 ms"; the count is the registry's instance map size
                    // after loading.
                    koin.logger.display(
                        Level.INFO,
                        "Started $count definitions in ${elapsed.toDouble(DurationUnit.MICROSECONDS) / 1000.0} ms"
                    )
                } else {
                    koin.loadModules(starter.allowOverride, false, modules)
                }
                Unit
            }
            // Calls the wrapped function and returns its result; p1 is ignored.
            14 -> (obj as Function0<*>).invoke()
            15 -> v_2.l(obj as v_2, p1 as mg)
            16 -> {
                (obj as InviteFreeRequestRewardDialog).dismiss()
                Unit
            }
            17 -> {
                // The argument is written directly as the positive button's bottom margin.
                val bottomMargin = p1 as Int
                val positiveButton = (obj as DialogBinding).positiveButton
                val params = positiveButton.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = bottomMargin
                // Reassigning the params is what makes the view apply the changed margin; mutating
                // the object alone does not request a new layout.
                positiveButton.layoutParams = params
                Unit
            }
            18 -> {
                val fragment = obj as DislikeOptionRootFragment
                // binding!! throws if the fragment's view binding has already been cleared.
                val currentItem = (fragment.binding!!.viewPager as ViewPager2).currentItem
                // Success is reported only when the pager is on the page at index 2; any other
                // page reports false.
                val dislikeSuccessful = currentItem == 2
                Extensions.setFragmentResult(
                    BundleUtils.bundleOf(Pair("DislikeOptionRootFragment.RequestKey.DislikeSuccessful", dislikeSuccessful)),
                    fragment,
                    "DislikeOptionRootFragment.RequestKey.DislikeSuccessful"
                )
                // The result is set before popping, so the listener registered under this key
                // receives it as the fragment leaves the back stack.
                NavHelper.findNavController(fragment).popBackStack()
                Unit
            }
            19 -> {
                val state = p1 as ReasonsState
                val selected = obj as ReasonItem
                // Toggles the tapped reason and clears all others. Example: with A selected and B
                // not, tapping A gives A and B both unselected and a flag of false, while tapping
                // B gives A false, B true and a flag of true.
                val items = state.items.map {
                    if (it == selected) it.copy(isSelected = !selected.isSelected) else it.copy(isSelected = false)
                }
                // The second value is true exactly when the tap leaves an item selected.
                ReasonsState(items, !selected.isSelected)
            }
            20 -> {
                (p1 as DescriptorBuilder).annotations = emptyList()
                Unit
            }
            21 -> {
                val builder = p1 as DescriptorBuilder
                Extensions.serializerOf(String)
                // Describes a two-element structure: "type" as a plain string and "value" as a
                // contextual element.
                DescriptorBuilder.element(builder, "type", TextSerializer.descriptor)
                val source = obj as PolySerializer
                DescriptorBuilder.element(
                    builder,
                    "value",
                    DescriptorFactory.build(
                        "kotlinx.serialization.Polymorphic<${source.baseClass.simpleName}>",
                        ContextualKind
                    )
                )
                // The serializer's own annotations replace whatever the builder held.
                builder.annotations = source.annotations
                Unit
            }
            22 -> {
                val status = p1 as UpdateStatus
                val availability = status.availability
                val controller = obj as AppUpdateController
                // The checks run in order: the downloaded case wins, then an immediate update with
                // availability 3 is resumed, and every other status clears the pending update.
                if (availability == 2 && status.installStatus == 11) {
                    controller.onUpdateDownloaded()
                } else if (controller.updateType is ImmediateUpdate && availability == 3) {
                    controller.resumeUpdate()
                } else {
                    controller.pendingUpdate = null
                }
                Unit
            }
            23 -> {
                val fragment = obj as ThankFeedbackFragment
                val parentFragment = fragment.parentFragment
                // Without a parent fragment nothing happens at all, not even the pop; with one,
                // success true is reported to the parent under the dislike key.
                if (parentFragment != null) {
                    Extensions.setFragmentResult(
                        BundleUtils.bundleOf(Pair("DislikeOptionRootFragment.RequestKey.DislikeSuccessful", true)),
                        parentFragment,
                        "DislikeOptionRootFragment.RequestKey.DislikeSuccessful"
                    )
                    NavHelper.findNavController(fragment).popBackStack()
                }
                Unit
            }
            // Formats one element for a collection's string form and prints "(this Collection)"
            // when the element is the collection itself, which stops endless recursion on
            // self-containing collections.
            24 -> if (p1 === (obj as AbstractCollection<*>)) "(this Collection)" else p1.toString()
            25 -> {
                val projection = p1 as KTypeProjection
                val variance = projection.variance
                // A null variance marks a star projection, rendered as "*".
                if (variance == null) {
                    "*"
                } else {
                    val type = projection.type
                    val typeString = (type as? TypeReference)?.a(true) ?: type.toString()
                    // Example: variance OUT over kotlin.String gives "out kotlin.String", while
                    // INVARIANT gives the bare type string.
                    when (variance) {
                        KVariance.INVARIANT -> typeString
                        KVariance.IN -> "in $typeString"
                        KVariance.OUT -> "out $typeString"
                    }
                }
            }
            26 -> (obj as kotlin.text.i).c(p1 as Int)
            27 -> {
                // Renders one element as "name: serialName", e.g. index 0 named "id" with serial
                // name "kotlin.Int" gives "id: kotlin.Int"; an index out of range throws.
                val index = p1 as Int
                val descriptor = obj as DescriptorImpl
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName
            }
            28 -> {
                (p1 as DescriptorBuilder).annotations = (obj as AnnotatedSerializer).annotations
                Unit
            }
            else -> {
                // Reached for any op not matched above; it uses the same "name: serialName" format
                // but reads the element descriptor through elementDescriptor(index).
                val index = p1 as Int
                val descriptor = obj as GeneratedDescriptor
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptor(index).serialName
            }
        }
    }
}
