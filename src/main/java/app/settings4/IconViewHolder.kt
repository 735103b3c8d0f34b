package app.settings4

import androidx.recyclerview.widget.RecyclerView
import bindings.ModelFactoryHolder

class IconViewHolder(
    val adapter: ActionButtonsAdapter,
    val binding: ModelFactoryHolder
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The listener is set once per holder and resolves the position only when clicked.
        binding.root.setOnClickListener(ActionClickListener(0, this, adapter))
    }
}
