/*
 * Shows the name bloc once. If storage says it was never shown, the adapter gets binding.info with
 * false and the flag is then stored, so later calls do nothing.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.StorageRepositoryImpl

import i6.LikeDislikeBinding

import na.A_2

internal class NameBlocLoader(
    private val adapter: MathChatAdapter,
    private val binding: LikeDislikeBinding,
) {
    suspend fun invoke(scope: A_2) {
        // The repository must be a StorageRepositoryImpl, or this cast throws.
        val storage = adapter.storageRepository.value as StorageRepositoryImpl
        if (!storage.isNameBlocShown()) {
            adapter.onNameVisibilityChanged(
                binding.info,
                false,
            )

            (adapter.storageRepository.value as StorageRepositoryImpl).markNameBlocShown()
        }
    }
}
