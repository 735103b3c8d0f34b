/*
 * Lists chat actions as icon buttons. Each row inflates an ImageView, and binding sets its icon
 * and selected state from the action. Diffing uses SettingItemDiffCallback, and clicks reach
 * onActionClick through the view holder, which reads items through the public getItem.
 */
package app.settings4

import actions.ChatAction
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import bindings.ActionButtonItemBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

class ActionButtonsAdapter(
    val onActionClick: (ChatAction) -> Unit
) : ListAdapter<ChatAction, IconViewHolder>(SettingItemDiffCallback) {

    // lets the view holder's click listener read the item
    public override fun getItem(position: Int): ChatAction = super.getItem(position)

    override fun onBindViewHolder(
        holder: IconViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        with(holder.binding.icon) {
            setImageResource(item.iconRes)
            isSelected = item.isSelected
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): IconViewHolder {
        // If the layout root is not an ImageView, the cast below throws.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.action_button_item, parent, false)
            ?: throw NullPointerException("rootView")
        val imageView = view as ImageView
        // The single ImageView serves as both the binding's root and its icon.
        return IconViewHolder(
            adapter = this,
            binding = ActionButtonItemBinding(imageView, imageView)
        )
    }
}
