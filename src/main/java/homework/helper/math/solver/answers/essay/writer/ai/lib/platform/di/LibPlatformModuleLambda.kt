/*
 * Registers platform services with a Koin-style module builder, declaring each one as a
 * BeanDefinition. Ten definitions are marked Kind.Factory and wrapped in FactoryDefinitionWrapper;
 * they either build their object from the scope's context or return a fixed handler value. Two are
 * Kind.Singleton definitions wrapped in SingleInstanceFactory. Every definition uses
 * Qualifiers.rootQualifier, a null name qualifier and no secondary types, so each is looked up by
 * its own class alone. The InviteLocalStore singleton takes its argument from the
 * PlatformSingletonType definition, so both must be declared in the same container.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.platform.di

import androidcontext.ScopeAccessors
import factories.FactoryDefinitionWrapper
import modules.ModuleBuilder
import qualifiers.Qualifiers
import invites.InviteLocalStore
import platformkeys.PlatformKeyA
import platformkeys.PlatformKeyB
import platformkeys.PlatformKeyC
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import platformservices.DefaultPlatformHandler
import platformservices.EmptyPlatformHandler
import platformservices.InviteRewardsManager
import platformservices.MediaSaver
import platformservices.NoOpPlatformHandler
import platformservices.PlatformBridge
import platformservices.PlatformContextService
import platformservices.PlatformContextServiceB
import platformservices.PlatformContextServiceE
import platformservices.PlatformNoArgService
import timesource.PlatformSingletonType

/**
 * Serves as the module's declaration lambda: a caller passes a ModuleBuilder and invoking it adds
 * all twelve definitions to that builder in the order written.
 */
internal object LibPlatformModuleLambda : Function1<ModuleBuilder, Unit> {
    override fun invoke(module: ModuleBuilder): Unit {
        // Each run block keeps its qualifier and definition locals to itself, so the same local
        // names can repeat for every definition without clashing.
        run {
            val singleQualifier = Qualifiers.rootQualifier
            // In the BeanDefinition argument order, the null is the name qualifier and the empty
            // list holds the secondary types, so only a request for PlatformContextServiceE itself
            // matches this entry.
            val singleFactory = FactoryDefinitionWrapper(
                BeanDefinition(
                    singleQualifier,
                    PlatformContextServiceE::class,
                    null,
                    { scope, _ -> PlatformContextServiceE(ScopeAccessors.context(scope)) },
                    Kind.Factory,
                    emptyList()
                )
            )
            // Declaring only registers the definition; its lambda runs when
            // PlatformContextServiceE is resolved, so any failure reading the context surfaces
            // then, not while the module is built.
            module.declare(singleFactory)
        }
        run {
            val singleQualifier = Qualifiers.rootQualifier
            val singleFactory = FactoryDefinitionWrapper(
                BeanDefinition(
                    singleQualifier,
                    MediaSaver::class,
                    null,
                    { scope, _ -> MediaSaver(ScopeAccessors.context(scope)) },
                    Kind.Factory,
                    emptyList()
                )
            )
            module.declare(singleFactory)
        }
        run {
            val singleQualifier = Qualifiers.rootQualifier
            val singleFactory = FactoryDefinitionWrapper(
                BeanDefinition(
                    singleQualifier,
                    PlatformContextServiceB::class,
                    null,
                    { scope, _ -> PlatformContextServiceB(ScopeAccessors.context(scope)) },
                    Kind.Factory,
                    emptyList()
                )
            )
            module.declare(singleFactory)
        }
        run {
            val singleQualifier = Qualifiers.rootQualifier
            val singleFactory = FactoryDefinitionWrapper(
                BeanDefinition(
                    singleQualifier,
                    InviteRewardsManager::class,
                    null,
                    { scope, _ -> InviteRewardsManager(ScopeAccessors.context(scope)) },
                    Kind.Factory,
                    emptyList()
                )
            )
            module.declare(singleFactory)
        }
        run {
            val singleQualifier = Qualifiers.rootQualifier
            // PlatformKeyA is bound to the NoOpPlatformHandler value, which is referenced rather
            // than constructed, so every resolution returns that same value even though the kind
            // is Factory.
            val singleFactory = FactoryDefinitionWrapper(
                BeanDefinition(
                    singleQualifier,
                    PlatformKeyA::class,
                    null,
                    { _, _ -> NoOpPlatformHandler },
                    Kind.Factory,
                    emptyList()
                )
            )
            module.declare(singleFactory)
        }
        run {
            val singleQualifier = Qualifiers.rootQualifier
            // Same pattern as PlatformKeyA: PlatformKeyB always resolves to the referenced
            // EmptyPlatformHandler value, with the scope and parameters ignored.
            val singleFactory = FactoryDefinitionWrapper(
                BeanDefinition(
                    singleQualifier,
                    PlatformKeyB::class,
                    null,
                    { _, _ -> EmptyPlatformHandler },
                    Kind.Factory,
                    emptyList()
                )
            )
            module.declare(singleFactory)
        }
        run {
            val singleQualifier = Qualifiers.rootQualifier
            // Unlike the other context-taking services, PlatformBridge gets its argument from
            // ScopeAccessors.appContext rather than ScopeAccessors.context.
            val singleFactory = FactoryDefinitionWrapper(
                BeanDefinition(
                    singleQualifier,
                    PlatformBridge::class,
                    null,
                    { scope, _ ->
                        val appContext = ScopeAccessors.appContext(scope)
                        PlatformBridge(appContext)
                    },
                    Kind.Factory,
                    emptyList()
                )
            )
            module.declare(singleFactory)
        }
        run {
            val singleQualifier = Qualifiers.rootQualifier
            // PlatformKeyC resolves to the referenced DefaultPlatformHandler value, so the three
            // key types each map to a different fixed handler.
            val singleFactory = FactoryDefinitionWrapper(
                BeanDefinition(
                    singleQualifier,
                    PlatformKeyC::class,
                    null,
                    { _, _ -> DefaultPlatformHandler },
                    Kind.Factory,
                    emptyList()
                )
            )
            module.declare(singleFactory)
        }
        run {
            val singleQualifier = Qualifiers.rootQualifier
            val singleFactory = FactoryDefinitionWrapper(
                BeanDefinition(
                    singleQualifier,
                    PlatformContextService::class,
                    null,
                    { scope, _ -> PlatformContextService(ScopeAccessors.context(scope)) },
                    Kind.Factory,
                    emptyList()
                )
            )
            module.declare(singleFactory)
        }
        run {
            val singleQualifier = Qualifiers.rootQualifier
            val singleFactory = FactoryDefinitionWrapper(
                BeanDefinition(
                    singleQualifier,
                    PlatformNoArgService::class,
                    null,
                    { scope, _ ->
                        // The context is resolved (and must be present) but not passed on
                        val context = ScopeAccessors.context(scope)
                        PlatformNoArgService()
                    },
                    Kind.Factory,
                    emptyList()
                )
            )
            module.declare(singleFactory)
        }
        run {
            val singleQualifier = Qualifiers.rootQualifier
            // With Kind.Singleton inside SingleInstanceFactory, the lambda's result is kept and
            // reused, and that one value is what the InviteLocalStore lambda below receives from
            // the scope.
            val singleFactory = SingleInstanceFactory<PlatformSingletonType>(
                BeanDefinition(
                    singleQualifier,
                    PlatformSingletonType::class,
                    null,
                    { _, _ -> com.instacart.truetime.time.a_2() },
                    Kind.Singleton,
                    emptyList()
                )
            )
            module.declare(singleFactory)
            // This singleton is indexed for eager creation only when the module was built with
            // createdAtStart; otherwise it is created on its first resolution.
            if (module.createdAtStart) {
                module.index(singleFactory)
            }
        }
        run {
            val singleQualifier = Qualifiers.rootQualifier
            // The InviteLocalStore lambda passes PlatformSingletonType::class, with null on both
            // sides, to scope.b and hands the result to the constructor, which ties this singleton
            // to the definition above.
            val singleFactory = SingleInstanceFactory<InviteLocalStore>(
                BeanDefinition(
                    singleQualifier,
                    InviteLocalStore::class,
                    null,
                    { scope, _ ->
                        InviteLocalStore(scope.b(null, PlatformSingletonType::class, null))
                    },
                    Kind.Singleton,
                    emptyList()
                )
            )
            // Unlike the PlatformSingletonType block, the index call below ignores
            // module.createdAtStart.
            module.declare(singleFactory)
            // Always created at start
            module.index(singleFactory)
        }
    }
}
