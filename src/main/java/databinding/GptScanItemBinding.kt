/*
 * Holds the scan chat's photo row: a LinearLayout root, the error message text, the image and a
 * plain text view, all supplied by the caller.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/** The views of layout gpt_scan_item_layout (the scan chat's photo row); ScanChatAdapter builds it. */
class GptScanItemBinding(
    private val rootView: LinearLayout,
    val errorMessage: AppCompatTextView,
    val image: ImageView,
    val textView: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
