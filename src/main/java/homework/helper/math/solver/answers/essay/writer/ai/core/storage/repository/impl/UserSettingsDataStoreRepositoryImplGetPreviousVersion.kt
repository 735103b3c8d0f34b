/*
 * Holds the suspended state of UserSettingsDataStoreRepositoryImpl.getPreviousVersion. On resume,
 * invokeSuspend saves the value it was resumed with, sets the label's sign bit and calls
 * getPreviousVersion again with itself as the continuation.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl", f = "UserSettingsDataStoreRepositoryImpl.kt", l = [38], m = "getPreviousVersion")
internal class UserSettingsDataStoreRepositoryImplGetPreviousVersion(
    val repository: UserSettingsDataStoreRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit marks a resumed call before re-entering the suspend function
        label = label or Int.MIN_VALUE
        return repository.getPreviousVersion(this)
    }
}
