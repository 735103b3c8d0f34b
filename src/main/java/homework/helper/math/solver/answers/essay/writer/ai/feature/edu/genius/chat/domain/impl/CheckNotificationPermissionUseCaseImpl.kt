/*
 * Reads three independent flags at the same time and returns them together as one Triple: the
 * stored IsNewUser value, whether the permission repository reports that a request is needed, and
 * the billing premium status.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import extensions.isPremiumUser
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import storage.LocalStorageRepository
import storage.PermissionRepository
import storagekey.StorageKey

class CheckNotificationPermissionUseCaseImpl(
    private val storageRepository: LocalStorageRepository,
    private val permissionRepository: PermissionRepository,
    private val billingRepository: BillingRepository,
) : CheckNotificationPermissionUseCase {
    /**
     * The Triple's positions are fixed: new user first, request needed second, premium third.
     * Callers can tell the flags apart only by position, so reordering them would swap their
     * meanings.
     */
    override suspend fun invoke(): Triple<Boolean, Boolean, Boolean> {
        // coroutineScope makes the three async blocks its children. If any of them throws, the
        // others are cancelled and the exception leaves invoke, so no partial Triple is returned.
        return coroutineScope {
            val isNewUserDeferred = async {
                storageRepository.getBoolean(StorageKey.IsNewUser())
            }
            val needRequestPermissionDeferred = async {
                permissionRepository.isPermissionRequestNeeded()
            }
            val isPremiumUserDeferred = async {
                billingRepository.isPremiumUser()
            }

            // The awaits run one after another, but the reads are already running in parallel, so
            // the total wait is about that of the slowest read.
            Triple(
                isNewUserDeferred.await(),
                needRequestPermissionDeferred.await(),
                isPremiumUserDeferred.await(),
            )
        }
    }
}
