/*
 * Shows an image loaded from a path as a sharp foreground over a blurred copy of itself. When the
 * view has no size yet, it also sizes the foreground by the image's aspect ratio against the
 * screen. displayImage loads on the IO dispatcher, blurs on Default and applies results on Main
 * through the view's own scope. On Android S and later the blur is a RenderEffect drawn through
 * HardwareRenderer into an ImageReader; earlier versions use RenderScript's intrinsic blur.
 * Ratios, blur radius and the two background sizes come from layout attributes read once in init.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.adaptiveimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.HardwareRenderer
import android.graphics.PixelFormat
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.hardware.HardwareBuffer
import android.media.ImageReader
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.camera.ProviderCombiner
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.log
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.SdkVersion
import imageloader.ImageLoaderHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import request.ImageRequestBuilder
import sdk.SdkVersions
import styleable.StyleableAttrs
import util.DimensionUtils
import widget.BaseImageView

class AdaptiveImageView(
    context: Context,
    attrs: AttributeSet?
) : BaseImageView(context, attrs, 0) {

    /**
     * Fractions of the screen used for the foreground: square images take squareWidthRatio of its
     * width, wider ones landscapeWidthRatio of its width, taller ones portraitHeightRatio of its
     * height; e.g. 0.8 on a 1080 px wide screen gives an 864 px square.
     */
    var squareWidthRatio: Float = 0.8f
    var landscapeWidthRatio: Float = 0.8f
    var portraitHeightRatio: Float = 0.5f

    /**
     * Background height for images more than three times wider than tall; narrowImageWidth is the
     * background width for images under 0.4 width per height. Both are 0 px when the attribute is
     * absent.
     */
    private val wideImageHeight: Int
    private val narrowImageWidth: Int
    /**
     * Used for both blur axes on S and later, and as the intrinsic blur radius before S, which
     * accepts at most 25.
     */
    var blurRadius: Int = 10

    private val binding = ProviderCombiner.inflate(LayoutInflater.from(context), this)

    /**
     * Main lets the code after each withContext touch views directly; SupervisorJob keeps one
     * failed load from cancelling the scope for later displayImage calls.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Each value keeps its default when the layout does not set the attribute; the TypedArray must
     * be recycled after the last read.
     */
    init {
        val ta = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.AdaptiveImageView
        )

        squareWidthRatio = ta.getFloat(
            6,
            0.8f
        )

        landscapeWidthRatio = ta.getFloat(
            1,
            0.8f
        )

        portraitHeightRatio = ta.getFloat(
            7,
            0.5f
        )

        ta.getDimensionPixelSize(
            3,
            0
        )

        this.wideImageHeight = ta.getDimensionPixelSize(
            2,
            0
        )

        this.narrowImageWidth = ta.getDimensionPixelSize(
            5,
            0
        )

        ta.getDimensionPixelSize(
            4,
            0
        )

        blurRadius = ta.getInt(
            0,
            10
        )

        ta.recycle()
    }

    /**
     * Each call starts its own coroutine, so calls close together can finish out of order, and the
     * last to finish sets the images.
     */
    fun displayImage(path: String) {
        scope.launch {
            val request = ImageRequestBuilder(context).data(path).build()

            // A result whose image is not a BitmapDrawable ends the call with the views unchanged.
            val drawable = withContext(Dispatchers.IO) {
                ImageLoaderHolder.imageLoader(context)
                    .execute(request).image as? BitmapDrawable
            } ?: return@launch

            var calcSize = true

            // Size is computed only when both dimensions are still 0 after the load; once the view
            // has any size, its current layout params are kept.
            if (width > 0 || height > 0) {
                calcSize = false
            }

            val blurredBitmap = withContext(Dispatchers.Default) {
                // The mutable ARGB_8888 copy leaves the loaded bitmap untouched for the foreground
                // and matches the U8_4 element the RenderScript path uses.
                val bitmap = drawable.bitmap.copy(Bitmap.Config.ARGB_8888, true)!!
                if (SdkVersions.current.isAtLeast(SdkVersion.Version.S)) {
                    // A one-image reader sized to the bitmap, whose buffer can be both rendered
                    // into and sampled.
                    val imageReader = ImageReader.newInstance(
                        bitmap.width, bitmap.height, PixelFormat.RGBA_8888, 1,
                        HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE or HardwareBuffer.USAGE_GPU_COLOR_OUTPUT
                    )
                    val node = RenderNode("BlurEffect")

                    val hardwareRenderer = HardwareRenderer()
                    hardwareRenderer.setSurface(imageReader.surface)
                    hardwareRenderer.setContentRoot(node)

                    node.setPosition(0, 0, imageReader.width, imageReader.height)
                    val blurRenderEffect = RenderEffect.createBlurEffect(
                        blurRadius.toFloat(),
                        blurRadius.toFloat(),
                        Shader.TileMode.MIRROR
                    )
                    node.setRenderEffect(blurRenderEffect)
                    val renderCanvas = node.beginRecording()
                    renderCanvas.drawBitmap(bitmap, 0f, 0f, null)
                    node.endRecording()
                    // setWaitForPresent makes syncAndDraw block until the frame reaches the
                    // surface, so acquireNextImage below gets the blurred frame.
                    hardwareRenderer.createRenderRequest()
                        .setWaitForPresent(true)
                        .syncAndDraw()

                    val image = imageReader.acquireNextImage()
                        ?: throw RuntimeException("No Image")
                    val buffer = image.hardwareBuffer
                        ?: throw RuntimeException("No HardwareBuffer")

                    // The result is a hardware bitmap wrapping the rendered buffer; the reader,
                    // node and renderer are released after it is created.
                    val blurredBitmap =
                        Bitmap.wrapHardwareBuffer(buffer, null)
                            ?: throw RuntimeException("Create Bitmap Failed")
                    buffer.close()
                    image.close()
                    imageReader.close()
                    node.discardDisplayList()
                    hardwareRenderer.destroy()
                    return@withContext blurredBitmap
                } else {
                    // Before S the blur reads tmpIn and writes tmpOut, then copies back into the
                    // same bitmap copy, which this branch returns at the end.
                    val renderScript = RenderScript.create(context)
                    val intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
                    val tmpIn = Allocation.createFromBitmap(renderScript, bitmap)
                    val tmpOut = Allocation.createFromBitmap(renderScript, bitmap)
                    intrinsicBlur.setRadius(blurRadius.toFloat())
                    intrinsicBlur.setInput(tmpIn)
                    intrinsicBlur.forEach(tmpOut)
                    tmpOut.copyTo(bitmap)
                    tmpIn.destroy()
                    tmpOut.destroy()
                    intrinsicBlur.destroy()
                    renderScript.destroy()
                }
                return@withContext bitmap
            }

            binding.foregroundImageView.setImageDrawable(drawable)
            binding.backgroundImageView.setImageBitmap(blurredBitmap)
            binding.backgroundImageView.isVisible = true

            log(message = { "drawable: $drawable, calcSize: $calcSize" })

            // The ratio is width over height, or 1 for a zero height. The when branches are tested
            // in order: exactly 1 is square, (1, 3] landscape with the background hidden, above 3
            // wide, [0.4, 1) portrait with the background hidden, below 0.4 narrow. E.g. 1200x800
            // gives 1.5, a landscape foreground; 300x1000 gives 0.3, a foreground half the screen
            // height with the defaults, over a background narrowImageWidth wide.
            if (calcSize) {
                val R = drawable.bitmap.let {
                    val realWidth = it.width
                    val realHeight = it.height
                    if (realHeight != 0) (realWidth.toFloat() / (realHeight.toFloat())) else 1f
                }

                log(message = { "imageRatio: $R" })

                // Sizes come from the screen, since this code runs only when the view has no size
                // of its own yet.
                val containerSize = DimensionUtils.screenSize(context)
                val foregroundParams = binding.foregroundImageView.layoutParams as FrameLayout.LayoutParams
                val backgroundParams = binding.backgroundImageView.layoutParams as FrameLayout.LayoutParams

                when {
                    Math.abs(R - 1f) == 0f -> {
                        foregroundParams.width = (containerSize.width * squareWidthRatio).toInt()
                        foregroundParams.height = foregroundParams.width
                        log { "square" }
                    }

                    R >= 1.0f && R <= 3.0f -> {
                        foregroundParams.width = (containerSize.width * landscapeWidthRatio).toInt()
                        foregroundParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        binding.backgroundImageView.isGone = true
                        log { "landscape" }
                    }

                    // Wide images keep the blurred background visible, matched to the foreground
                    // width and given the fixed wideImageHeight.
                    R > 3.0f -> {
                        foregroundParams.width = (containerSize.width * landscapeWidthRatio).toInt()
                        foregroundParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        backgroundParams.width = foregroundParams.width
                        backgroundParams.height = wideImageHeight
                        log { "wideImageHeight: $wideImageHeight" }
                    }

                    R >= 0.4f && R <= 1.0f -> {
                        foregroundParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        foregroundParams.height = (containerSize.height * portraitHeightRatio).toInt()
                        binding.backgroundImageView.isGone = true
                        log { "portrait" }
                    }

                    else -> {
                        // Below 0.4 the background stays visible, narrowImageWidth wide and as
                        // tall as the foreground.
                        foregroundParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        foregroundParams.height = (containerSize.height * portraitHeightRatio).toInt()
                        backgroundParams.width = narrowImageWidth
                        backgroundParams.height = foregroundParams.height
                        log { "narrowImageWidth: $narrowImageWidth" }
                    }
                }

                // Assigning layoutParams requests a new layout, so the changed sizes take effect.
                binding.backgroundImageView.layoutParams = backgroundParams
                binding.foregroundImageView.layoutParams = foregroundParams
            }
        }
    }
}
