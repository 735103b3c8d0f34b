/*
 * Forwards a continuation to the repository's read call, selecting SwitchLambda(25). Its body
 * matches the 23, 24 and 26 variants except for that argument.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ReviewLimitsDataStoreRepositoryImpl
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import app.di.lambdas.SwitchLambda

internal class AvailableReadSwitch25(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * No result conversion happens here. read's return value, a finished value or the suspension
     * marker, is passed straight through.
     */
    override fun invoke(p1: Any?): Any? = (receiver as ReviewLimitsDataStoreRepositoryImpl).read(
        SwitchLambda(25),
        p1 as Continuation<Any?>,
    )
}
