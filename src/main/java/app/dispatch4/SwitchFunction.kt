/*
 * Bundles many unrelated zero-argument actions into one Function0 class, where the index given at
 * construction picks which body invoke runs against target. Each body casts target to the type it
 * expects, so pairing an index with the wrong kind of object fails with ClassCastException when
 * invoked, not when constructed. Most bodies build and return one object, such as a drawable,
 * animator, system service, navigation controller, descriptor or iterator, while a few change
 * target's state and return Unit. Index 4 decodes a whole image into a bitmap, and any index
 * outside 0 through 21 falls through to the OCR result body at the end.
 */
package app.dispatch4

import app.banner.SnBannerFragmentArgs
import app.buffers.Buffers
import app.builders.DescriptorBuilders
import app.mathjax.ChatInput2
import app.chats.SpacingItemDecoration
import app.compat.ColorResolver
import app.descriptors.BuiltDescriptor
import app.descriptors.ContextualDescriptor
import app.descriptors.PolymorphicKinds
import app.descriptors.SerialDescriptor
import app.descriptors.StructureKinds
import app.dialogs.CallbackDispatcher
import app.dimen.DimensionUtils
import app.exif.ExifReader
import app.image.DecodedImage
import app.image.DensityMetadata
import app.image.ExifInfo
import app.image.ExifInputStream
import app.image.ExifSupport
import app.image.GuardedSource
import app.image.PaintHolder
import app.io.SourceInputStream
import app.koin.KoinScope
import app.logging.Logger2
import app.main.screen.TabManager
import app.nav.NavControllerFinder
import app.navigation.events.ImageCropFragmentArgs
import app.reflect.ReflectItem
import app.serialization.TypeChecks
import app.serializers.KClassTypeInfo
import app.serializers.SingletonSerializer
import app.geometry.Size2
import app.ui.cameraaccess.CameraAccessView
import app.web.WebViewNavigator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.B_2
import androidx.navigation.fragment.NavHostFragment
import billing.BillingIdle
import com.applovin.sdk.AppLovinSdk
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation.ChatsFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.developer.presentation.DeveloperOptionsViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation.ImageCropFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteFreeRequestRewardDialog
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.presentation.OcrResultFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation.SnBannerFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.manager.impl.AdsManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl.BillingClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import homework.helper.math.solver.answers.essay.writer.ai.lib.probutton.ProButton
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.update
import org.koin.core.instance.ScopedInstanceFactory
import ocr.result.OcrResultFragmentArgs

/**
 * target is untyped and cast only inside invoke, and index is never range-checked, so whoever
 * constructs an instance must pair them correctly; an instance runs the same body on every call.
 */
class SwitchFunction(
    val target: Any?,
    val index: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (index) {
            0 -> {
                (target as View).invalidate()
                return Unit
            }

            1 -> {
                val self = target as CameraAccessView
                // Builds but does not start a wobble of the button: rotation swings through -10,
                // 10, -5 and 5 degrees, rests at 0 and decelerates over 1500 ms, so the caller
                // must start the returned animator.
                val anim = ObjectAnimator.ofFloat(
                    self.binding.button, View.ROTATION, -10f, 10f, -5f, 5f, 0f
                )
                anim.interpolator = DecelerateInterpolator()
                anim.duration = 1500
                return anim
            }

            2 -> {
                val self = target as ProButton
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                // Colors are resolved against the button's context on each call, and their array
                // order sets the gradient stops from top-left to bottom-right.
                drawable.colors = ProButton.gradientColorIds.map {
                    ColorResolver.getColor(self.context, it)
                }.toIntArray()
                drawable.orientation = GradientDrawable.Orientation.TL_BR
                drawable.cornerRadius =
                    self.resources.getDimensionPixelSize(R.dimen.lib_button_default_corner).toFloat()
                return drawable
            }

            3 -> {
                val self = target as SnBannerFragment
                // args is delegated to the fragment's lazy navigation arguments, so they are read
                // only when this body runs, and the cast throws if the fragment was opened with
                // another argument type.
                val args by self.navArgsLazy
                return NavControllerFinder.wrap((args as SnBannerFragmentArgs).placement)
            }

            4 -> {
                // One options object serves both passes: the out fields filled by the bounds-only
                // decode steer the settings of the real decode below.
                val params = BitmapFactory.Options()
                val self = target as coil.decode.a_2
                val imageSource = self.a
                // BitmapFactory reports read failures only as a null or partial result, so the
                // wrapper keeps any exception and each caughtException check below rethrows it.
                val safeSource = GuardedSource(imageSource.source())
                val bufferedSource = Buffers.buffer(safeSource)
                // Bounds-only pass: it fills outWidth, outHeight, outMimeType and outConfig
                // without allocating pixels, reading from a peek so the EXIF read and the final
                // decode can still read the same bytes.
                params.inJustDecodeBounds = true
                BitmapFactory.decodeStream(
                    SourceInputStream(bufferedSource.peek(), 1),
                    null,
                    params
                )
                safeSource.caughtException?.let {
                    throw it
                }
                params.inJustDecodeBounds = false

                val mimeType = params.outMimeType
                // Policy ordinal 0 skips EXIF, 1 reads it only for MIME types in
                // ExifSupport.MIME_TYPES, 2 always reads it, and any other ordinal throws.
                val policy = self.d.ordinal
                val exif = if (policy == 0) {
                    ExifInfo.NONE
                } else if (policy != 1 && policy != 2) {
                    throw NoWhenBranchMatchedException()
                } else if (policy == 1 && (mimeType == null || mimeType !in ExifSupport.MIME_TYPES)) {
                    // Only formats known to carry EXIF data are inspected under this policy.
                    ExifInfo.NONE
                } else {
                    val exifReader = ExifReader(ExifInputStream(SourceInputStream(bufferedSource.peek(), 1)))
                    // Standard EXIF orientations 2, 4, 5 and 7 include a mirror; with the rotation
                    // map below, 6 gives 90 degrees unflipped and 7 gives a flip followed by 90
                    // degrees.
                    val orientation = exifReader.getAttributeInt(1, "Orientation")
                    val isFlipped =
                        orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val rotationDegrees =
                        when (exifReader.getAttributeInt(1, "Orientation")) {
                            3, 4 -> 180
                            5, 8 -> 270
                            6, 7 -> 90
                            else -> 0
                        }
                    ExifInfo(isFlipped, rotationDegrees)
                }
                safeSource.caughtException?.let {
                    throw it
                }

                // Decode the stream.
                params.inMutable = false
                val output = self.b
                output.colorSpace?.let {
                    params.inPreferredColorSpace = it
                }
                params.inPremultiplied = output.premultipliedAlpha

                val rotationDegrees = exif.rotationDegrees
                var config = output.config
                val isSafeToUseConfig =
                    exif.isFlipped || rotationDegrees > 0
                // The transform step draws into a new bitmap with the decoded config, and a
                // hardware bitmap cannot back a Canvas, so any flip or rotation forces ARGB_8888
                // when config is null or HARDWARE.
                if (isSafeToUseConfig && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 has no alpha channel and uses 2 bytes per pixel instead of 4, so it is
                // chosen only for JPEG, which carries no alpha.
                if (output.allowRgb565 && config == Bitmap.Config.ARGB_8888) {
                    if (params.outMimeType == "image/jpeg") {
                        config = Bitmap.Config.RGB_565
                    }
                }
                // A source whose bounds pass reported RGBA_F16 stays at F16 unless a hardware
                // bitmap was requested.
                if (params.outConfig == Bitmap.Config.RGBA_F16 &&
                    config != Bitmap.Config.HARDWARE
                ) {
                    config = Bitmap.Config.RGBA_F16
                }
                params.inPreferredConfig = config

                val metadata = imageSource.metadata()
                // With density metadata and no explicit size, sampling is off and BitmapFactory
                // scales by inTargetDensity/inDensity; for example a 160 dpi source on a 480 dpi
                // screen is enlarged 3 times.
                if (metadata is DensityMetadata && output.size == Size2.DEFAULT) {
                    params.inSampleSize = 1
                    params.inScaled = true
                    params.inDensity = metadata.density
                    params.inTargetDensity = output.context.resources.displayMetrics.densityDpi
                } else {
                    val srcWidth: Int = params.outWidth
                    // A width or height of zero or less from the bounds pass means the size is
                    // unknown, so the image is decoded as-is.
                    if (srcWidth <= 0) {
                        params.inSampleSize = 1
                        params.inScaled = false
                    } else {
                        val srcHeight: Int = params.outHeight
                        if (srcHeight <= 0) {
                            params.inSampleSize = 1
                            params.inScaled = false
                        } else {
                            // A 90 or 270 degree rotation swaps the axes, so the target size is
                            // compared against the image as it will be shown.
                            val isRotated = rotationDegrees == 90 || rotationDegrees == 270
                            val rotatedWidth = if (isRotated) srcHeight else srcWidth
                            val rotatedHeight = if (isRotated) srcWidth else srcHeight
                            val size = output.size
                            val sampleSizeMode = output.scale
                            val dstWidth: Int = if (size == Size2.DEFAULT) {
                                rotatedWidth
                            } else {
                                DimensionUtils.toPx(size.width, sampleSizeMode)
                            }
                            val dstHeight: Int = if (size == Size2.DEFAULT) {
                                rotatedHeight
                            } else {
                                DimensionUtils.toPx(size.height, sampleSizeMode)
                            }
                            // highestOneBit rounds each ratio down to a power of two, matching
                            // BitmapFactory's own rounding of inSampleSize; a 4000 wide source for
                            // a 1000 target gives 4, and 3000 for 1000 gives 2.
                            val widthPercent =
                                Integer.highestOneBit(rotatedWidth / dstWidth)
                            val heightPercent =
                                Integer.highestOneBit(rotatedHeight / dstHeight)
                            // For a 4000x3000 source and a 1000x1000 target, mode 0 takes min(4,
                            // 2) = 2 and mode 1 takes max(4, 2) = 4; the coercion keeps 1 when the
                            // source is smaller than the target.
                            val sampleSize: Int = when (sampleSizeMode.ordinal) {
                                0 -> Math.min(widthPercent, heightPercent)
                                1 -> Math.max(widthPercent, heightPercent)
                                else -> throw NoWhenBranchMatchedException()
                            }.coerceAtLeast(1)
                            params.inSampleSize = sampleSize
                            val sampledSrcWidth: Double = rotatedWidth / sampleSize.toDouble()
                            val sampledSrcHeight: Double = rotatedHeight / sampleSize.toDouble()
                            val dstWidthPercent: Double = dstWidth / sampledSrcWidth
                            val dstHeightPercent: Double = dstHeight / sampledSrcHeight
                            // Continuing the example, mode 0 samples to 2000x1500, giving percents
                            // 0.5 and 0.667 and scale max = 0.667; mode 1 samples to 1000x750,
                            // giving 1.0 and 1.333 and scale min = 1.0, so no scaling.
                            var scale: Double = when (sampleSizeMode.ordinal) {
                                0 -> Math.max(dstWidthPercent, dstHeightPercent)
                                1 -> Math.min(dstWidthPercent, dstHeightPercent)
                                else -> throw NoWhenBranchMatchedException()
                            }

                            // allowInexactSize caps upscaling, so a source smaller than the target
                            // keeps its sampled size instead of being enlarged.
                            if (output.allowInexactSize && scale > 1.0) {
                                scale = 1.0
                            }
                            params.inScaled = scale != 1.0
                            if (params.inScaled) {
                                if (scale > 1) {
                                    // Using Int.MAX_VALUE as the larger density keeps the ratio
                                    // precise: scale 2 gives inDensity round(MAX/2) with target
                                    // MAX, while scale 0.5 gives inDensity MAX with target about
                                    // MAX/2.
                                    params.inDensity = (Int.MAX_VALUE / scale).roundToInt()
                                    params.inTargetDensity = Int.MAX_VALUE
                                } else {
                                    params.inDensity = Int.MAX_VALUE
                                    params.inTargetDensity =
                                        (Int.MAX_VALUE * scale).roundToInt()
                                }
                            }
                        }
                    }
                }

                // Only this decode consumes bufferedSource, and use closes it even when decoding
                // throws.
                var decoded: Bitmap? =
                    bufferedSource.use { source ->
                        BitmapFactory.decodeStream(
                            SourceInputStream(source, 1),
                            null,
                            params
                        )
                    }
                safeSource.caughtException?.let {
                    throw it
                }
                // The null check comes after the exception check, so a recorded read failure is
                // reported in place of this generic message.
                checkNotNull(decoded) {
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory " +
                            "could not decode the image data read from the input source " +
                            "(e.g. network, disk, or memory) as it's not encoded as a valid image format."
                }
                // Stamping the screen density on the bitmap stops it from being rescaled again
                // when it is drawn at that density.
                decoded.setDensity(output.context.resources.displayMetrics.densityDpi)

                // Apply any necessary transformations.
                if (exif.isFlipped || rotationDegrees > 0) {
                    // The matrix steps run in order: mirror about the center, rotate about the
                    // center, then shift the result back into positive coordinates.
                    val matrix = Matrix()

                    val cx = decoded.width / 2f
                    val cy = decoded.height / 2f
                    if (exif.isFlipped) {
                        matrix.postScale(-1f, 1f, cx, cy)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), cx, cy)
                    }

                    val newBounds = RectF(
                        0f,
                        0f,
                        decoded.width.toFloat(),
                        decoded.height.toFloat()
                    )
                    // A 400x200 bitmap rotated 90 degrees about (200, 100) maps to left 100 and
                    // top -100, so it is translated by (-100, 100) to land at the origin.
                    matrix.mapRect(newBounds)
                    if (newBounds.left != 0f || newBounds.top != 0f) {
                        matrix.postTranslate(-newBounds.left, -newBounds.top)
                    }

                    // Width and height swap for 90 and 270 degrees; a null decoded config falls
                    // back to ARGB_8888 for the new bitmap.
                    val (safeConfig, safeWidth, safeHeight) =
                        if (rotationDegrees == 90 || rotationDegrees == 270) {
                            Triple(decoded.config, decoded.height, decoded.width)
                        } else {
                            Triple(decoded.config, decoded.width, decoded.height)
                        }
                    val transformed =
                        Bitmap.createBitmap(safeWidth, safeHeight, safeConfig ?: Bitmap.Config.ARGB_8888)
                    // After drawing, the original bitmap is recycled and decoded points to the
                    // transformed copy, so only one pixel buffer stays alive.
                    Canvas(transformed).drawBitmap(decoded, matrix, PaintHolder.paint)
                    decoded.recycle()
                    decoded = transformed
                }

                // The flag is true whenever the result was sampled or density-scaled, including
                // upscaling and the density-metadata path, which always sets inScaled.
                return DecodedImage(
                    BitmapDrawable(output.context.resources, decoded),
                    params.inSampleSize > 1 || params.inScaled
                )
            }

            5 -> {
                val self = target as MainActivity
                // Finds the nav host by its id in the activity layout; the cast throws if no
                // fragment is found there or it is another type.
                return (self.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
            }

            // Identity case: returns target unchanged.
            6 -> return target

            7 -> {
                val self = target as ImageCropFragment
                val args by self.navArgsLazy
                return NavControllerFinder.wrap((args as ImageCropFragmentArgs).promptId)
            }

            8 -> {
                val self = target as WebViewNavigator
                // The service is fetched from the navigator's context on each call.
                return self.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }

            9 -> {
                val self = target as ChatsFragment
                return SpacingItemDecoration(
                    self.resources.getDimensionPixelSize(R.dimen.size24),
                    self.resources.getDimensionPixelSize(R.dimen.size16)
                )
            }

            10 -> {
                // Builds a four-stop diagonal gradient whose colors come from the dialog's
                // context, so the dialog must be attached when this runs, because requireContext
                // throws otherwise.
                val self = target as InviteFreeRequestRewardDialog
                return GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    colors = intArrayOf(
                        ColorResolver.getColor(self.requireContext(), R.color.pink),
                        ColorResolver.getColor(self.requireContext(), R.color.purple),
                        ColorResolver.getColor(self.requireContext(), R.color.purple_300),
                        ColorResolver.getColor(self.requireContext(), R.color.lavender),
                    )
                    orientation = GradientDrawable.Orientation.TL_BR
                    val floatRadius =
                        self.resources.getDimensionPixelSize(R.dimen.size8).toFloat()
                    // The eight values form four x/y pairs for the top-left, top-right,
                    // bottom-right and bottom-left corners, so only the top corners are rounded.
                    cornerRadii = floatArrayOf(
                        floatRadius,
                        floatRadius,
                        floatRadius,
                        floatRadius,
                        0.0f,
                        0.0f,
                        0.0f,
                        0.0f
                    )
                }
            }

            11 -> {
                val self = target as KoinScope
                val kDeclaration = self.koin
                val scopeId = self.id
                // The scope closes in a fixed order: callbacks are notified while the scope is
                // still open, then cleared, the source is released, the scope is marked closed,
                // its scoped instances are dropped and it is unregistered last.
                kDeclaration.logger.debug("|- (-) Scope - id:'$scopeId'")
                self.callbacks.forEach { it.onClose(self) }
                self.callbacks.clear()
                self.source = null
                self.closed = true
                val scopeRegistry = kDeclaration.scopeRegistry
                val instanceRegistry = scopeRegistry.koin.instanceRegistry
                // The scoped instance factories drop what they hold for this scope.
                val droppedInstances = ArrayList<Any?>()
                // The instances map is cast to ConcurrentHashMap and its scoped factories are
                // first copied into a list, so drop runs over that snapshot, not while iterating
                // the live values.
                for (instance in (instanceRegistry.instances as ConcurrentHashMap<*, *>).values) {
                    if (instance is ScopedInstanceFactory<*>) droppedInstances.add(instance)
                }
                val iterator = droppedInstances.iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as ScopedInstanceFactory<*>).drop(self)
                }
                // Removing the id last keeps the scope registered until all of its scoped
                // instances have been dropped.
                scopeRegistry.scopes.remove(scopeId)
                return Unit
            }

            12 -> {
                // The cast to AdsManagerImpl throws if the provider holds another manager type.
                val adsManager =
                    (target as DeveloperOptionsViewModel).adsProvider.manager as AdsManagerImpl
                val topic = LogTopic.NONE
                Logger2.log(LogLevel.DEBUG)
                // Logs at debug level, then opens the SDK's mediation debugger for the ads
                // manager's context.
                AppLovinSdk.getInstance(adsManager.context).showMediationDebugger()
                return Unit
            }

            13 -> {
                val serializer = target as KClassTypeInfo
                // Builds an open polymorphic descriptor with no element descriptors and wraps it
                // in a contextual descriptor tied to the serializer's base class.
                val descriptor = DescriptorBuilders.buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKinds.OPEN,
                    emptyArray<SerialDescriptor>(),
                    CallbackDispatcher(serializer, 21)
                )
                return ContextualDescriptor(descriptor, serializer.baseClass)
            }

            14 -> {
                // Uses only the first list element: an empty list throws
                // IndexOutOfBoundsException, and a first element of another type throws
                // ClassCastException.
                val self = (target as ArrayList<*>)[0] as ReflectItem
                return self.resolve()
            }

            // Each call returns a fresh iterator over the array or iterable.
            15 -> return (target as Array<*>).iterator()
            16 -> return (target as Iterable<*>).iterator()
            17 -> {
                val self = target as BuiltDescriptor
                // The hash is derived from the descriptor together with its type parameters.
                return TypeChecks.hashCodeImpl(self, self.typeParameters)
            }

            18 -> {
                // Builds an object-kind descriptor with no elements for the singleton serializer.
                return DescriptorBuilders.buildSerialDescriptor(
                    "kotlin.Unit",
                    StructureKinds.OBJECT,
                    emptyArray<SerialDescriptor>(),
                    CallbackDispatcher(target as SingletonSerializer, 28)
                )
            }

            19 -> {
                val fragment = target as MainFragment
                // Each call creates a new TabManager bound to the fragment and its view model's
                // stateHandle.
                return TabManager(
                    fragment,
                    fragment.viewModel.stateHandle
                )
            }

            20 -> {
                val self = target as BillingClientImpl
                // update applies each change atomically to the flow; started is set before the
                // billing state returns to idle.
                self.started.update { true }
                self.billingState.update { BillingIdle }
                return Unit
            }

            21 -> {
                return B_2(target as ChatInput2)
            }
        }
        // Fallback for every index not matched above, reading the task input from the OCR result
        // fragment's lazy navigation arguments.
        val self = target as OcrResultFragment
        val args by self.navArgsLazy
        return NavControllerFinder.wrap((args as OcrResultFragmentArgs).taskInput)
    }
}
