/*
 * Holds the binding for one scan chat row in a RecyclerView.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import androidx.recyclerview.widget.RecyclerView
import app.chat.gpt.ScanChatAdapter as ScanChatCallbacks
import databinding.GptScanItemBinding

class GptScanChatViewHolder(
    val callbacks: ScanChatCallbacks,
    val binding: GptScanItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // This runs in init, so it fires once each time a holder is created, not on each rebind.
        callbacks.onUserRequestReady()
    }
}
