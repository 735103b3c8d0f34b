package homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadPromptsUseCaseImplInvoke1(
    val useCase: LoadPromptsUseCaseImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var loader: LoadPromptsUseCaseImpl? = null
    var result: Any? = null
    var label: Int = 0
    /**
     * Stores the outcome, then re-enters invoke with this same object so invoke resumes from the
     * saved label rather than starting over.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks the call as a resumption of the suspended invoke.
        this.label = this.label or Int.MIN_VALUE
        return useCase.invoke(this)
    }
}
