/*
 * Bundles a fixed set of collaborators passed to the constructor and exposes each as a read-only
 * property, so one object can be handed around instead of many arguments. Several parameters share
 * a type, such as ResolverCache, ErrorReporter and PackagePartProvider, so callers must keep the
 * positional order straight: a swap still compiles. The class has no logic of its own and reads
 * none of its properties.
 */
package app.alrirex

import storage.StorageLocks

import app.util.ClassFinder
import app.common.DelegatingHolder
import app.settings.holder.ApiClient

import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.builtins.ReflectionTypes
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancement
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeEnhancementState

import resolver.ResolverCache
import reporting.ErrorReporter
import tasks.TaskListenerRunnable
import descriptors.SupertypeLoopChecker
import packages.PackagePartProvider
import lookup.LookupTracker
import components.AnnotationTypeQualifierResolver
import components.JavaClassesTracker
import checker.KotlinTypeChecker

import scope.composite.ScopeContributor
import scope.composite.ScopeHolder

/**
 * Every property is a val set once at construction. Nothing here checks the values or reassigns
 * them later.
 */
class AlriRexComponents(
    val storageManager: StorageLocks,
    val finder: ClassFinder,
    val kotlinClassFinder: DelegatingHolder,
    val deserializedDescriptorResolver: DeserializedDescriptorResolver,
    val signaturePropagator: ResolverCache,
    val errorReporter: ErrorReporter,
    val javaPropertyInitializerEvaluator: ResolverCache,
    val samConversionResolver: ApiClient,
    val sourceElementFactory: ErrorReporter,
    val moduleClassResolver: TaskListenerRunnable,
    val packagePartProvider: PackagePartProvider,
    val supertypeLoopChecker: SupertypeLoopChecker,
    val lookupTracker: LookupTracker,
    val module: ModuleDescriptorImpl,
    val reflectionTypes: ReflectionTypes,
    val annotationTypeQualifierResolver: AnnotationTypeQualifierResolver,
    val signatureEnhancement: SignatureEnhancement,
    val javaClassesTracker: JavaClassesTracker,
    val settings: EmptyJavaTypeParameterResolver,
    val kotlinTypeChecker: KotlinTypeChecker,
    val javaTypeEnhancementState: JavaTypeEnhancementState,
    val javaModuleResolver: PackagePartProvider,
) {
    /**
     * These two properties are not constructor arguments. They are taken from
     * ResolverCache.DEFAULT and ScopeHolder.DEFAULT.
     */
    val alriRexCache: ResolverCache = ResolverCache.DEFAULT
    val syntheticPartsProvider: ScopeContributor = ScopeHolder.DEFAULT
}
