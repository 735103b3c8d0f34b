/*
 * Each invoke runs on a new instance made through create, so no state carries over between calls.
 * The body finishes without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure

/**
 * Пустая suspend-лямбда для `isOverLimit`: принимает Int и просто возвращает `Unit`.
 */
internal class OverLimitLambda(
    arity: Int,
    continuation: Continuation<Any?>?,
) : SuspendLambda(arity = arity, completion = continuation), Function2<Int, Continuation<Unit>, Any?> {
    /**
     * The value argument is ignored. The new lambda receives only arity 2 and the completion
     * continuation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        OverLimitLambda(2, completion as Continuation<Any?>)

    /**
     * p1 never reaches the body, e.g. invoke(5, c) and invoke(0, c) both return Unit.
     */
    override fun invoke(p1: Int, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as OverLimitLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // invoke always supplies success(Unit), so this line throws only when the lambda is
        // resumed directly with a failure.
        result.throwOnFailure()
        return Unit
    }
}
