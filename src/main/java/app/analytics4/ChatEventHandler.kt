/*
 * Bundles unrelated callback implementations and helpers. The overrides return fixed results:
 * callbacks are ignored, datastore corruption is rethrown, every config request gets
 * createDefaultConfig, and the continuation always yields true. drawTabIndicator takes the current
 * and next tab rectangles from getTabIndicatorRect and slides a drawable's horizontal edges
 * between them by the scroll offset. The remaining companion helpers stand alone: a VM check, a
 * type-parameter erasure, and an encoder of OkHttp protocol names.
 */
package app.analytics4

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import androidx.datastore.core.CorruptionException
import attributes.TypeAttributes
import banner.BannerDismissalTracker
import buffer.ProtocolBuffer
import callbacks.ResultListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import config.ConfigFlags
import config.ConfigProvider
import config.ConfigSettings
import config.RemoteConfig
import datastore.DataStoreListener
import descriptors.TypeParameter
import dimension.DimensionConstants
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.builtIns
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
import kotlin.reflect.jvm.internal.impl.types.Variance
import math.MathUtils
import okhttp3.Protocol
import org.json.JSONObject
import tabs.TabContentView
import types.ErasedType
import types.ErasedTypeProjection
import types.ErasedUpperBound
import types.TypeParameterErasure
import java.io.Serializable
import java.util.stream.Collectors

open class ChatEventHandler : ConfigProvider, DataStoreListener, ResultListener, SuccessContinuation<Void, Boolean> {

    override fun onCallback(i: Int, serializable: Serializable?) {}

    override fun handleCorruption(e: CorruptionException): Any? {
        // The caller receives the same CorruptionException back, so no replacement data is
        // produced here.
        throw e
    }

    override fun createConfig(bannerDismissalTracker: BannerDismissalTracker, map: JSONObject): RemoteConfig {
        // The JSON is ignored, and the default builder ignores the tracker too, so only the expiry
        // differs between calls.
        return createDefaultConfig(bannerDismissalTracker)
    }

    /**
     * Top and bottom keep the drawable's current values. Each horizontal edge is MathUtils.lerp of
     * positionOffset between the two rects' truncated edges. A null view contributes an all-zero
     * rect.
     */
    fun drawTabIndicator(
        tabLayout: TabLayout,
        targetView: View?,
        nextTargetView: View?,
        positionOffset: Float,
        drawable: Drawable
    ) {
        val targetIndicator =
            getTabIndicatorRect(tabLayout, targetView)
        val nextTargetIndicator =
            getTabIndicatorRect(tabLayout, nextTargetView)
        drawable.setBounds(
            MathUtils.lerp(
                positionOffset,
                targetIndicator.left.toInt(),
                nextTargetIndicator.left.toInt()
            ),
            drawable.bounds.top,
            MathUtils.lerp(
                positionOffset,
                targetIndicator.right.toInt(),
                nextTargetIndicator.right.toInt()
            ),
            drawable.bounds.bottom
        )
    }

    /**
     * Ignores the input; Tasks.forResult returns a task already completed with true.
     */
    override fun then(void: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    companion object {

        /**
         * Compares the java.vm.name system property to Dalvik. A missing property gives null and
         * therefore false.
         */
        fun isDalvikVm(): Boolean {
            val vmVersion = System.getProperty("java.vm.name")
            return "Dalvik".equals(vmVersion)
        }

        fun createDefaultConfig(provider: BannerDismissalTracker): RemoteConfig {
            val configFlags = ConfigFlags(true, false, false)
            return RemoteConfig(
                System.currentTimeMillis() + 3600000L, // 1 hour expiry
                ConfigSettings(8),
                configFlags,
                10.0,
                1.2,
                60
            )
        }

        fun getTabIndicatorRect(tabLayout: TabLayout, targetView: View?): RectF {
            if (targetView == null) {
                return RectF()
            }
            // A content-sized rect is used only when the layout is not full-width and the view is
            // a TabContentView; otherwise the view's full bounds are used.
            if (!tabLayout.tabIndicatorFullWidth && targetView is TabContentView) {
                val tabView = targetView
                val tabContentWidth = tabView.contentWidth
                val tabContentHeight = tabView.contentHeight

                // Calculate the width of the indicator relative to content size
                val minIndicatorWidth =
                    DimensionConstants.dpToPx(targetView.getContext(), 24).toInt()
                // Width is raised to the minimum but never cut. If the minimum is 48 px and the
                // content is 40 px wide, width becomes 48.
                val indicatorWidth: Int =
                    if (tabContentWidth < minIndicatorWidth) minIndicatorWidth else tabContentWidth

                // Calculate the center of the target view
                val centerX = (targetView.getLeft() + targetView.getRight()) / 2
                // Centres use integer division, so with left 0 and right 201 the centre is 100.
                val centerY = (targetView.getTop() + targetView.getBottom()) / 2

                // Adjust the bounds by half of the indicator width on both sides and half of the height
                val left = centerX - indicatorWidth / 2
                val top = centerY - tabContentHeight / 2
                // Halving also truncates: width 49 gives left centerX-24 and right centerX+24,
                // which is 48 px wide. Odd heights shrink the same way.
                val right = centerX + indicatorWidth / 2
                val bottom = centerY + tabContentHeight / 2
                return RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
            }
            return RectF(
                targetView.left.toFloat(),
                targetView.top.toFloat(),
                targetView.right.toFloat(),
                targetView.bottom.toFloat()
            )
        }

        fun eraseTypeParameter(
            parameter: TypeParameter,
            typeAttr: TypeAttributes,
            typeParameterUpperBoundEraser: TypeParameterUpperBoundEraser,
            erasedUpperBound: ErasedUpperBound
        ): ErasedType {
            if (typeAttr == null) return ErasedTypeProjection(
                erasedUpperBound,
                Variance.OUT_VARIANCE
            )

            val attrNullable = if (typeAttr.isFlexible) typeAttr else typeAttr.withFlexibility(
                JavaTypeFlexibility.INFLEXIBLE
            )

            // Chooses by the flexibility's enum position. Positions 0 and 1 depend on variance, 2
            // gives an invariant projection of the erased bound, and any other position throws.
            return when (attrNullable.flexibility.ordinal) {
                // A parameter usable in out position gets a star projection if the bound's
                // constructor has no parameters, and an out-projection of the bound otherwise. If
                // it is not usable in out position, it gets an invariant Nothing projection.
                0, 1 -> if (parameter.variance.allowsOutPosition) {
                    val erasedSupertypes = erasedUpperBound.constructor.parameters
                    if (erasedSupertypes.isEmpty()) TypeParameterErasure.starProjection(
                        parameter,
                        attrNullable
                    ) else ErasedTypeProjection(
                        erasedUpperBound,
                        Variance.OUT_VARIANCE
                    )
                } else ErasedTypeProjection(
                    parameter.builtIns.nothingType,
                    Variance.INVARIANT
                )

                2 -> ErasedTypeProjection(
                    erasedUpperBound,
                    Variance.INVARIANT
                )

                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Each protocol name is written prefixed by its length
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            // Names come via protocolNames, so HTTP_1_0 is skipped and input order is kept.
            val buffer = ProtocolBuffer()
            for (protocolName in protocolNames(protocols)) {
                // Each name is written as its length, then its text; for example h2 becomes 2
                // followed by h and 2.
                buffer.writeByte(protocolName.length)
                buffer.writeUtf8(protocolName)
            }
            return buffer.readByteArray(buffer.size)
        }

        /**
         * A null entry passes the identity filter, then the !! throws NullPointerException.
         */
        fun protocolNames(protocols: List<Protocol?>): ArrayList<String> {
            return protocols
                .stream().filter { protocol: Protocol? -> protocol !== Protocol.HTTP_1_0 }
                .map { protocol: Protocol? -> protocol!!.protocol }
                .collect(Collectors.toCollection { ArrayList<String>() })
        }
    }
}
