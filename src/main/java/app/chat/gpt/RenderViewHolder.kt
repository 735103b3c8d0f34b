package app.chat.gpt

import androidx.recyclerview.widget.RecyclerView
import databinding.MathItemBinding

class RenderViewHolder(
    val adapter: ScanChatAdapter,
    val binding: MathItemBinding
) : RecyclerView.ViewHolder(binding.root
) {

    init {
        (binding.input).apply {
            setOnPrepareListener { adapter.onEditPrepare() }
            // When rendering finishes, the view becomes fully opaque and the adapter is signalled.
            setOnRenderListener {
                alpha = 1.0f
                adapter.onUserRequestReady.invoke()
            }
        }
    }
}
