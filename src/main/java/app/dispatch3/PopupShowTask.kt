/*
 * Runs one of many unrelated deferred actions, picked by the integer kind, with three untyped
 * slots (target, first, second) cast to whatever types that kind needs. Callers build the task
 * with matching arguments and post it to a view, handler or executor; a mismatched type surfaces
 * only as a ClassCastException inside run. Kinds 3 and 2 work as a pair: showing a popup (3) sizes
 * and opens its windows, then posts a kind-2 task that places the arrow once the card has been
 * laid out. Other kinds finish work futures, swap LiveData observers, start emoji font loading,
 * pick between two runnables through a gate, hand over surface requests, or forward the slots to a
 * static helper.
 */
package app.dispatch3

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.B0_2
import androidx.fragment.app.H0_2
import androidx.fragment.app.u0_2
import androidx.lifecycle.M_2
import androidx.work.p_2
import anim.ViewAnimationTask
import app.camera.ProcessingRequest
import app.camera.ProviderCombiner
import app.camera.ViewModelResolver
import cameraview.StateObserver
import cameraview.SurfaceListener
import com.applovin.sdk.AppLovinPostbackListener
import com.appsflyer.internal.AFb1rSDK
import com.appsflyer.internal.AFd1iSDK
import com.appsflyer.internal.AFi1eSDK
import com.appsflyer.internal.AFj1uSDK
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.ironsource.a5_2
import com.ironsource.bk
import com.ironsource.bm
import com.ironsource.ek
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.n4_2
import com.ironsource.`n4_2$c`
import com.ironsource.oi
import com.ironsource.ri
import com.ironsource.rk
import com.ironsource.t6_2
import com.ironsource.`t6_2$a`
import com.ironsource.u5_2
import com.ironsource.wf
import com.ironsource.z6_2
import com.qonversion.android.sdk.internal.FacebookAttribution
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
import com.skydoves.balloon.BalloonAlign
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import concurrent.LazyValue
import control.ControlGate
import emoji.FontMetadataLoader
import emoji.LoadCallback
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import mathutil.Rounding
import shared.EmojiConfigFactory
import shared.LiveDataHolder
import startup.FontLoader
import state.StateEntry
import state.StateGate
import surface.SurfacePreview
import tooltip.ControllerTask
import app.common.ui.PopupAnchor
import app.common.ui.PopupController
import viewcompat.ViewApi21

/**
 * Holds no state beyond its four constructor values, and the meaning of target, first and second
 * changes with kind; kinds 0 to 28 each have a branch, and every other value, negative ones
 * included, goes to the final else branch.
 */
class PopupShowTask(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = target as GptChatViewModel
                val future = first as androidx.work.impl.utils.futures.b_2
                val workSpec = second as WorkTask
                // Blocks until the future completes; if the wait is interrupted or the computation
                // threw, the flag becomes true, so listeners are still notified with a value.
                val isFavorite = try {
                    future.get() as Boolean
                } catch (e: InterruptedException) {
                    true
                } catch (e: ExecutionException) {
                    true
                }
                // Lookup, conditional removal and notification all run under the view model's
                // lock, so other code holding the same lock never sees the task removed without
                // its listeners having been told.
                synchronized(viewModel.lock) {
                    val workGenerationalId = ViewModelResolver.resolveId(workSpec.spec)
                    val id = workGenerationalId.id
                    val current = viewModel.findTask(id)
                    // Identity check: the entry is removed only if it is still this exact WorkTask
                    // instance, so a different task registered under the same id since then stays
                    // in place.
                    if (current === workSpec) {
                        viewModel.removeTask(id)
                    }
                    p_2.a()
                    // Listeners are called whether or not the removal above happened.
                    viewModel.listeners.forEach { it.onCompleted(workGenerationalId, isFavorite) }
                }
            }
            1 -> {
                val holder = target as LiveDataHolder
                val ldData = holder.liveData as M_2
                val currentObserver = first as StateObserver?
                if (currentObserver != null) {
                    ldData.removeObserver(currentObserver)
                }
                // observeForever is not tied to a lifecycle, so this observer stays attached until
                // some later removeObserver call, such as the one above on the next swap.
                ldData.observeForever(second as StateObserver)
            }
            2 -> {
                // Flip the arrow if it would overlap the anchor, then place it on the matching side of the card.
                val controller = target as PopupController
                val config = controller.config
                val anchor = first as View
                // With ALIGN_FIXED the configured orientation is used as is; any other rule lets
                // the orientation flip to match where the popup actually ended up.
                if (config.arrowRules != ArrowOrientationRules.ALIGN_FIXED) {
                    val anchorRect = Rect()
                    anchor.getGlobalVisibleRect(anchorRect)
                    val popupLoc = intArrayOf(0, 0)
                    controller.bodyWindow.contentView.getLocationOnScreen(popupLoc)
                    var orientation = config.arrowOrientation
                    // Compares the popup's screen top with the anchor's visible rect: with the
                    // anchor spanning y 200 to 260 and the popup top at y 100, a TOP arrow gives
                    // 100 < 260, so the arrow flips to BOTTOM.
                    if (orientation == ArrowOrientation.TOP && popupLoc[1] < anchorRect.bottom) {
                        orientation = ArrowOrientation.BOTTOM
                    } else if (orientation == ArrowOrientation.BOTTOM && popupLoc[1] > anchorRect.top) {
                        orientation = ArrowOrientation.TOP
                    }
                    // Same check on the horizontal axis using the popup's left edge against the
                    // anchor's right and left edges.
                    if (orientation == ArrowOrientation.START && popupLoc[0] < anchorRect.right) {
                        orientation = ArrowOrientation.END
                    } else if (orientation == ArrowOrientation.END && popupLoc[0] > anchorRect.left) {
                        orientation = ArrowOrientation.START
                    }
                    // The flipped value is written back into the config, so the placement below
                    // and later reads use it.
                    config.arrowOrientation = orientation
                    controller.updateContent()
                }

                val binding = controller.binding
                val arrowView = binding.arrow
                var rtlOrientation = config.arrowOrientation
                // In right-to-left layouts START and END swap so the arrow lands on the correct
                // physical side; TOP and BOTTOM are unchanged, and the swap stays local, leaving
                // the config's value as is.
                if (config.isRtl) {
                    rtlOrientation = when (rtlOrientation) {
                        ArrowOrientation.END -> ArrowOrientation.START
                        ArrowOrientation.START -> ArrowOrientation.END
                        else -> rtlOrientation
                    }
                }
                val body = binding.card
                when (rtlOrientation) {
                    ArrowOrientation.BOTTOM -> {
                        arrowView.rotation = 180f
                        arrowView.x = controller.arrowX(anchor)
                        // Puts the arrow one pixel into the card's bottom edge: a card at y 20
                        // with height 100 gives an arrow y of 119. Only this case also clears the
                        // arrow's elevation.
                        arrowView.y = body.y + body.height - 1
                        ViewApi21.setElevation(arrowView, 0f)
                        arrowView.foreground = null
                    }
                    ArrowOrientation.TOP -> {
                        arrowView.rotation = 0f
                        arrowView.x = controller.arrowX(anchor)
                        // A card at y 20 with arrowSize 12 gives an arrow y of 9, overlapping the
                        // card's top edge by one pixel.
                        arrowView.y = body.y - config.arrowSize + 1
                        arrowView.foreground = null
                    }
                    ArrowOrientation.START -> {
                        arrowView.rotation = -90f
                        // Horizontal cases mirror the vertical ones: the arrow sits left of the
                        // card's x, or starting one pixel inside its right edge, with y taken from
                        // arrowY.
                        arrowView.x = body.x - config.arrowSize + 1
                        arrowView.y = controller.arrowY(anchor)
                        arrowView.foreground = null
                    }
                    ArrowOrientation.END -> {
                        arrowView.rotation = 90f
                        arrowView.x = body.x + body.width - 1
                        arrowView.y = controller.arrowY(anchor)
                        arrowView.foreground = null
                    }
                }
                // Here second is the arrow view passed by the kind-3 branch, so this sets the
                // arrow's visibility from the config.
                val iconView = second as ImageView
                iconView.visibility = if (config.isArrowVisible) View.VISIBLE else View.GONE
            }
            3 -> {
                // Lay the popup out around the anchor and show it.
                val controller = target as PopupController
                val anchor = first as View
                // If the controller refuses the anchor, nothing else happens, and isShowing stays
                // as it was.
                val canShow = controller.canShowOn(anchor)
                if (canShow) {
                    val opts = controller.config
                    controller.isShowing = true
                    val builder = second as PopupAnchor

                    // An autoDismissDuration of -1 means no auto dismiss; any other value posts
                    // the dismiss runnable on the controller's handler after that many
                    // milliseconds.
                    if (opts.autoDismissDuration != -1L) {
                        controller.handler.value.postDelayed(controller.autoDismiss.value, opts.autoDismissDuration)
                    }

                    val binding = controller.binding
                    controller.fitText(binding.text, binding.card)
                    // A measure spec of 0 is UNSPECIFIED with size 0, so the content measures at
                    // its natural size before popupWidth and popupHeight are read.
                    binding.content.measure(0, 0)
                    val popup = controller.bodyWindow
                    popup.width = controller.popupWidth()
                    popup.height = controller.popupHeight()

                    val textParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    binding.text.layoutParams = textParams

                    val arrowSize = opts.arrowSize
                    // The arrow is a square of arrowSize on each side, with padding removed so the
                    // image fills it.
                    val arrowParams = FrameLayout.LayoutParams(arrowSize, arrowSize)
                    binding.arrow.layoutParams = arrowParams
                    binding.arrow.alpha = opts.arrowAlpha
                    binding.arrow.setPadding(0, 0, 0, 0)

                    // Int.MIN_VALUE marks an unset arrow color; the tint then falls back to the
                    // background color, so the arrow matches the card.
                    if (opts.arrowColor != Int.MIN_VALUE) {
                        binding.arrow.imageTintList = ColorStateList.valueOf(opts.arrowColor)
                    } else {
                        binding.arrow.imageTintList = ColorStateList.valueOf(opts.backgroundColor)
                    }
                    binding.arrow.outlineProvider = ViewOutlineProvider.BOUNDS

                    // Arrow placement is deferred until the card has processed this posted
                    // message, because the kind-2 branch reads the card's position and size and
                    // the popup's screen location.
                    binding.card.post(PopupShowTask(controller, anchor, binding.arrow, 2))
                    controller.updateContent()

                    val popupWindow = controller.overlayWindow
                    val animStyle = opts.animationStyle
                    // Int.MIN_VALUE marks an unset overlay animation style; the style is then
                    // chosen from overlayAnimation, with FADE and every other value mapping to
                    // different fixed resources.
                    if (opts.overlayAnimationStyle == Int.MIN_VALUE) {
                        when (opts.overlayAnimation) {
                            BalloonOverlayAnimation.FADE ->
                                popupWindow.animationStyle = 2132082742
                            else ->
                                popupWindow.animationStyle = 2132082744
                        }
                    } else {
                        popupWindow.animationStyle = animStyle
                    }

                    // The overlay window is opened only when enabled, and before the popup body
                    // window further down. Its view receives either the anchor alone or the extra
                    // views followed by the anchor.
                    if (opts.isOverlayEnabled) {
                        if (builder.extraViews.isEmpty()) {
                            controller.overlayBinding.overlayView.setAnchorView(anchor)
                        } else {
                            controller.overlayBinding.overlayView.setAnchorViewList(builder.extraViews + anchor)
                        }
                        popupWindow.showAtLocation(anchor, opts.overlayGravity, 0, 0)
                    }

                    // With no explicit animation style, the style is chosen from the balloon
                    // animation's ordinal; ordinals above 4 throw.
                    if (animStyle == Int.MIN_VALUE) {
                        when (opts.balloonAnimation.ordinal) {
                            0 -> popup.animationStyle = 2132082743
                            1 -> popup.animationStyle = 2132082741
                            2 -> popup.animationStyle = 2132082742
                            3 -> {
                                // For ordinal 3 the content starts invisible, and a
                                // ViewAnimationTask using circularDuration is posted to run on the
                                // content view.
                                val contentView = popup.contentView
                                contentView.visibility = View.INVISIBLE
                                contentView.post(ViewAnimationTask(contentView, opts.circularDuration, 0))
                                popup.animationStyle = 2132082745
                            }
                            4 -> popup.animationStyle = 2132082746
                            else -> throw NoWhenBranchMatchedException()
                        }
                    } else {
                        popup.animationStyle = animStyle
                    }

                    val call = ControllerTask(controller, 1)
                    controller.binding.wrapper.post(call)

                    // The direction sign multiplies only the horizontal offsets of placements 0
                    // and 2; vertical offsets and placement 1 never use it.
                    val sign = opts.directionSign
                    // showAsDropDown measures offsets from the anchor's bottom-left corner.
                    // Placement 0 lines the popup up against the anchor's edges, placement 2
                    // against its center, and placement 1 passes the builder offsets unchanged.
                    val (offsetX, offsetY) = when (builder.placement.ordinal) {
                        0 -> {
                            val anchorView = builder.view
                            val anchorWidth = anchorView.measuredWidth
                            val anchorHeight = anchorView.measuredHeight
                            val popupWidth = controller.popupWidth()
                            val popupHeight = controller.popupHeight()
                            val halfWidth = Rounding.round(anchorWidth * 0.5f)
                            val halfHeight = Rounding.round(anchorHeight * 0.5f)
                            val halfPopupWidth = Rounding.round(popupWidth * 0.5f)
                            val halfPopupHeight = Rounding.round(popupHeight * 0.5f)
                            when (builder.align) {
                                // Worked example with a 100x40 anchor, an 80x60 popup, zero
                                // offsets and sign 1: START gives x -80, so the popup's right edge
                                // meets the anchor's left, and y -(30 + 20) = -50, which centers
                                // the popup vertically on the anchor.
                                BalloonAlign.START -> Pair((-popupWidth + builder.xOffset) * sign, -(halfPopupHeight + halfHeight) + builder.yOffset)
                                BalloonAlign.END -> Pair((anchorWidth + builder.xOffset) * sign, -(halfPopupHeight + halfHeight) + builder.yOffset)
                                // Same sizes for TOP: x = 50 - 40 = 10 centers the popup
                                // horizontally, and y = -(40 + 60) = -100 puts the popup's bottom
                                // on the anchor's top.
                                BalloonAlign.TOP -> Pair((halfWidth - halfPopupWidth + builder.xOffset) * sign, -(anchorHeight + popupHeight) + builder.yOffset)
                                BalloonAlign.BOTTOM -> Pair((halfWidth - halfPopupWidth + builder.xOffset) * sign, builder.yOffset)
                            }
                        }
                        1 -> Pair(builder.xOffset, builder.yOffset)
                        2 -> {
                            val anchorView = builder.view
                            val anchorWidth = anchorView.measuredWidth
                            val anchorHeight = anchorView.measuredHeight
                            val popupWidth = controller.popupWidth()
                            val popupHeight = controller.popupHeight()
                            val halfWidth = Rounding.round(anchorWidth * 0.5f)
                            val halfHeight = Rounding.round(anchorHeight * 0.5f)
                            val halfPopupWidth = Rounding.round(popupWidth * 0.5f)
                            val halfPopupHeight = Rounding.round(popupHeight * 0.5f)
                            when (builder.align) {
                                BalloonAlign.START -> Pair((halfWidth - popupWidth + builder.xOffset) * sign, -halfPopupHeight - halfHeight + builder.yOffset)
                                // Center-based variant with the same sizes: END gives x 50, so the
                                // popup starts at the anchor's horizontal center, and BOTTOM gives
                                // y -20, so the popup's top sits at the anchor's vertical center.
                                BalloonAlign.END -> Pair((halfWidth + builder.xOffset) * sign, -halfPopupHeight - halfHeight + builder.yOffset)
                                BalloonAlign.TOP -> Pair((halfWidth - halfPopupWidth + builder.xOffset) * sign, -(popupHeight + halfHeight) + builder.yOffset)
                                BalloonAlign.BOTTOM -> Pair((halfWidth - halfPopupWidth + builder.xOffset) * sign, -halfHeight + builder.yOffset)
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }

                    popup.showAsDropDown(anchor, offsetX, offsetY)
                }
            }
            4 -> {
                val listener = target as FontLoader
                val settable = first as LazyValue
                val executor = second as ThreadPoolExecutor
                try {
                    // A null result becomes an exception here, so it takes the same failure path
                    // as any other error below.
                    val emojiCompatInstance = EmojiConfigFactory.create(listener.context as Context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val workerHelper = emojiCompatInstance.loader as FontMetadataLoader
                    // The executor is set under the loader's own lock so that the loader code
                    // synchronizing on that lock reads the value written here.
                    synchronized(workerHelper.lock) {
                        workerHelper.executor = executor
                    }
                    emojiCompatInstance.loader.load(LoadCallback(settable, executor))
                } catch (t: Throwable) {
                    settable.fail(t)
                    executor.shutdown()
                }
            }
            5 -> {
                val wrapper = target as StateGate
                // The gate is checked when the task runs, not when it was posted; kind 7 below
                // follows the same pattern with a ControlGate.
                if (wrapper.isOpen) {
                    (first as Runnable).run()
                } else {
                    (second as Runnable).run()
                }
            }
            6 -> {
                val combiner = target as ProviderCombiner
                combiner.dispatchEntry(first as StateEntry, second as Map.Entry<*, *>)
            }
            7 -> {
                val wrapper = target as ControlGate
                if (wrapper.isOpen) {
                    (first as Runnable).run()
                } else {
                    (second as Runnable).run()
                }
            }
            8 -> {
                val helper = (target as SurfacePreview).callback
                val old = helper.request
                // A request still held from before is declined before it is replaced.
                if (old != null) {
                    old.toString()
                    old.decline()
                }
                val pending = helper.discardNext
                val req = first as ProcessingRequest
                // discardNext is a one-shot flag: the next incoming request is declined, its
                // completion is set to null, and the flag is cleared, so the request after that
                // goes through.
                if (pending) {
                    helper.discardNext = false
                    req.decline()
                    req.completion.set(null)
                } else {
                    // Otherwise the request, release listener and resolution are stored and marked
                    // not applied; if tryApply returns false, the surface holder is fixed to the
                    // request's size, such as 1920x1080.
                    helper.request = req
                    helper.releaseListener = second as SurfaceListener
                    val size = req.resolution
                    helper.size = size
                    helper.isApplied = false
                    if (!helper.tryApply()) {
                        helper.owner.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
            }
            9 -> {
                val container = target as ViewGroup
                val info = second as androidx.fragment.app.d_2
                // endViewTransition releases the view the container was keeping for its
                // transition, and then the info object is passed to the call after it.
                container.endViewTransition(first as View)
                info.c.a.c(info)
            }
            10 -> {
                val info = second as androidx.fragment.app.m_2
                val fragmentFrom = (target as H0_2).c
                val fragmentTo = (first as H0_2).c
                val isPop = info.o
                val sharedElements = info.n
                val transitionImpl = u0_2.a
                // When isPop is true the callback is read from the incoming side (first),
                // otherwise from the outgoing side (target); the result is not used.
                if (isPop) {
                    fragmentTo.getEnterTransitionCallback()
                } else {
                    fragmentFrom.getEnterTransitionCallback()
                }
            }
            11 -> {
                // Only first and second are used here; target is ignored.
                B0_2.j(first as View, second as Rect)
            }
            12 -> {
                // From here on, each branch passes the slots, cast to the types it needs, straight
                // to one static method and does nothing else.
                SessionManager.b(target as SessionManager, first as Context, second as PerfSession)
            }
            13 -> {
                com.applovin.impl.adview.a_2.n(
                    target as com.applovin.impl.adview.a_2,
                    first as String,
                    second as String
                )
            }
            14 -> {
                com.applovin.impl.sdk.network.b_2.f(
                    target as com.applovin.impl.sdk.network.b_2,
                    first as com.applovin.impl.sdk.network.d_2,
                    second as AppLovinPostbackListener
                )
            }
            15 -> {
                AFb1rSDK.f(target as AFb1rSDK, first as Context, second as Intent)
            }
            16 -> {
                AFd1iSDK.a(target as AFd1iSDK, first as Throwable, second as String)
            }
            17 -> {
                AFj1uSDK.e(target as AFj1uSDK, first as AFi1eSDK, second as Runnable)
            }
            18 -> {
                a5_2.b(target as a5_2, first as ImpressionDataListener, second as ImpressionData)
            }
            19 -> {
                bk.k(target as bk, first as LevelPlayAdInfo, second as LevelPlayAdError)
            }
            20 -> {
                bm.P(target as bm, first as AdapterNativeAdData, second as AdapterNativeAdViewBinder)
            }
            21 -> {
                ek.j(target as ek, first as LevelPlayAdError, second as LevelPlayAdInfo)
            }
            22 -> {
                ek.v(target as ek, first as Activity, second as String)
            }
            23 -> {
                `n4_2$c`.b(target as n4_2, first as String, second as n4_2.d_2)
            }
            24 -> {
                ri.c(target as InitRequest, first as Context, second as InitListener)
            }
            25 -> {
                rk.d(target as Context, first as LevelPlayInitRequest, second as LevelPlayInitListener)
            }
            26 -> {
                `t6_2$a`.h(target as t6_2, first as View, second as View)
            }
            27 -> {
                u5_2.I(target as u5_2, first as View, second as FrameLayout.LayoutParams)
            }
            28 -> {
                z6_2.b(target as z6_2, first as oi, second as wf)
            }
            else -> {
                // Any kind not matched above, including out-of-range values, ends up here, so a
                // wrongly numbered task fails on these casts.
                FacebookAttribution.a(target as FacebookAttribution, first as ContentResolver, second as WeakReference<*>)
            }
        }
    }
}
