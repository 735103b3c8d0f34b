/*
 * Holds the card root and its RecyclerView for one settings section, built from views the caller
 * has already found.
 */
package common

import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/card_settings_section.xml: a card holding one section's list. */
class CardSettingsSectionBinding(
    private val rootView: CardView,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
