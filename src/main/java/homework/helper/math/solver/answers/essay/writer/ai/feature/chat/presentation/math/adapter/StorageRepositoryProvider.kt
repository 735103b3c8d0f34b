/*
 * Supplies a StorageRepository on demand, looking it up by class through the container that
 * owner.getKoin() returns, anew on each call.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import S5.StorageRepository

import a9.n_2

import bb.a_2

class StorageRepositoryProvider(
    private val owner: a_2,
) : Function0<StorageRepository> {
    override fun invoke(): StorageRepository =
        owner.getKoin().a.d.b(null, n_2.a.b(StorageRepository::class.java), null)
}
