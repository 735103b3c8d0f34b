/*
 * Hosts the chat screen: it inflates the view binding, wires the toolbar, floating button, message
 * list and chat input so that user actions go to the view model, and draws the view model's state
 * back onto those views. State arrives through a diff-based renderer, so each view is touched only
 * when its own property changes. One-off effects arrive through a separate stream and are turned
 * into dialogs, camera or gallery launches, navigation, or are handed back to the view model. The
 * binding exists only between view creation and destruction, while the recycled view pool is
 * cleared only when the whole fragment is destroyed.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import click.LambdaClickListener
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import decoration.ChatItemDecoration
import dialogs.AlertDialogParams
import dialogs.PermissionDialogParams
import homework.helper.math.solver.answers.essay.writer.ai.R
import chatinput.ActionState
import chatinput.ClickListener
import chatinput.OpenGalleryClickListener
import chatinput.SendClickListener
import chatinput.TakePhotoClickListener
import chatinput.TextChangeListener
import chatinput.VoiceActionListener
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.CoreFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.NavScreenSource
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.viewModelState
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderState
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.viewStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.databinding.FragmentEduGeniusChatBinding
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation.content.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.dialog.AlertDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.dialog.PermissionDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.recyclerview.ktx.quickScrollToBottom
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import kotlinx.coroutines.launch
import menu.ToolbarMenuProvider
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pool.ChatRecycledViewPool
import router.ChatRouter
import screen.EduGeniusChatAdapter
import screen.EduGeniusChatFragmentArgs
import screen.EduGeniusChatViewState

internal class EduGeniusChatFragment : CoreFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that window throws
     * from the non-null assertion.
     */
    private var _binding: FragmentEduGeniusChatBinding? = null
    private val binding get() = _binding!!

    /**
     * The view model is built with the navigation arguments as its parameter, so stateViewModel
     * must be readable when viewModel is first touched.
     */
    private val viewModel: EduGeniusChatViewModel by viewModel { parametersOf(viewState) }
    /**
     * Taken from Koin and given to the recycler; it outlives view recreation and is emptied in
     * onDestroy.
     */
    private val recycledViewPool by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ChatRecycledViewPool>() }
    private val router by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<EduGeniusChatRouter>() }

    private val stateViewModel = navArgs<EduGeniusChatFragmentArgs>()

    private val viewState: EduGeniusChatFragmentArgs
        get() = stateViewModel.value

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { }

    /**
     * Each diff entry calls its render method only when that one property of
     * EduGeniusChatViewState changes, not on every new state.
     */
    private val viewStateObserver = viewStateRenderer {
        diff(EduGeniusChatViewState::items) { renderChatItems(it) }
        diff(EduGeniusChatViewState::fabSolveAnotherTaskVisible) { renderFabVisible(it) }
        diff(EduGeniusChatViewState::chatInputHint) { renderInputHint(it) }
        diff(EduGeniusChatViewState::chatInputVisible) { renderInputVisible(it) }
        diff(EduGeniusChatViewState::chatInputExtraButtonVisible) { renderInputExtraButtonVisible(it) }
        diff(EduGeniusChatViewState::chatInputExtraButtonEnabled) { renderInputExtraButtonEnabled(it) }
        diff(EduGeniusChatViewState::chatInputButtonState) { renderInputButtonState(it) }
        diff(EduGeniusChatViewState::nameChat) { renderNameChat(it) }
        diff(EduGeniusChatViewState::bookmarkPair) { renderBookmark(it) }
    }

    /**
     * Adds spacing below each chat item, sized from the 8sdp dimension; lazy because resources
     * need an attached context.
     */
    private val itemDecoration by lazy {
        ChatItemDecoration(
            outRect = Rect(0, 0, 0, resources.getDimension(com.intuit.sdp.R.dimen._8sdp).toInt())
        )
    }

    /**
     * Activity result launchers are registered as fields so that registration happens before the
     * fragment is started, which the Activity Result API requires.
     */
    private val getVisualMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        viewModel.onVisualMediaSelected(it)
    }

    /**
     * The result of TakePicture is the success flag, passed on unchanged; the target uri is
     * supplied later by the TakePhoto effect.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) {
        viewModel.onPictureTaken(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the callback is active only while the fragment is
        // at least started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEduGeniusChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the pool here and not in onDestroyView, so cached item views can be reused when
        // the view is recreated while the fragment lives.
        recycledViewPool.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Order matters: toolbar, recycler and input listeners are set before state rendering starts,
     * because renderChatItems casts the adapter set in setUpRecyclerView and renderBookmark looks
     * up a menu item added by the toolbar's menu provider.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolbar()
        observeInsets { bottomInset -> setFabBottomMargin(bottomInset) }
        setUpFab()
        setUpRecyclerView()
        setUpListeners()
        observeEffects()

        // Rendering is bound to viewLifecycleOwner with RESUMED as the target state.
        viewModel.renderState(viewLifecycleOwner, Lifecycle.State.RESUMED, viewStateObserver)
    }

    /**
     * Builds an alert dialog from string resource ids and shows it on the parent fragment manager;
     * onConfirm runs when the user confirms.
     */
    fun showAlertDialog(
        title: Int,
        message: Int,
        onConfirm: () -> Unit
    ) {
        val params = AlertDialogParams().apply {
            setTitle(title)
            setContent(message)
            setOnConfirmListener(onConfirm)
        }
        val dialog = AlertDialogFragment()
        dialog.params = params
        dialog.show(parentFragmentManager, "AlertDialogFragment")
    }

    fun showPermissionDialog(
        title: Int,
        message: Int,
        buttonText: Int,
        onConfirm: () -> Unit
    ) {
        val params = PermissionDialogParams().apply {
            setTitle(title)
            setMessage(message)
            setConfirmButtonText(buttonText)
            setOnConfirmListener(onConfirm)
        }
        val dialog = PermissionDialogFragment()
        dialog.params = params
        dialog.show(parentFragmentManager, "AlertDialogFragment")
    }

    /**
     * Moves the floating button above the bottom inset and pads the chat list by the button's
     * height plus that inset, so the last messages are not hidden under it. For example a 56 px
     * tall button with a 48 px inset gives the list 104 px of bottom padding.
     */
    fun setFabBottomMargin(
        bottomOffset: Int
    ) {
        val fab: ExtendedFloatingActionButton = this@EduGeniusChatFragment.binding.fabSolveAnotherTask

        // Only margin-capable layout params can take the offset; other params are left as they are
        // while the list padding is still updated.
        val marginLayoutParams = fab.layoutParams as? ViewGroup.MarginLayoutParams
        if (marginLayoutParams != null) {
            marginLayoutParams.bottomMargin = bottomOffset
            fab.layoutParams = marginLayoutParams
        }

        // Before layout the button height is not yet known, so the padding is set once the next
        // layout pass has measured it.
        if (!fab.isLaidOut || fab.isLayoutRequested) {
            fab.doOnNextLayout {
                binding.chatRecycler.updatePadding(bottom = it.height + bottomOffset)
            }
        } else {
            binding.chatRecycler.updatePadding(bottom = fab.height + bottomOffset)
        }
    }

    private fun setUpToolbar() {
        // Camera and Gallery sources show a close icon whose click calls onCloseClicked; any other
        // source shows a back arrow that calls onGoBack.
        val source = viewState.source
        val (icon, closeOnInputMode) = if (source is NavScreenSource.Camera || source is NavScreenSource.Gallery) {
            Pair(R.drawable.ic_close, true)
        } else {
            Pair(R.drawable.ic_arrow_left, false)
        }
        binding.toolbar.apply {
            // The menu provider is bound to the view lifecycle, so its items are removed when the
            // view is destroyed.
            addMenuProvider(ToolbarMenuProvider { viewModel.onMenuItemClicked(it) }, viewLifecycleOwner)
            navigationIcon = requireContext().getDrawable(icon)
            setNavigationOnClickListener(LambdaClickListener {
                if (closeOnInputMode) {
                    viewModel.onCloseClicked()
                } else {
                    viewModel.onGoBack()
                }
            })
        }
    }

    private fun setUpFab() {
        binding.fabSolveAnotherTask.apply {
            show()
            setOnClickListener { viewModel.onFabClicked() }
        }
    }

    private fun setUpRecyclerView() {
        binding.chatRecycler.apply {
            // The extension callback passes 1 to reloadTrialState while the reload callback uses
            // the default argument.
            val chatAdapter = EduGeniusChatAdapter(
                onGoPro = viewModel::onGoPro,
                onActionClicked = viewModel::onActionClicked,
                onInputExtension = { viewModel.reloadTrialState(1) },
                onReloadState = { viewModel.reloadTrialState() }
            )
            adapter = chatAdapter

            setRecycledViewPool(recycledViewPool)
            addItemDecoration(itemDecoration)

            // stackFromEnd keeps short lists anchored to the bottom, next to the input.
            layoutManager = LinearLayoutManager(context).apply {
                stackFromEnd = true
            }

            isNestedScrollingEnabled = false
            setItemViewCacheSize(5)

            // Change animations are off, so updated items are redrawn in place; only insertions
            // and removals animate for 300 ms.
            itemAnimator = DefaultItemAnimator().apply {
                addDuration = 300
                removeDuration = 300
                supportsChangeAnimations = false
            }

            // While a finger is down the parent is asked not to steal the gesture, and that
            // request is lifted on up or cancel. Returning false lets the recycler still handle
            // the event itself.
            setOnTouchListener { v, event ->
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        v.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        v.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
                false
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Dragging the list clears focus from the chat input as soon as the drag
                    // starts.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        binding.input.clearFocus()
                    }
                }
            })
        }
    }

    private fun setUpListeners() {
        binding.input.apply {
            // Each input action is forwarded straight to the view model; the fragment keeps no
            // input state of its own.
            sendClickListener = SendClickListener { viewModel.onSendClicked(it) }
            voiceActionListener = VoiceActionListener { viewModel.onVoiceActionClicked() }
            textChangeListener = TextChangeListener { viewModel.onTextChanged(it) }
            clearClickListener = ClickListener { viewModel.onClearClicked() }
            takePhotoClickListener = TakePhotoClickListener { viewModel.onTakePhotoClicked() }
            openGalleryClickListener = OpenGalleryClickListener { viewModel.onGalleryClicked() }
        }
    }

    private fun renderChatItems(chatItems: List<ChatItem>) {
        val recycler = binding.chatRecycler
        val chatAdapter = recycler.adapter as EduGeniusChatAdapter
        // The scroll runs in submitList's commit callback, after the diff is applied, so it
        // reaches the true last item. An empty list skips the scroll.
        chatAdapter.submitList(chatItems) {
            if (!chatItems.isEmpty()) {
                viewLifecycleOwner.lifecycleScope.launch {
                    recycler.quickScrollToBottom(30, 1F)
                }
            }
        }
    }

    private fun renderNameChat(nameChat: String?) {
        binding.toolbar.title = nameChat
    }

    private fun renderFabVisible(visible: Boolean) {
        binding.fabSolveAnotherTask.isVisible = visible
    }

    private fun renderInputVisible(visible: Boolean) {
        binding.input.isVisible = visible
    }

    private fun renderInputHint(hint: CharSequence?) {
        // A null hint is shown as an empty string.
        binding.input.hint = hint?.toString().orEmpty()
    }

    private fun renderInputExtraButtonVisible(visible: Boolean) {
        binding.input.setExtraButtonVisible(visible)
    }

    private fun renderInputExtraButtonEnabled(enabled: Boolean) {
        binding.input.setExtraButtonEnabled(enabled)
    }

    private fun renderInputButtonState(state: ActionState) {
        binding.input.actionState = state
    }

    /**
     * The first value of the pair sets whether the bookmark item is visible, the second picks the
     * added or empty icon.
     */
    private fun renderBookmark(bookmark: Pair<Boolean, Boolean>) {
        val (visible, state) = bookmark
        val item = binding.toolbar.menu.findItem(R.id.action_bookmark)
        item.isVisible = visible
        item.setIcon(
            if (state) {
                R.drawable.ic_bookmark_added
            } else {
                R.drawable.ic_bookmark_none
            }
        )
    }

    private fun observeEffects() {
        // Effects the fragment can act on itself are handled here; any other effect is sent back
        // through viewModel.onEffect.
        viewModel.viewModelState(viewLifecycleOwner) { effect ->
            when (effect) {
                is PermissionDialogEffect -> {
                    // Confirming the permission dialog calls onSettingsClicked.
                    showPermissionDialog(
                        effect.title,
                        effect.message,
                        effect.confirmButtonText,
                    ) {
                        viewModel.onSettingsClicked()
                    }
                }

                is AlertDialogEffect -> {
                    showAlertDialog(
                        effect.title,
                        effect.message
                    ) {
                        // Confirming the alert calls onRestartClicked.
                        viewModel.onRestartClicked()
                    }
                }

                is TakePhoto -> {
                    takePictureLauncher.launch(effect.uri)
                }
                is PickVisualMedia -> {
                    getVisualMediaLauncher.launch(effect.request)
                }
                is NavigateBack -> router.goBack(this)
                is OpenLimitsPaywall -> get<ChatRouter>().openLimitsPaywall(this, HtmlRouterPlacement.Limits())
                else -> {
                    viewModel.onEffect(effect)
                }
            }
        }
    }

    /**
     * The callback is always enabled, so the system back action goes to onGoBack in every source
     * mode, while the toolbar close button in Camera or Gallery mode calls onCloseClicked instead.
     */
    private fun onBackPressedCallback() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = viewModel.onGoBack()
    }
}
