/*
 * Supplies an InviteRewardsManager on demand, looking it up by class through the container that
 * owner.getKoin() returns, anew on each call.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import a9.n_2

import bb.a_2

import p8.InviteRewardsManager

class InviteRewardsManagerProvider(
    private val owner: a_2,
) : Function0<InviteRewardsManager> {
    override fun invoke(): InviteRewardsManager =
        owner.getKoin().a.d.b(null, n_2.a.b(InviteRewardsManager::class.java), null)
}
