/*
 * No-argument function bound to a ConfigRepository: each invoke fetches the solving-task placement
 * setting anew and converts it to Int. The object caches nothing between calls.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl

import db.ConfigRepository
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import values.ConfigValues

/**
 * Читает `ConfigKey.REVIEW_DIALOG_SOLVING_TASK_PLACE` из конфигурации как Int.
 */
internal class AvailableSolvingTaskKey(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    /**
     * With the receiver cast to ConfigRepository, configs resolves on it. A receiver of another
     * type throws ClassCastException here.
     */
    override fun invoke(): Any? = with(receiver as ConfigRepository) {
        val key = ConfigKey.REVIEW_DIALOG_SOLVING_TASK_PLACE
        ConfigValues.getValue(configs, key, "key", key).toInt()
    }
}
