/*
 * Provides an abstract coroutine context element that acts as a ContinuationInterceptor, with
 * subclasses supplying dispatch. Context lookups go through the polymorphic Key. One element
 * therefore answers queries by ContinuationInterceptor and by ContinuationDispatcher, and removing
 * either key drops it.
 */
package app.di3

import app.limited.LimitedDispatcher
import app.limited.checkParallelism
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey

@OptIn(ExperimentalStdlibApi::class)
abstract class ContinuationDispatcher :
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    // Polymorphic key: a dispatcher is found both by this key and by ContinuationInterceptor.
    companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, ContinuationDispatcher>(
        ContinuationInterceptor,
        { element -> element as? ContinuationDispatcher }
    )

    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * By default the block goes straight through dispatch. Subclasses may override this to defer
     * it.
     */
    open fun dispatchDeferred(context: CoroutineContext, block: Runnable) {
        dispatch(context, block)
    }

    // Every dispatcher except the immediate one needs a real dispatch.
    open fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return this !is ImmediateDispatcher
    }

    /**
     * Calls checkParallelism on the requested count first, then wraps this dispatcher in a
     * LimitedDispatcher instead of replacing it.
     */
    open fun limitedParallelism(parallelism: Int, name: String?): ContinuationDispatcher {
        checkParallelism(parallelism)
        return LimitedDispatcher(this, parallelism, name)
    }

    /**
     * Marked final so subclasses keep the polymorphic lookup that both keys rely on.
     */
    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        getPolymorphicElement(key)

    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        minusPolymorphicKey(key)

    override fun toString(): String {
        return javaClass.simpleName + "@" + hexAddress
    }
}
