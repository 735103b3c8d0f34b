/*
 * Renders the settings list with two row kinds, using the layout resource ID itself as the view
 * type. getItemViewType maps InviteItem to the invite plate layout and six DefaultItem subtypes to
 * the default row layout. onCreateViewHolder switches on that same ID to inflate and bind the
 * matching holder, and onBindViewHolder then fills it from the current item. Default rows send
 * clicks to the onItemClickListener given to the constructor, and list updates are diffed through
 * SettingsDiffCallback.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBindings
import com.google.android.material.divider.MaterialDivider
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.databinding.ItemSettingsDefaultBinding
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.databinding.ItemSettingsInvitePlateBinding
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.view.InvitePlateView
import app.settings.SettingsDiffCallback

/**
 * The unchecked cast lets the shared SettingsDiffCallback item callback serve as this adapter's
 * DiffUtil.ItemCallback for SettingItem.
 */
@Suppress("UNCHECKED_CAST")
class SettingsAdapter(val onItemClickListener: SettingsClickHandler) :
    ListAdapter<SettingItem, RecyclerView.ViewHolder>(
        SettingsDiffCallback.itemDiffCallback as DiffUtil.ItemCallback<SettingItem>
    ) {

    /**
     * Widens ListAdapter's protected getItem to public so code holding the adapter can read the
     * item at a position.
     */
    public override fun getItem(position: Int): SettingItem = super.getItem(position)

    /**
     * The returned layout ID doubles as the key onCreateViewHolder switches on; for example, a
     * RateUsItem yields R.layout.item_settings_default, while an item that is neither InviteItem
     * nor one of the six listed DefaultItem subtypes throws IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int {
        val settingItem = getItem(position)

        return if (settingItem is SettingItem.InviteItem) {
            R.layout.item_settings_invite_plate
        } else if (
            settingItem !is SettingItem.DefaultItem.ContactUsItem &&
            settingItem !is SettingItem.DefaultItem.PrivacySettingsItem &&
            settingItem !is SettingItem.DefaultItem.PrivacyItem &&
            settingItem !is SettingItem.DefaultItem.RateUsItem &&
            settingItem !is SettingItem.DefaultItem.ManageSubscriptionItem &&
            settingItem !is SettingItem.DefaultItem.TermsOfUseItem
        ) {
            error("Setting doesn't support ${getItem(position)} type")
        } else {
            R.layout.item_settings_default
        }
    }

    /**
     * Dispatches on holder type; each branch casts the item at position, relying on
     * getItemViewType having paired that item kind with this holder kind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DefaultItemViewHolder -> {
                val settingsDefaultItem = getItem(position) as SettingItem.DefaultItem
                val binding = holder.binding

                // A missing drawable gives null and leaves the start slot empty; when found, the
                // item's highlighted flag sets whether it auto-mirrors.
                val drawable =
                    AppCompatResources.getDrawable(binding.root.context, settingsDefaultItem.iconRes)?.also {
                        it.isAutoMirrored = settingsDefaultItem.highlighted
                    }
                // All four compound slots are reset on every bind, so a recycled row never keeps
                // the previous item's icon; in a right-to-left layout the start slot gets null.
                val layoutDirection = binding.nameItem.layoutDirection
                // The icon is only set as the start drawable in left-to-right layouts
                binding.nameItem.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                        drawable
                    } else {
                        null
                    },
                    null,
                    null,
                    null
                )
                binding.nameItem.setText(settingsDefaultItem.titleRes)

                // The listener is replaced on each bind and captures this item, so a recycled row
                // reports the item it currently shows, through the holder's adapter reference.
                binding.root.setOnClickListener {
                    holder.adapter.onItemClickListener.invoke(settingsDefaultItem)
                }
                // For example, a row at position 2 shows its top divider and the row at position 0
                // hides it.
                binding.topDivider.isVisible = holder.bindingAdapterPosition > 0
            }

            is InvitePlateViewHolder -> {
                // Pushes the invite flag and text onto the InvitePlateView root; the click
                // listener was already installed when the holder was built.
                val inviteItem = getItem(position) as SettingItem.InviteItem
                holder.binding.root.run {
                    setInviteMode(inviteItem.isInvite)
                    inviteText = inviteItem.text
                }
            }
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches rows itself, and builds each
     * binding by hand from the inflated root; any other view type throws IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            R.layout.item_settings_default -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_settings_default, parent, false)
                // Each required child is looked up by ID, and a missing one throws
                // NullPointerException naming its resource, so a layout lacking name_item or
                // top_divider fails at creation rather than at bind; the root must be a
                // FrameLayout or the cast fails.
                return DefaultItemViewHolder(
                    this,
                    ItemSettingsDefaultBinding(
                        view as FrameLayout,
                        ViewBindings.findChildViewById<TextView>(view, R.id.name_item) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(R.id.name_item)
                            )
                        ),
                        ViewBindings.findChildViewById<MaterialDivider>(view, R.id.top_divider) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(R.id.top_divider)
                            )
                        )
                    )
                )
            }

            R.layout.item_settings_invite_plate -> {
                // The invite layout's root is itself the InvitePlateView, so the binding wraps
                // only that cast root.
                return InvitePlateViewHolder(
                    this,
                    ItemSettingsInvitePlateBinding(
                        (LayoutInflater.from(parent.context).inflate(
                            R.layout.item_settings_invite_plate,
                            parent,
                            false
                        ) ?: throw NullPointerException("rootView")) as InvitePlateView
                    )
                )
            }

            else -> error("Can't define viewType: $viewType")
        }
    }
}
