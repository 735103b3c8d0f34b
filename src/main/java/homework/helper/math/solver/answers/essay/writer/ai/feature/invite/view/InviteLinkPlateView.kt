/*
 * Compound view that shows an invite link next to a copy button. It inflates its layout straight
 * into this ConstraintLayout and binds it, then sets its own background and its padding from
 * dimension resources. Callers set the link and the button text through the two properties, which
 * read and write the bound views directly. Callers also register a copy callback, which the button
 * invokes on click.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import homework.helper.math.solver.answers.essay.writer.ai.R

class InviteLinkPlateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0, 0) {

    private val binding: InviteLinkPlateLayoutBinding

    private var copyClickListener: (() -> Unit)? = null

    var copyButtonText: CharSequence
        get() = binding.copyButton.text
        set(value) {
            binding.copyButton.text = value
        }

    var inviteLink: CharSequence
        get() = binding.invitationLink.text
        set(value) {
            binding.invitationLink.text = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.invite_link_plate_layout, this)
        binding = InviteLinkPlateLayoutBinding.bind(this)
        background = ContextCompat.getDrawable(context, R.drawable.background_item)

        val topPadding = resources.getDimensionPixelSize(R.dimen.invite_link_padding_top)
        val bottomPadding = resources.getDimensionPixelSize(R.dimen.invite_link_padding_bottom)
        setPadding(
            resources.getDimensionPixelSize(R.dimen.invite_link_padding_start),
            topPadding,
            resources.getDimensionPixelSize(R.dimen.invite_link_padding_end),
            bottomPadding
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The lambda reads copyClickListener at click time, so setOnCopyClickListener may be
        // called before or after this runs. Clicks do nothing while no listener is set.
        binding.copyButton.setOnClickListener { copyClickListener?.invoke() }
    }

    /**
     * Sets copy button click listener.
     *
     * @param onCopy click listener
     */
    fun setOnCopyClickListener(onCopy: () -> Unit) {
        this.copyClickListener = onCopy
    }
}
