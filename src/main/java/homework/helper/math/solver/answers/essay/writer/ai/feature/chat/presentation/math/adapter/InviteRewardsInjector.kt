package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import rewards.InviteRewardsManager

/** Resolves InviteRewardsManager from the Koin root scope. */
class InviteRewardsInjector(private val d: bb.a_2) : () -> Any? {
    /**
     * The two null arguments are passed unchanged to the lookup call on the root scope.
     */
    override fun invoke(): Any? = d.getKoin().a.d.b(null, InviteRewardsManager::class, null)
}
