/*
 * Runs one transform of the stored WolframSettings as the suspending lambda that
 * UserHintsDataStoreRepositoryImpl.update hands to the store. invoke calls create to make a fresh
 * instance bound to the current value, then runs its invokeSuspend at once. That step copies the
 * value into a builder and returns what HintsTransform makes of it, without suspending.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import app.datastore.proto.WolframSettings
import hints.HintsTransform
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

@DebugMetadata(c = "homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserHintsDataStoreRepositoryImpl\$update\$2", f = "UserHintsDataStoreRepositoryImpl.kt", l = [], m = "invokeSuspend")
internal class UserHintsDataStoreRepositoryImplUpdate(
    val transform: HintsTransform,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<WolframSettings, Continuation<in WolframSettings>, Any?> {
    var current: Any? = null

    /**
     * Each call gets its own instance with its own current field, so separate runs never share a
     * value; only transform is shared.
     */
    override fun create(current: Any?, completion: Continuation<*>): Continuation<Unit> {
        val function = UserHintsDataStoreRepositoryImplUpdate(
            transform,
            completion as Continuation<Any?>
        )
        function.current = current
        return function
    }

    override fun invoke(p1: WolframSettings, p2: Continuation<in WolframSettings>): Any? {
        return (create(p1, p2) as UserHintsDataStoreRepositoryImplUpdate).invokeSuspend(Unit)
    }

    /**
     * current must already hold a WolframSettings set by create; a null here fails the cast.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val builder = (current as WolframSettings).toBuilder()
        return transform.invoke(builder)
    }
}
