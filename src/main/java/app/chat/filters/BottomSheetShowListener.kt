/*
 * Gives a bottom sheet dialog a fixed height once it is shown by resizing the Material bottom
 * sheet container.
 */
package app.chat.filters

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(val height: Int) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        // If the dialog has no design_bottom_sheet view, the sheet keeps its default size.
        val bottomSheet =
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                ?: return
        bottomSheet.layoutParams.apply {
            // Inside apply, the bare height is the layout params' own field, so the qualified this
            // is needed to read the constructor value.
            height = this@BottomSheetShowListener.height
        }.also {
            bottomSheet.layoutParams = it as CoordinatorLayout.LayoutParams
            // With the peek height equal to the sheet height, the collapsed state already shows
            // the whole sheet.
            BottomSheetBehavior.from(bottomSheet).peekHeight = height
        }
    }
}
