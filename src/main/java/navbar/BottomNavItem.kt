package navbar

import android.view.View
import androidx.annotation.DrawableRes

/**
 * One button of the bottom bar: its menu item id, icon, title and the view that shows it.
 */
data class BottomNavItem(
    val id: Int,
    @DrawableRes val icon: Int,
    val title: String,
    val view: View
)
