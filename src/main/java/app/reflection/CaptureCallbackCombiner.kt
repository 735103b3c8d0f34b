/*
 * Optionally wraps camera capture callbacks so that each capture's result future is recorded in
 * `descriptors`. `combineAll` then joins every recorded future into one transformed future, and
 * `cancelAll` cancels them all. Callbacks must be wrapped before `combineAll` is called for their
 * futures to be included.
 */
package app.reflection

import adapters.FunctionAdapter
import android.hardware.camera2.CameraCaptureSession
import camera.zoom.CaptureFuture
import camera.zoom.CombinedCaptureCallback
import camera.zoom.ResultTransform
import capture.CaptureResultFuture
import com.unity3d.services.ads.operation.load.b_2
import futures.FutureUtils
import futures.ImmediateFuture
import futures.ListCombiner
import utils.DimensionUtils
import java.util.Arrays
import java.util.Collections
import java.util.LinkedList
import java.util.Objects

class CaptureCallbackCombiner {
    /**
     * By default the record list is a synchronized list.
     */
    constructor(tracking: Boolean) : this(Collections.synchronizedList(mutableListOf()), tracking)

    constructor(descriptors: MutableList<Any?>, tracking: Boolean) {
        this.descriptors = descriptors
        this.tracking = tracking
    }

    fun wrapCallback(captureCallback: CameraCaptureSession.CaptureCallback?): CameraCaptureSession.CaptureCallback? {
        // With tracking off, the caller's callback is returned as given, possibly null, and
        // nothing is recorded.
        if (!tracking) {
            return captureCallback
        }
        val captureFuture = CaptureFuture(2)
        val future = captureFuture.future as CaptureResultFuture
        descriptors.add(future)
        future.addListener(
            b_2(this, captureFuture, future, 16),
            DimensionUtils.executor()
        )
        // The capture future comes first in the combined callback, followed by the caller's
        // callback, which may be null.
        val callbacksToCombine = Arrays.asList<CameraCaptureSession.CaptureCallback?>(
            captureFuture,
            captureCallback
        )
        return CombinedCaptureCallback(callbacksToCombine)
    }

    fun combineAll(): CaptureResultFuture {
        // When nothing was recorded, the ready-made future is returned and no combining takes
        // place.
        if (descriptors.isEmpty()) {
            return ImmediateFuture.created
        }
        // Later wraps do not change this combination, because it works on a snapshot of the list.
        val futuresCopy = ArrayList(descriptors)
        val future = ListCombiner(ArrayList(futuresCopy), false, DimensionUtils.executor())
        val transformed = FutureUtils.transform(
            future,
            FunctionAdapter(ResultTransform(10), 7),
            DimensionUtils.executor()
        )
        return FutureUtils.wrap(transformed)
    }

    fun cancelAll() {
        // The loop cancels a copy of the list; a null entry makes requireNonNull throw.
        val futureListCopy = LinkedList<Any?>(descriptors)
        while (!futureListCopy.isEmpty()) {
            val descriptorsFuture = futureListCopy.poll() as CaptureResultFuture?
            Objects.requireNonNull(descriptorsFuture)
            descriptorsFuture!!.cancel(true)
        }
    }

    val descriptors: MutableList<Any?>
    val tracking: Boolean
}
