/*
 * Locks a BottomSheetDialog in place once it is shown. It looks up the Material sheet container
 * and turns dragging off, so the sheet can't be swiped. If the container isn't found, nothing
 * changes.
 */
package invite.ui

import android.content.DialogInterface
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(
    private val dialog: BottomSheetDialog
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        dialog.findViewById<View>(R.id.design_bottom_sheet)
            ?.let { BottomSheetBehavior.from(it).apply { isDraggable = false } }
    }

}
