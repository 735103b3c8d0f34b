/*
 * Runs the new-user and premium checks concurrently and returns both flags as a pair, with the
 * new-user flag first.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 通知权限检查用例实现
 *
 * 核心功能：
 * 1. 使用 coroutineScope 确保结构化并发
 * 2. 使用 async/await 实现并行处理
 *
 */
internal suspend fun CheckNotificationPermissionUseCaseImpl.checkPermissionState(): Pair<Boolean, Boolean> {
    // coroutineScope waits for both async children; if either one fails, the other is cancelled
    // and the exception is rethrown to the caller.
    return coroutineScope {
        // 并行获取用户状态
        val isNewUserDeferred = async { isNewUser() }

        val isPremiumUserDeferred = async { isPremiumUser() }

        // 等待所有操作完成
        Pair(
            /* first = */ isNewUserDeferred.await(),
            /* second = */ isPremiumUserDeferred.await(),
        )
    }
}
