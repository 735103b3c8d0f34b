package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.camera.ProviderCombiner
import app.camera.ViewModelResolver
import app.settings4.ActionClickListener
import com.google.android.material.divider.MaterialDivider
import app.common.DelegatingHolder
import compat.getDrawableCompat
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.view.InvitePlateView
import app.settings.SettingsDiffCallback

class SettingsAdapter(val onItemClickListener: SettingsClickHandler) :
    ListAdapter<SettingItem, RecyclerView.ViewHolder>(SettingsDiffCallback) {

    /**
     * Layout resource IDs double as view types, so onCreateViewHolder must switch on the same IDs.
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
            // Any item outside the listed kinds throws here. A new DefaultItem subclass has to be
            // added to this list, or it crashes on display.
            error("Setting doesn't support ${getItem(position)} type")
        } else {
            R.layout.item_settings_default
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DefaultItemViewHolder -> {
                // Every item given the default layout is one of the listed DefaultItem kinds, so
                // this cast holds.
                val settingsDefaultItem = getItem(position) as SettingItem.DefaultItem
                val binding = holder.binding

                // A missing drawable gives null, which leaves the row without an icon.
                val drawable =
                    binding.root.context.getDrawableCompat(settingsDefaultItem.iconRes)?.also {
                        it.isAutoMirrored = settingsDefaultItem.isIconAutoMirrored
                    }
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

                // Replaced on every bind so the listener carries the item now at this position,
                // not a recycled one.
                binding.root.setOnClickListener(
                    ActionClickListener(4, holder.adapter, settingsDefaultItem)
                )
                // The divider is hidden on the first row. NO_POSITION (-1) also hides it.
                binding.topDivider.isVisible = holder.bindingAdapterPosition > 0
            }

            is InvitePlateViewHolder -> {
                val inviteItem = getItem(position) as SettingItem.InviteItem
                (holder.binding.delegate as InvitePlateView).run {
                    setInviteMode(inviteItem.isInvite)
                    setInviteText(inviteItem.text)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than these two layout IDs throws IllegalStateException.
        when (viewType) {
            R.layout.item_settings_default -> {
                // Inflated unattached (false), because RecyclerView adds the view itself.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_settings_default, parent, false)
                // The root must be a FrameLayout. A missing name or divider view throws
                // NullPointerException naming the resource ID.
                return DefaultItemViewHolder(
                    this,
                    ProviderCombiner(
                        view as FrameLayout,
                        ViewModelResolver.findChildView<TextView>(R.id.name_item, view) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(R.id.name_item)
                            )
                        ),
                        ViewModelResolver.findChildView<MaterialDivider>(R.id.top_divider, view) ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(R.id.top_divider)
                            )
                        ),
                        3
                    )
                )
            }

            R.layout.item_settings_invite_plate -> {
                // The inflated root itself must be an InvitePlateView, otherwise the cast throws.
                return InvitePlateViewHolder(
                    this,
                    DelegatingHolder(
                        (LayoutInflater.from(parent.context).inflate(
                            R.layout.item_settings_invite_plate,
                            parent,
                            false
                        ) ?: throw NullPointerException("rootView")) as InvitePlateView,
                        5
                    )
                )
            }

            else -> error("Can't define viewType: $viewType")
        }
    }
}
