/*
 * Holds the suspended state of UserSettingsDataStoreRepositoryImpl.read while it waits on the
 * store. On resume, invokeSuspend saves the incoming result, sets the label's sign bit and calls
 * read again, passing itself as the continuation.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.jvm.functions.Function1

@DebugMetadata(c = "homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl", f = "UserSettingsDataStoreRepositoryImpl.kt", l = [15], m = "read")
internal class UserSettingsDataStoreRepositoryImplRead<T>(
    val repository: UserSettingsDataStoreRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var function: Function1<Any?, Any?>? = null
    var value: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        value = result
        // The sign bit marks a resumed call before re-entering the suspend function
        label = label or Int.MIN_VALUE
        // The function argument is null here, and the saved function stays in this object's field.
        return repository.read(null, this)
    }
}
