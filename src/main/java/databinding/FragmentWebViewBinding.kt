package databinding

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of the rate dialog (res/layout/fragment_rate_dialog.xml), which RateDialogFragment
 * binds itself: [button] rates, [button1] is "not now", [image] tops the dialog. [layoutId] is the
 * value the fragment passes (19) and is kept as given.
 */
class FragmentWebViewBinding(
    private val rootView: ConstraintLayout,
    val button: AppCompatButton,
    val button1: AppCompatButton,
    val image: View,
    val layoutId: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
