/*
 * Math item holder: once its math view reports a render, the view's alpha is set to 1 and the
 * adapter's onUserRequestReady callback runs.
 */
package app.chat.gpt

import androidx.recyclerview.widget.RecyclerView
import databinding.MathItemBinding

class RenderViewHolder(
    val adapter: ScanChatAdapter,
    val binding: MathItemBinding
) : RecyclerView.ViewHolder(binding.root
) {

    init {
        (binding.mathView).apply {
            onRenderListener = {
                alpha = 1.0f
                adapter.onUserRequestReady.invoke()
            }
        }
    }
}
