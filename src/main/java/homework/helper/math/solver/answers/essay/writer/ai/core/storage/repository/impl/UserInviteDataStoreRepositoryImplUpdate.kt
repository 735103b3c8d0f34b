/*
 * Runs one transform of the stored BonusState as the suspending lambda that
 * UserInviteDataStoreRepositoryImpl.update gives the store. invoke calls create to make a fresh
 * instance bound to the current value, then calls invokeSuspend directly. That step turns the
 * value into a builder and returns what the untyped transform produces, without suspending.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import app.datastore.proto.BonusState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

@DebugMetadata(c = "homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserInviteDataStoreRepositoryImpl\$update\$2", f = "UserInviteDataStoreRepositoryImpl.kt", l = [], m = "invokeSuspend")
internal class UserInviteDataStoreRepositoryImplUpdate(
    val transform: Function1<Any?, Any?>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<BonusState, Continuation<in BonusState>, Any?> {
    var current: Any? = null

    /**
     * A new instance per call keeps each run's current value separate, while transform is shared.
     */
    override fun create(current: Any?, completion: Continuation<*>): Continuation<Unit> {
        val function = UserInviteDataStoreRepositoryImplUpdate(
            transform,
            completion as Continuation<Any?>
        )
        function.current = current
        return function
    }

    override fun invoke(p1: BonusState, p2: Continuation<in BonusState>): Any? {
        return (create(p1, p2) as UserInviteDataStoreRepositoryImplUpdate).invokeSuspend(Unit)
    }

    /**
     * current must be a BonusState set by create; a null fails the cast.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val builder = (current as BonusState).toBuilder()
        return transform.invoke(builder)
    }
}
