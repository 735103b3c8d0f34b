/*
 * Supplier for the scan chat fragment: mode 0 resolves a ChatMessageFormatter from the fragment's
 * Koin scope on each call, and any other mode returns the fragment itself.
 */
package app.chat.gpt

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatFragment
import app.chat.formatting.ChatMessageFormatter
import app.paging.KoinScope

class ScanChatLazyProvider(
    private val fragment: GptScanChatFragment,
    private val mode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                val scope = KoinScope.getScope(fragment)
                scope.get<ChatMessageFormatter>(ChatMessageFormatter::class, null, null)
            }
            else -> {
                fragment
            }
        }
    }
}
