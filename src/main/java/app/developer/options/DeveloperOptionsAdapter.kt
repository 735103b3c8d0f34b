/*
 * Shows a list of developer options as rows of three kinds: button, text with value, and switch.
 * Each option's class picks a view type, which is also the layout inflated for its row.
 * onCreateViewHolder builds the row's binding by looking up its child views, and onBindViewHolder
 * fills the texts from the item at that position. Holders receive the adapter itself, so their
 * click handlers can read the current list and run the clicked option's action.
 */
package app.developer.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import common.ItemDeveloperOptionButtonBinding
import common.ItemDeveloperOptionTextBinding
import layouts.ItemDeveloperOptionSwitchBinding

class DeveloperOptionsAdapter(
    diffCallback: DiffUtil.ItemCallback<DeveloperOption>
) : ListAdapter<DeveloperOption, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        // layout resource ids of the option rows, also used as view types
        private val TOGGLE_OPTION: Int = 2131558453
        private val TEXT_OPTION: Int = 2131558454
        private val BUTTON_OPTION: Int = 2131558452
    }

    /**
     * Each branch inflates the layout named by the view type without attaching it, then finds
     * every child view it needs. A missing child throws NullPointerException naming the resource,
     * and an unknown view type throws IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TOGGLE_OPTION -> {
            val view = LayoutInflater.from(parent.context).inflate(TOGGLE_OPTION, parent, false)
            val toggle = ViewBindings.findChildViewById<View>(view, 2131362084) as SwitchCompat?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362084))
            val label = ViewBindings.findChildViewById<View>(view, 2131362086) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362086))
            ToggleViewHolder(
                this,
                ItemDeveloperOptionSwitchBinding(view as FrameLayout, toggle, label)
            )
        }
        TEXT_OPTION -> {
            val view = LayoutInflater.from(parent.context).inflate(TEXT_OPTION, parent, false)
            val image = ViewBindings.findChildViewById<View>(view, 2131362085) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362085))
            val label = ViewBindings.findChildViewById<View>(view, 2131362086) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362086))
            val value = ViewBindings.findChildViewById<View>(view, 2131362087) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362087))
            TextViewHolder(
                this,
                ItemDeveloperOptionTextBinding(view as FrameLayout, image, label, value)
            )
        }
        BUTTON_OPTION -> {
            val view = LayoutInflater.from(parent.context).inflate(BUTTON_OPTION, parent, false)
            // The button row's label uses the same view id as the text row's value.
            val label = ViewBindings.findChildViewById<View>(view, 2131362087) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362087))
            ButtonViewHolder(
                this,
                ItemDeveloperOptionButtonBinding(view as LinearLayout, label)
            )
        }
        else -> error("Can't define viewType: $viewType")
    }

    /**
     * Each branch casts the item to the class that matches the holder's type. This holds because
     * getItemViewType chose the holder from that same class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextViewHolder -> with(holder.binding) {
                val item = getItem(position) as TextOption
                title.text = item.label
                subtitle.text = item.value
            }
            is ButtonViewHolder -> with(holder.binding) {
                val item = getItem(position) as ButtonOption
                content.text = item.label
            }
            is ToggleViewHolder -> with(holder.binding) {
                val item = getItem(position) as ToggleOption
                title.text = item.label
                // The switch is always drawn unchecked, matching ToggleOption, which keeps no
                // toggle state of its own.
                control.isChecked = false
            }
        }
    }

    /**
     * Any DeveloperOption subclass other than these three throws IllegalStateException here,
     * before a holder is created.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ButtonOption -> BUTTON_OPTION
        is TextOption -> TEXT_OPTION
        is ToggleOption -> TOGGLE_OPTION
        else -> error("Setting doesn't support ${getItem(position)} type")
    }
}
