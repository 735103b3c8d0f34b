/*
 * Implements one Function1 whose integer case, fixed at construction, picks the work invoke does
 * with its single argument. Cases 0 to 11 and 14 read a field from a stored state, return a
 * rebuilt AppState, or copy a UI state. Case 12 registers JSON element descriptors, and case 13
 * formats a map entry as text. Cases 15 to 19 and every other value declare dependency definitions
 * into a ModuleScope. There is no state shared between calls, so the same instance can be invoked
 * repeatedly, but the argument must have the type the chosen case casts it to.
 */
package app.dispatch2

import app.datastore.proto.AppState
import app.datastore.proto.AppStateBuilder
import app.datastore.proto.BonusState
import app.dialogs.AnalyticsViewModel
import app.di.RateDialogViewModel
import bindings.DefinitionDispatcher
import providers.DefinitionProvider
import screen.MainUiState
import app.ui.cameraaccess.CameraAccessView
import tabs.TabContentFactory
import filters.FiltersViewModel
import definition.BeanDefinition
import instance.FactoryInstanceFactory
import instance.SingleInstanceFactory
import module.ModuleScope
import registry.Qualifiers
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.DeleteFileUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.GetCompressBitmapUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.GetCroppedImageUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.GetScanPromptsUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.ImageOcrByMathpixUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.ShowRewardedVideoUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.HistoryRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.HistoryUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.HistoryDataSource
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.HistoryInteractor
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.PromptTextMapper
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryDetailViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.domain.impl.RateInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl.BillingClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.client.impl.MathpixClientImpl
import descriptors.ClassSerialDescriptorBuilder
import json.DeferredDescriptor
import json.JsonElement
import kotlin.reflect.KClass
import org.koin.core.definition.Kind
import strings.printQuoted
import chat.ChatMessageUiState
import analytics.AnalyticsAdapter
import results.OcrResultStore
import config.ConfigHolder
import ocr.result.OcrResultViewModel
import settings.SettingsStore
import mathpix.MathpixConfig
import ratings.RateManager
import reviews.RateRepository
import cameraresult.CameraResultHandler
import permissions.CameraPermissionChecker
import tracking.CameraAnalyticsTracker
import preferences.HistoryPreferences
import prompts.PromptCache

/**
 * Shared lambda body selected by [caseId]: datastore accessors and updates,
 * serializer descriptor setup and DI module declarations.
 */
class DispatchFunction(@JvmField val caseId: Int) : Function1<Any, Any?> {
    /**
     * Each branch starts by casting p0 to the type its case expects, so an argument of another
     * type fails with a ClassCastException rather than a null result. The return type is Any? so
     * that boxed primitives, strings, rebuilt states and Unit can all flow through the same
     * signature.
     */
    override fun invoke(p0: Any): Any? {
        // The when is exhaustive only through its else branch: any caseId outside 0 to 19,
        // negative or large, runs the rate module declarations at the end rather than failing.
        when (caseId) {
            // A plain accessor: the value comes back boxed because the function returns Any?.
            0 -> return (p0 as BonusState).getLastRequestTime()
            1 -> return (p0 as AppState).isAppRunEarly()
            // Update transform: the builder passed in is changed in place by setAppRunEarly, and
            // the AppState built from it afterwards is what the caller receives.
            2 -> {
                val reflectParameters0 = p0 as AppStateBuilder
                reflectParameters0.setAppRunEarly()
                // build runs after the setter, so the returned state already carries the flag;
                // building first would return the old value.
                return reflectParameters0.build()
            }

            3 -> return (p0 as AppState).getLastPromptIdOpened()
            // Supplies a fallback when no previous version is stored, so callers never see an
            // empty string.
            4 -> {
                val translationDictionary = (p0 as AppState).previousVersion
                // Only an empty string is replaced: previousVersion "" yields "1.0.0", while
                // "2.3.1" is returned unchanged. A blank string of spaces has nonzero length and
                // is returned as is.
                return if (translationDictionary.length == 0) "1.0.0" else translationDictionary
            }

            5 -> return (p0 as AppState).isOnboardingShown()
            6 -> return (p0 as AppState).isInAppReviewEnabled()
            7 -> return (p0 as AppState).getInterstitialVideoWatched()
            8 -> return (p0 as AppState).isMainScreenShown()
            // Same pattern as case 2 with a different flag: mutate the supplied builder, then
            // return the state it builds.
            9 -> {
                val reflectParameters1 = p0 as AppStateBuilder
                reflectParameters1.setOnboardingShown()
                return reflectParameters1.build()
            }

            10 -> return (p0 as AppState).getRewardedVideoWatched()
            // Produces a copy of the given MainUiState through copyDefault with the fixed
            // arguments 0 and 4; which fields these affect is decided inside MainUiState, not
            // here.
            11 -> return MainUiState.copyDefault((p0 as MainUiState), 0, 4)
            // Builds the class descriptor for the JSON element hierarchy by adding one named
            // element per subtype, and returns Unit because the builder is changed in place.
            12 -> {
                val reflectParameters2 = p0 as ClassSerialDescriptorBuilder
                // Elements are added in call order, so the five names receive positions in this
                // sequence; reordering these calls changes which position each name holds.
                reflectParameters2.element(
                    "JsonPrimitive",
                    DeferredDescriptor(TabContentFactory(11))
                )
                reflectParameters2.element(
                    "JsonNull",
                    DeferredDescriptor(TabContentFactory(12))
                )
                reflectParameters2.element(
                    "JsonLiteral",
                    DeferredDescriptor(TabContentFactory(13))
                )
                reflectParameters2.element(
                    "JsonObject",
                    DeferredDescriptor(TabContentFactory(14))
                )
                reflectParameters2.element(
                    "JsonArray",
                    DeferredDescriptor(TabContentFactory(15))
                )
                // Unit is returned because the builder argument is the real output of this case.
                return Unit
            }

            // Turns one map entry into a key-value fragment such as a JSON object member, with the
            // key quoted and the value rendered by its own toString.
            13 -> {
                // The entry is cast without checking its type arguments, so a key that is not a
                // String only fails at the explicit cast on the next line.
                val entry = p0 as Map.Entry<String, JsonElement>
                val key = entry.key as String
                val jsonElement = entry.value as JsonElement
                val stringBuilder = StringBuilder()
                // printQuoted writes the key into the builder, so keys are not appended raw.
                printQuoted(stringBuilder, key)
                stringBuilder.append(':')
                // The element is appended through its toString, so nested objects and arrays are
                // rendered by their own string form. For key a and an element whose text is 1, the
                // result is the key as printQuoted writes it, then a colon, then 1.
                stringBuilder.append(jsonElement)
                return stringBuilder.toString()
            }

            // Produces a copy of the ChatMessageUiState through copyDefault with fixed flags, a
            // null pair, 0.0f and 59; the meaning of these arguments is defined by
            // ChatMessageUiState.
            14 -> return ChatMessageUiState.copyDefault((p0 as ChatMessageUiState), false, false, true, null, null, 0.0f, 59)
            // Declares three definitions into the supplied module: SettingsStore as a factory, and
            // the billing client and billing repository as singles.
            15 -> {
                var keyStr = p0 as ModuleScope
                // The qualifier, kind, secondary types and definition factory are reassigned
                // before each definition so that every BeanDefinition is built from the values
                // meant for it.
                var stringQualifier6 = Qualifiers.defaultQualifier
                var keyB = Kind.Factory
                var secondaryTypes = emptyList<KClass<*>>()
                // DefinitionDispatcher(18) is the code that creates SettingsStore instances; the
                // case number selects the construction in that dispatcher.
                var definitionFactory = DefinitionDispatcher(18)

                val typeSettingsStore = SettingsStore::class

                // The default qualifier is passed first and null third, with the kind and an empty
                // secondary type list last, so the definition is bound to SettingsStore alone.
                val beanDefinition1 = BeanDefinition(stringQualifier6, typeSettingsStore, null, definitionFactory, keyB, secondaryTypes)
                // A FactoryInstanceFactory wraps Kind.Factory definitions; this definition is
                // declared but never indexed, unlike the singles below.
                val factoryKtFactoryInstanceFactory0 = FactoryInstanceFactory(beanDefinition1)
                keyStr.declare(factoryKtFactoryInstanceFactory0)

                stringQualifier6 = Qualifiers.defaultQualifier
                keyB = Kind.Singleton
                secondaryTypes = emptyList()
                definitionFactory = DefinitionDispatcher(19)

                val typeBillingClientImpl = BillingClientImpl::class

                val beanDefinition2 = BeanDefinition(stringQualifier6, typeBillingClientImpl, null, definitionFactory, keyB, secondaryTypes)
                // Kind.Singleton definitions are wrapped in SingleInstanceFactory instead.
                val factoryVar1 = SingleInstanceFactory(beanDefinition2)
                keyStr.declare(factoryVar1)
                // Only singles are passed to index, and only when the scope's createdAtStart flag
                // is set; factories are never indexed in any case of this function.
                if (keyStr.createdAtStart) {
                    keyStr.index(factoryVar1)
                }

                stringQualifier6 = Qualifiers.defaultQualifier
                keyB = Kind.Singleton
                secondaryTypes = emptyList<KClass<*>>()
                definitionFactory = DefinitionDispatcher(20)

                val typeBillingRepositoryImpl = BillingRepositoryImpl::class

                val beanDefinition3 = BeanDefinition(stringQualifier6, typeBillingRepositoryImpl, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar2 = SingleInstanceFactory(beanDefinition3)
                // Declared after the billing client, in the same single-plus-conditional-index
                // pattern.
                keyStr.declare(factoryVar2)
                if (keyStr.createdAtStart) {
                    keyStr.index(factoryVar2)
                }

                return Unit
            }

            // Declares three factory definitions: the OCR result view model, an analytics adapter
            // and an OCR result store, none of them indexed.
            16 -> {
                var keyStr = p0 as ModuleScope
                var stringQualifier6 = Qualifiers.defaultQualifier
                var keyB = Kind.Factory
                var secondaryTypes = emptyList<KClass<*>>()
                var definitionFactory = DefinitionDispatcher(21)

                val typeOcrResultViewModel = OcrResultViewModel::class

                // A new BeanDefinition is built per type, each with its own DefinitionDispatcher
                // case from 21 to 23.
                val beanDefinition1 = BeanDefinition(stringQualifier6, typeOcrResultViewModel, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar1 = FactoryInstanceFactory(beanDefinition1)
                keyStr.declare(factoryVar1)

                stringQualifier6 = Qualifiers.defaultQualifier
                keyB = Kind.Factory
                secondaryTypes = emptyList<KClass<*>>()
                definitionFactory = DefinitionDispatcher(22)

                val typeAnalyticsAdapter = AnalyticsAdapter::class

                val beanDefinition2 = BeanDefinition(stringQualifier6, typeAnalyticsAdapter, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar2 = FactoryInstanceFactory(beanDefinition2)
                keyStr.declare(factoryVar2)

                stringQualifier6 = Qualifiers.defaultQualifier
                keyB = Kind.Factory
                secondaryTypes = emptyList<KClass<*>>()
                definitionFactory = DefinitionDispatcher(23)

                val typeOcrResultStore = OcrResultStore::class

                val beanDefinition3 = BeanDefinition(stringQualifier6, typeOcrResultStore, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar3 = FactoryInstanceFactory(beanDefinition3)
                keyStr.declare(factoryVar3)
                // Returns Unit after all three declarations, which happen in order on the same
                // ModuleScope.
                return Unit
            }

            // Declares fourteen factory definitions for the history feature; the qualifier, kind
            // and secondary types set here are reused by every definition without being reset.
            17 -> {
                var keyStr = p0 as ModuleScope
                var stringQualifier6 = Qualifiers.defaultQualifier
                var keyB = Kind.Factory
                var secondaryTypes = emptyList<KClass<*>>()
                // Typed as Any because later definitions in this case swap between
                // DefinitionDispatcher and DefinitionProvider instances in this one variable.
                var definitionFactory: Any = DefinitionDispatcher(29)

                val typeHistoryViewModel = HistoryViewModel::class

                val beanDefinition1 = BeanDefinition(stringQualifier6, typeHistoryViewModel, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar1 = FactoryInstanceFactory(beanDefinition1)
                keyStr.declare(factoryVar1)

                // From here on only the definition factory changes between declarations; each
                // BeanDefinition still takes the current qualifier, Kind.Factory and the empty
                // type list.
                definitionFactory = DefinitionProvider(4)

                val generatedAnalyticsAdapter = HistoryDetailViewModel::class

                val beanDefinition2 = BeanDefinition(stringQualifier6, generatedAnalyticsAdapter, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar2 = FactoryInstanceFactory(beanDefinition2)
                keyStr.declare(factoryVar2)

                definitionFactory = DefinitionProvider(5)

                val analyticsViewModel = AnalyticsViewModel::class

                val beanDefinition3 = BeanDefinition(stringQualifier6, analyticsViewModel, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar3 = FactoryInstanceFactory(beanDefinition3)
                keyStr.declare(factoryVar3)

                definitionFactory = DefinitionProvider(6)

                val filtersViewModel = FiltersViewModel::class

                val beanDefinition4 = BeanDefinition(stringQualifier6, filtersViewModel, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar4 = FactoryInstanceFactory(beanDefinition4)
                keyStr.declare(factoryVar4)

                definitionFactory = DefinitionProvider(7)

                val keyE = HistoryUseCase::class

                val beanDefinition5 = BeanDefinition(stringQualifier6, keyE, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar5 = FactoryInstanceFactory(beanDefinition5)
                keyStr.declare(factoryVar5)

                // DefinitionDispatcher cases 24 to 28 follow after DefinitionProvider cases 4 to
                // 7, so the provider indices here are not in declaration order.
                definitionFactory = DefinitionDispatcher(24)

                val typePromptTextMapper = PromptTextMapper::class

                val beanDefinition6 = BeanDefinition(stringQualifier6, typePromptTextMapper, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar6 = FactoryInstanceFactory(beanDefinition6)
                keyStr.declare(factoryVar6)

                definitionFactory = DefinitionDispatcher(25)

                // HistoryPreferences is declared here with DefinitionDispatcher(25) and again
                // further down with DefinitionProvider(1), each time as its own
                // FactoryInstanceFactory.
                val typeHistoryPreferences = HistoryPreferences::class

                val beanDefinition7 = BeanDefinition(stringQualifier6, typeHistoryPreferences, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar7 = FactoryInstanceFactory(beanDefinition7)
                keyStr.declare(factoryVar7)

                definitionFactory = DefinitionDispatcher(26)

                val typeConfigHolder = ConfigHolder::class

                val beanDefinition8 = BeanDefinition(stringQualifier6, typeConfigHolder, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar8 = FactoryInstanceFactory(beanDefinition8)
                keyStr.declare(factoryVar8)

                definitionFactory = DefinitionDispatcher(27)

                val typeHistoryInteractor = HistoryInteractor::class

                val beanDefinition9 = BeanDefinition(stringQualifier6, typeHistoryInteractor, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar9 = FactoryInstanceFactory(beanDefinition9)
                keyStr.declare(factoryVar9)

                definitionFactory = DefinitionDispatcher(28)

                val typePromptCache = PromptCache::class

                val beanDefinition10 = BeanDefinition(stringQualifier6, typePromptCache, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar10 = FactoryInstanceFactory(beanDefinition10)
                keyStr.declare(factoryVar10)

                // DefinitionProvider cases 0 to 3 supply the repository, preferences, chat history
                // interactor and data source declared last.
                definitionFactory = DefinitionProvider(0)

                val typeHistoryRepositoryImpl = HistoryRepositoryImpl::class

                val beanDefinition11 = BeanDefinition(stringQualifier6, typeHistoryRepositoryImpl, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar11 = FactoryInstanceFactory(beanDefinition11)
                keyStr.declare(factoryVar11)

                definitionFactory = DefinitionProvider(1)

                // Second declaration of HistoryPreferences in this case, built with
                // DefinitionProvider(1).
                val typeHistoryPreferences2 = HistoryPreferences::class

                val beanDefinition12 = BeanDefinition(stringQualifier6, typeHistoryPreferences2, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar12 = FactoryInstanceFactory(beanDefinition12)
                keyStr.declare(factoryVar12)

                definitionFactory = DefinitionProvider(2)

                val typeChatHistoryInteractorImpl = ChatHistoryInteractorImpl::class

                val beanDefinition13 = BeanDefinition(stringQualifier6, typeChatHistoryInteractorImpl, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar13 = FactoryInstanceFactory(beanDefinition13)
                keyStr.declare(factoryVar13)

                definitionFactory = DefinitionProvider(3)

                val typeHistoryDataSource = HistoryDataSource::class

                val beanDefinition14 = BeanDefinition(stringQualifier6, typeHistoryDataSource, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar14 = FactoryInstanceFactory(beanDefinition14)
                keyStr.declare(factoryVar14)

                // Returns Unit once all fourteen definitions have been declared.
                return Unit
            }

            // Declares the Mathpix configuration and client as singles, each passed to index when
            // the scope's createdAtStart flag is set.
            18 -> {
                var keyStr = p0 as ModuleScope
                var stringQualifier6 = Qualifiers.defaultQualifier
                var keyB = Kind.Singleton
                var secondaryTypes = emptyList<KClass<*>>()
                // DefinitionProvider(8) builds the config; the client's definition follows with
                // DefinitionProvider(9).
                var definitionFactory = DefinitionProvider(8)

                val typeMathpixConfig = MathpixConfig::class

                val beanDefinition1 = BeanDefinition(stringQualifier6, typeMathpixConfig, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar1 = SingleInstanceFactory(beanDefinition1)
                keyStr.declare(factoryVar1)
                // Same conditional indexing as in case 15, keyed on the scope's createdAtStart
                // flag.
                if (keyStr.createdAtStart) {
                    keyStr.index(factoryVar1)
                }

                stringQualifier6 = Qualifiers.defaultQualifier
                keyB = Kind.Singleton
                secondaryTypes = emptyList<KClass<*>>()
                definitionFactory = DefinitionProvider(9)

                val typeMathpixClientImpl = MathpixClientImpl::class

                val beanDefinition2 = BeanDefinition(stringQualifier6, typeMathpixClientImpl, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar2 = SingleInstanceFactory(beanDefinition2)
                keyStr.declare(factoryVar2)
                if (keyStr.createdAtStart) {
                    keyStr.index(factoryVar2)
                }

                return Unit
            }

            // Declares eleven factory definitions for the camera feature, sharing one qualifier,
            // kind and secondary type list throughout.
            19 -> {
                var keyStr = p0 as ModuleScope
                var stringQualifier6 = Qualifiers.defaultQualifier
                var keyB = Kind.Factory
                var secondaryTypes = emptyList<KClass<*>>()
                // Provider cases are used out of numeric order: 12, then 14 to 20, then 10, 11 and
                // 13, so each type is tied to its provider index, not to its position in this
                // list.
                var definitionFactory = DefinitionProvider(12)

                val typeCameraViewModel = CameraViewModel::class

                val beanDefinition1 = BeanDefinition(stringQualifier6, typeCameraViewModel, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar1 = FactoryInstanceFactory(beanDefinition1)
                keyStr.declare(factoryVar1)

                definitionFactory = DefinitionProvider(14)

                val typeGetCompressBitmapUseCaseImpl = GetCompressBitmapUseCaseImpl::class

                val beanDefinition2 = BeanDefinition(stringQualifier6, typeGetCompressBitmapUseCaseImpl, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar2 = FactoryInstanceFactory(beanDefinition2)
                keyStr.declare(factoryVar2)

                definitionFactory = DefinitionProvider(15)

                val typeGetScanPromptsUseCaseImpl = GetScanPromptsUseCaseImpl::class

                val beanDefinition3 = BeanDefinition(stringQualifier6, typeGetScanPromptsUseCaseImpl, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar3 = FactoryInstanceFactory(beanDefinition3)
                keyStr.declare(factoryVar3)

                definitionFactory = DefinitionProvider(16)

                val typeDeleteFileUseCaseImpl = DeleteFileUseCaseImpl::class

                val beanDefinition4 = BeanDefinition(stringQualifier6, typeDeleteFileUseCaseImpl, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar4 = FactoryInstanceFactory(beanDefinition4)
                keyStr.declare(factoryVar4)

                definitionFactory = DefinitionProvider(17)

                val typeShowRewardedVideoUseCaseImpl = ShowRewardedVideoUseCaseImpl::class

                val beanDefinition5 = BeanDefinition(stringQualifier6, typeShowRewardedVideoUseCaseImpl, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar5 = FactoryInstanceFactory(beanDefinition5)
                keyStr.declare(factoryVar5)

                definitionFactory = DefinitionProvider(18)

                val typeCameraResultHandler = CameraResultHandler::class

                val beanDefinition6 = BeanDefinition(stringQualifier6, typeCameraResultHandler, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar6 = FactoryInstanceFactory(beanDefinition6)
                keyStr.declare(factoryVar6)

                definitionFactory = DefinitionProvider(19)

                val cameraPermissionChecker = CameraPermissionChecker::class

                val beanDefinition7 = BeanDefinition(stringQualifier6, cameraPermissionChecker, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar7 = FactoryInstanceFactory(beanDefinition7)
                keyStr.declare(factoryVar7)

                definitionFactory = DefinitionProvider(20)

                val typeCameraAnalyticsTracker = CameraAnalyticsTracker::class

                val beanDefinition8 = BeanDefinition(stringQualifier6, typeCameraAnalyticsTracker, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar8 = FactoryInstanceFactory(beanDefinition8)
                keyStr.declare(factoryVar8)

                // GetCroppedImageUseCaseImpl and ImageOcrByMathpixUseCaseImpl are declared late in
                // the sequence but use the lower provider cases 10 and 11.
                definitionFactory = DefinitionProvider(10)

                val typeGetCroppedImageUseCaseImpl = GetCroppedImageUseCaseImpl::class

                val beanDefinition9 = BeanDefinition(stringQualifier6, typeGetCroppedImageUseCaseImpl, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar9 = FactoryInstanceFactory(beanDefinition9)
                keyStr.declare(factoryVar9)

                definitionFactory = DefinitionProvider(11)

                val typeImageOcrByMathpixUseCaseImpl = ImageOcrByMathpixUseCaseImpl::class

                val beanDefinition10 = BeanDefinition(stringQualifier6, typeImageOcrByMathpixUseCaseImpl, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar10 = FactoryInstanceFactory(beanDefinition10)
                keyStr.declare(factoryVar10)

                // CameraAccessView is declared last, built by DefinitionProvider(13).
                definitionFactory = DefinitionProvider(13)

                val cameraAccessView = CameraAccessView::class

                val beanDefinition11 = BeanDefinition(stringQualifier6, cameraAccessView, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar11 = FactoryInstanceFactory(beanDefinition11)
                keyStr.declare(factoryVar11)

                // Returns Unit after all eleven definitions have been declared as non-indexed
                // factories.
                return Unit
            }

            else -> {
                // Reached for caseId 20 and every other value not matched above; declares the rate
                // feature, with three factories and one single.
                var keyStr = p0 as ModuleScope
                var stringQualifier6 = Qualifiers.defaultQualifier
                var keyB = Kind.Factory
                var secondaryTypes = emptyList<KClass<*>>()
                var definitionFactory = DefinitionProvider(23)

                val rateDialogViewModel = RateDialogViewModel::class

                val beanDefinition1 = BeanDefinition(stringQualifier6, rateDialogViewModel, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar1 = FactoryInstanceFactory(beanDefinition1)
                // The rate dialog view model is declared as a factory built by
                // DefinitionProvider(23).
                keyStr.declare(factoryVar1)

                // Only the kind, secondary types and factory are reassigned here; the qualifier
                // keeps the default value set above.
                keyB = Kind.Singleton
                secondaryTypes = emptyList<KClass<*>>()
                definitionFactory = DefinitionProvider(24)

                val typeRateManager = RateManager::class

                val beanDefinition2 = BeanDefinition(stringQualifier6, typeRateManager, null, definitionFactory, keyB, secondaryTypes)
                // RateManager is the only single in this branch, so it is the only definition here
                // that may be indexed.
                val factoryVar2 = SingleInstanceFactory(beanDefinition2)
                keyStr.declare(factoryVar2)
                // Indexed only when the scope's createdAtStart flag is set, as with the other
                // singles in this function.
                if (keyStr.createdAtStart) {
                    keyStr.index(factoryVar2)
                }

                stringQualifier6 = Qualifiers.defaultQualifier
                // The kind goes back to Factory, so RateRepository and RateInteractorImpl are
                // declared as factories, not singles.
                keyB = Kind.Factory
                secondaryTypes = emptyList<KClass<*>>()
                definitionFactory = DefinitionProvider(25)

                val keyE = RateRepository::class

                val beanDefinition3 = BeanDefinition(stringQualifier6, keyE, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar3 = FactoryInstanceFactory(beanDefinition3)
                // Declared as a factory that DefinitionProvider(25) builds.
                keyStr.declare(factoryVar3)

                definitionFactory = DefinitionProvider(26)

                val typeRateInteractorImpl = RateInteractorImpl::class

                val beanDefinition4 = BeanDefinition(stringQualifier6, typeRateInteractorImpl, null, definitionFactory, keyB, secondaryTypes)
                val factoryVar4 = FactoryInstanceFactory(beanDefinition4)
                keyStr.declare(factoryVar4)

                // Returns Unit once the four rate definitions have been declared in this order.
                return Unit
            }
        }
    }
}
