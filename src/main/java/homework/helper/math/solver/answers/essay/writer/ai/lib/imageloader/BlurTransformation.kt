/*
 * Blurs a bitmap with the configured radius and returns a new bitmap of the same size. Below
 * Android 12 the blur runs through a RenderScript intrinsic between two allocations. From Android
 * 12 on, the bitmap is recorded into a RenderNode carrying a blur RenderEffect. A HardwareRenderer
 * then draws that node into a single-image ImageReader, and the frame it produces is wrapped as a
 * bitmap. Each path releases its native objects in a finally block.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.HardwareRenderer
import android.graphics.PixelFormat
import android.graphics.RecordingCanvas
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.hardware.HardwareBuffer
import android.media.Image
import android.media.ImageReader
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.SdkVersion.Version

import sdk.SdkVersions

class BlurTransformation internal constructor(
    private val context: Context,
    private val radius: Int,
) {
    suspend fun transform(sourceBitmap: Bitmap): Bitmap {
        // Clamps to 0..25, the ceiling ScriptIntrinsicBlur accepts; for example, a radius of 40
        // blurs as 25 and -3 as 0, and both paths use the clamped value.
        val blurRadius = radius.coerceIn(0, 25)

        // Below Android 12 the blur falls back to RenderScript
        if (!SdkVersions.current.isAtLeast(Version.S)) {
            // The output bitmap matches the source's size and config, and its pixels are filled by
            // the script below.
            val output = sourceBitmap.config?.let { Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, it) }
            val rs = RenderScript.create(context)

            // Held as nullable vars so the finally block destroys only what was created before any
            // failure.
            var script: ScriptIntrinsicBlur? = null
            var tmpIn: Allocation? = null
            var tmpOut: Allocation? = null

            try {
                script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                tmpIn = Allocation.createFromBitmap(rs, sourceBitmap)
                tmpOut = Allocation.createFromBitmap(rs, output)
                script.setRadius(blurRadius.toFloat())
                script.setInput(tmpIn)
                script.forEach(tmpOut)
            } finally {
                // The allocations and the script are destroyed before the RenderScript context
                // that created them.
                tmpIn?.destroy()
                tmpOut?.destroy()
                script?.destroy()
                rs.destroy()
            }

            return output ?: error("Failed to blur bitmap.")
        }

        val renderNode = RenderNode("BlurEffect")
        val hardwareRenderer = HardwareRenderer()
        try {
            // Render target of the source bitmap's size, sampled and written by the GPU
            ImageReader.newInstance(
                sourceBitmap.width,
                sourceBitmap.height,
                PixelFormat.RGBA_8888,
                1,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE or HardwareBuffer.USAGE_GPU_COLOR_OUTPUT,
            ).use { imageReader ->
                // Assign the ImageReader surface as a render target
                hardwareRenderer.setSurface(imageReader.getSurface())
                // The renderer draws this node's display list into the surface set just above.
                hardwareRenderer.setContentRoot(renderNode)

                // Set the bounds of the RenderNode to match the target surface
                renderNode.setPosition(0, 0, imageReader.getWidth(), imageReader.getHeight())

                // Apply blur effect and draw the provided bitmap
                renderNode.apply {
                    // MIRROR tiling makes the blur sample reflected pixels past the edges, so the
                    // borders do not fade toward transparent.
                    setRenderEffect(
                        RenderEffect.createBlurEffect(
                            blurRadius.toFloat(),
                            blurRadius.toFloat(),
                            Shader.TileMode.MIRROR,
                        ),
                    )
                    val canvas: RecordingCanvas = beginRecording()
                    canvas.drawBitmap(sourceBitmap, 0f, 0f, null)
                    endRecording()
                }

                // Sync the properties to the HardwareRenderer and render into the surface
                hardwareRenderer
                    .createRenderRequest()
                    .setWaitForPresent(true)
                    .syncAndDraw()

                // Retrieve the next image and extract the HardwareBuffer
                val image: Image =
                    imageReader.acquireNextImage()
                        ?: error("Failed to acquire image from ImageReader.")
                // The reader was created with room for one image and one frame was drawn, so this
                // image holds the blurred result; use closes the image once its buffer has been
                // wrapped.
                return image.use { it: Image ->
                    val hardwareBuffer: HardwareBuffer =
                        it.hardwareBuffer
                            ?: error("Failed to get HardwareBuffer from Image.")

                    // Create a Bitmap from the HardwareBuffer supplied from the ImageReader
                    hardwareBuffer.use { buffer ->
                        Bitmap.wrapHardwareBuffer(buffer, null)
                            ?: error("Failed to create Bitmap from HardwareBuffer.")
                    }
                }
            }
        } finally {
            // Runs after the ImageReader is closed, on success or error, and frees the recorded
            // display list and the renderer's native resources.
            renderNode.discardDisplayList()
            hardwareRenderer.destroy()
        }
    }
}
