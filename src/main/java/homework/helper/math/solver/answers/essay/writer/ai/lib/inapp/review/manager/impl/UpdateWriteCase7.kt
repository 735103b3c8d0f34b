/*
 * Bound function that runs the repository's update with a ProtoUpdater made from p1 and 7. Its
 * result is reduced to Unit unless the call suspends.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ReviewLimitsDataStoreRepositoryImpl
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import app.dispatch2.ProtoUpdater

internal class UpdateWriteCase7(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 is cast to Number and narrowed, e.g. 8.0 gives 8. p2 is cast to Continuation
        // unchecked, so wrong types throw ClassCastException.
        val result = (receiver as ReviewLimitsDataStoreRepositoryImpl).update(
            ProtoUpdater((p1 as Number).toInt(), 7),
            p2 as Continuation<Any?>,
        )
        // Comparison is by identity with COROUTINE_SUSPENDED. Every other return, including null,
        // is turned into Unit.
        return if (result !== COROUTINE_SUSPENDED) Unit else result
    }
}
