/*
 * Runs one transform of the stored AppState as the suspending lambda that
 * UserSettingsDataStoreRepositoryImpl.update passes to the store. invoke calls create to make a
 * fresh instance holding the current value, then calls invokeSuspend directly. That step turns the
 * value into a builder and returns what the untyped transform produces, without suspending.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import app.datastore.proto.AppState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

@DebugMetadata(c = "homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl\$update\$2", f = "UserSettingsDataStoreRepositoryImpl.kt", l = [], m = "invokeSuspend")
internal class UserSettingsDataStoreRepositoryImplUpdate(
    val transform: Function1<Any?, Any?>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<AppState, Continuation<in AppState>, Any?> {
    var current: Any? = null

    /**
     * Each call gets its own instance, so current is never shared between runs; transform is.
     */
    override fun create(current: Any?, completion: Continuation<*>): Continuation<Unit> {
        val function = UserSettingsDataStoreRepositoryImplUpdate(
            transform,
            completion as Continuation<Any?>
        )
        function.current = current
        return function
    }

    override fun invoke(p1: AppState, p2: Continuation<in AppState>): Any? {
        return (create(p1, p2) as UserSettingsDataStoreRepositoryImplUpdate).invokeSuspend(Unit)
    }

    /**
     * current must be an AppState set by create; a null fails the cast.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val builder = (current as AppState).toBuilder()
        return transform.invoke(builder)
    }
}
