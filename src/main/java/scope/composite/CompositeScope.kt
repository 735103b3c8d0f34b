/*
 * Forwards every lookup to each contributor in the inner list, in list order. Each collect method
 * passes the same caller-supplied result list to every contributor, so their entries are appended
 * one after another. Each name getter builds a fresh ArrayList that concatenates the contributors'
 * lists. The AnalyticsEvent context receiver is passed on implicitly to each call. With an empty
 * inner list, the collect methods leave result untouched and the getters return an empty list.
 */
package scope.composite

import app.chat.AnalyticsEvent
import descriptors.ClassDescriptor
import names.Name
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.e_2

/**
 * A scope which is composed of other scopes (contributors). The same lookup is done in each
 * of them and the result is the concatenation of results of those scopes.
 */
internal class CompositeScope(private val inner: List<ScopeContributor>) : ScopeContributor {
    /**
     * Order inside result follows the order of inner. Nothing is deduplicated, so two contributors
     * reporting the same entry both add it.
     */
    context(AnalyticsEvent) override fun recordLookup(thisDescriptor: ClassDescriptor, result: ArrayList<Any?>) = inner.forEach { it.recordLookup(thisDescriptor, result) }
    context(AnalyticsEvent) override fun collectFunctions(thisDescriptor: ClassDescriptor, name: Name, result: ArrayList<Any?>) = inner.forEach { it.collectFunctions(thisDescriptor, name, result) }
    context(AnalyticsEvent) override fun collectDescriptors(thisDescriptor: ClassDescriptor, name: Name, result: MutableList<Any?>) = inner.forEach { it.collectDescriptors(thisDescriptor, name, result) }
    context(AnalyticsEvent) override fun collectConstructors(thisDescriptor: e_2, name: Name, result: ArrayList<Any?>) = inner.forEach { it.collectConstructors(thisDescriptor, name, result) }
    /**
     * flatMapTo keeps duplicates. For example, contributors returning [a] and [a, b] yield [a, a,
     * b].
     */
    context(AnalyticsEvent) override fun getFunctionNames(thisDescriptor: ClassDescriptor): ArrayList<Any?> = inner.flatMapTo(ArrayList()) { it.getFunctionNames(thisDescriptor) }
    context(AnalyticsEvent) override fun getVariableNames(thisDescriptor: ClassDescriptor): ArrayList<Any?> = inner.flatMapTo(ArrayList()) { it.getVariableNames(thisDescriptor) }
    context(AnalyticsEvent) override fun getClassifierNames(thisDescriptor: e_2): ArrayList<Any?> = inner.flatMapTo(ArrayList()) { it.getClassifierNames(thisDescriptor) }
}
