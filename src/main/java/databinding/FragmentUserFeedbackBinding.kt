/*
 * Holds the user feedback screen's views: a ConstraintLayout root, a button and an edit text. The
 * caller supplies them; this class finds nothing itself.
 */
package databinding

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_user_feedback.xml (UserFeedbackFragment finds the views). */
class FragmentUserFeedbackBinding(
    private val rootView: ConstraintLayout,
    @JvmField val button: AppCompatButton,
    @JvmField val text: AppCompatEditText,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
