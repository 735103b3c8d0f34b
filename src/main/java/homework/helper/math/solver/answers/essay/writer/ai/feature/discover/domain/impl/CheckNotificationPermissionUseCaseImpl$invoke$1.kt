/*
 * Holds the storage and billing repositories and implements CheckNotificationPermissionUseCase;
 * invoke returns the pair from checkPermissionState, with the new-user flag first and the premium
 * flag second.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import storage.LocalStorageRepository

internal class CheckNotificationPermissionUseCaseImpl(
    val storageRepository: LocalStorageRepository,
    val billingRepository: BillingRepositoryImpl,
) : CheckNotificationPermissionUseCase {

    override suspend operator fun invoke(): Pair<Boolean, Boolean> = checkPermissionState()
}
