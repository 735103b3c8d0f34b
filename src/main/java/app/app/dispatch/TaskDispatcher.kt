/*
 * Runs deferred work through a single Runnable that carries an integer kind, a target and a
 * payload. run casts the target and payload to the types that kind expects and then acts on them.
 * The kinds cover GL surface setup for preview and processing, delivery of capture outcomes,
 * future chaining for background work, observer dispatch and a few calls that are passed straight
 * on to other classes. Kinds 9 and 7 post new TaskDispatchers of kinds 12 and 13, which moves a
 * capture outcome off the main thread and onto the callback executor. A kind paired with the wrong
 * target or payload types fails with ClassCastException.
 */
package app.dispatch

import actions.SurfaceAction
import async.CancelableFuture
import app.camera.ImageResource
import camera.OutputSnapshot
import camera.PendingEvent
import camera.PendingResult
import app.camera.ProcessingRequest
import app.camera.Processor
import capture.CaptureCallbackHolder
import capture.CaptureHolder
import capture.CaptureRegistry
import capture.CaptureRequest2
import capture.CaptureTask
import checks.PromptUtils
import consumers.EventConsumer
import foreground.ForegroundTask
import futures.CancelledState
import gl.GlChecks
import listenable.InnerFuture
import listeners.ResultListener
import logging.Logger2
import observers.Dispatcher
import observers.ObserverAdapter
import observers.StateChange
import app.common.DelegatingHolder
import preview.PreviewSurfaceProvider
import preview.TextureListener
import properties.PropertyWriter
import app.work.tasks.Initializer
import runtime.ClientInfo
import runtime.Diagnostics
import shared.EventPayload
import shared.LifecycleHolder
import surfaces.OutputConfig
import surfaces.SurfaceCallback
import surfaces.SurfaceProvider
import surfaces.TextureCallback
import tasks.TaskRunnable
import threads.ThreadChecks
import tokens.TokenOwner
import work.CancellationToken
import work.FutureOwner
import work.ListenerHub

import android.graphics.Bitmap

import androidx.camera.core.ImageCaptureException
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.google.android.datatransport.Priority
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.internal.session.UnclosedAdDetector

import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.PhotoCapturedCallback
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.PhotoCaptureErrorCallback

import java.util.HashMap
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

// Shared Runnable: `kind` selects which deferred action runs on `target` with `payload`.
class TaskDispatcher(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    /**
     * The casts are checked only when a branch runs, so any code that builds a TaskDispatcher must
     * pair each kind with the target and payload types that its branch casts to.
     */
    override fun run() {
        val t = target
        val p = payload
        when (kind) {
            28 -> {
                val worker = t as ConstraintTrackingWorker; val future = p as InnerFuture
                // Both the check of worker.d and the completion of worker.f happen under the
                // worker.c lock, so no other code that takes the same lock can change the flag
                // between the check and the completion.
                synchronized(worker.c) { if (worker.d) worker.f.i(androidx.work.l_2()) else worker.f.k(future) }
            }
            27 -> PropertyWriter.write(t as PropertyWriter, p as HashMap<*, *>)
            26 -> { val provider = t as PreviewSurfaceProvider
                val config = p as OutputConfig
                // The surface comes from the config, and its SurfaceAction of kind 2 is bound to
                // the glExecutor. The surface is stored in outputSurfaces under its config, so a
                // second request with an equal config replaces the first entry.
                val surface = config.getSurface(provider.glExecutor, SurfaceAction(2, provider, config))
                provider.renderer.registerSurface(surface); provider.outputSurfaces[config] = surface }
            25 -> { val provider = t as PreviewSurfaceProvider
                // inputCount is incremented before the GL checks run, so it still counts this
                // request if either check throws.
                provider.inputCount++
                val request = p as ProcessingRequest
                val config = provider.renderer
                GlChecks.checkInitialized(true, config.initialized)
                GlChecks.checkGlThread(config.glThread)
                // The request's primary flag picks the texture name. The buffer is then sized to
                // the request's resolution, for example 1920 by 1080.
                val texId = if (request.primary) config.primaryTextureName else config.secondaryTextureName
                val texture = android.graphics.SurfaceTexture(texId)
                texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
                val surface = android.view.Surface(texture)
                val listener = TextureListener(provider, texture, surface)
                request.provideSurface(surface, provider.glExecutor, listener)
                // Only a secondary texture gets a frame-available listener in this branch, and
                // that listener's callbacks arrive on glHandler.
                if (request.primary) provider.primaryTexture = texture
                else { provider.secondaryTexture = texture; texture.setOnFrameAvailableListener(provider, provider.glHandler) } }
            // The consumer is read from the AtomicReference when the task runs, not when it is
            // posted, so a later replacement of the consumer still takes effect.
            24 -> ((p as AtomicReference<*>).get() as EventConsumer).accept(OutputSnapshot(t as OutputConfig))
            23 -> { val provider = t as SurfaceProvider
                provider.inputCount++
                val config = provider.renderer
                GlChecks.checkInitialized(true, config.initialized)
                GlChecks.checkGlThread(config.glThread)
                val tex = android.graphics.SurfaceTexture(config.textureName)
                val request = p as ProcessingRequest
                tex.setDefaultBufferSize(request.resolution.width, request.resolution.height)
                val surface = android.view.Surface(tex)
                // The info listener, a TaskRunnable of kind 6, is registered before the surface is
                // provided. The frame listener is attached only after provideSurface returns.
                request.setInfoListener(provider.glExecutor, TaskRunnable(6, provider, request))
                request.provideSurface(surface, provider.glExecutor, TextureCallback(provider, request, tex, surface))
                tex.setOnFrameAvailableListener(provider, provider.glHandler) }
            22 -> { val provider = t as SurfaceProvider
                val config = p as OutputConfig
                val surface = config.getSurface(provider.glExecutor, SurfaceAction(1, provider, config))
                // This branch matches kind 26, except that it builds a SurfaceAction of kind 1 for
                // a SurfaceProvider.
                provider.renderer.registerSurface(surface); provider.outputSurfaces[config] = surface }
            21 -> (t as SurfaceProvider).callbacks.add(p as SurfaceCallback)
            20 -> { val task = t as ForegroundTask; val future = p as androidx.work.impl.utils.futures.b_2<Any?>
                // If the task's future is already cancelled, the payload future is cancelled as
                // well. Otherwise the payload future is set to follow the worker's foreground-info
                // future.
                if (task.future.value is CancelledState) future.cancel(true)
                else future.k(task.worker.getForegroundInfoAsync()) }
            19 -> { val listeners = t as List<ResultListener>; val result = p as ResultOwner
                // currentResult is read again for each listener, so listeners can see different
                // values if the result changes during the loop.
                listeners.forEach { it.onResult(result.currentResult) } }
            18 -> Store.a(t as Int?, p as String?)
            // The target future is completed with null before the payload future is cancelled.
            17 -> { (t as androidx.concurrent.futures.b_2<Any?>).a(null); (p as CancelableFuture).cancel(true) }
            16 -> { val observer = t as ObserverAdapter
                // The active flag is checked when the task runs, so a state change that was posted
                // before deactivation is dropped.
                if (observer.active.get()) observer.observer.onStateChanged((p as StateChange).state) }
            15 -> ((t as LifecycleHolder).observable as androidx.lifecycle.M_2<*>).removeObserver(p as ObserverAdapter)
            14 -> { val owner = t as TokenOwner
                val payloadOwner = p as CancellationToken
                owner.launcher.stop(payloadOwner, 3) }
            // A missing callback throws IllegalStateException instead of reporting the error.
            13 -> { val cb = (t as CaptureCallbackHolder).callback ?: throw IllegalStateException("One and only one callback is allowed.")
                cb.onError(p as ImageCaptureException) }
            12 -> { val cb = Objects.requireNonNull((t as CaptureCallbackHolder).callback)
                val uri = (p as DelegatingHolder).savedUri as android.net.Uri?
                if (uri != null) { (cb.capturedCallback as PhotoCapturedCallback).invoke(uri); Logger2.logAt(LogLevel.DEBUG) }
                else { Logger2.logAt(LogLevel.ERROR); (cb.errorCallback as PhotoCaptureErrorCallback).invoke() } }
            11 -> (t as CaptureRegistry).pending.remove(p as CaptureRequest2)
            // Kinds 10, 9, 8 and 7 all require the main thread and do nothing further when the
            // request is aborted.
            10 -> { val holder = (t as CaptureHolder).request; ThreadChecks.checkMainThread()
                if (!holder.aborted) { val callbacks = holder.callbacks
                    // The bitmap is handed to the callbacks executor as a CaptureTask with mode 1.
                    callbacks.executor.execute(CaptureTask(callbacks, p as Bitmap, 1)) } }
            9 -> { val holder = (t as CaptureHolder).request; ThreadChecks.checkMainThread()
                // This check fails unless the completion future is already done. After marking the
                // final result, the branch posts kind 12 on the callbacks executor.
                if (!holder.aborted) { PromptUtils.checkState("onImageCaptured() must be called before onFinalResult()", holder.completion.future.isDone())
                    holder.markFinalResult()
                    val callbacks = holder.callbacks
                    callbacks.executor.execute(TaskDispatcher(12, callbacks, p as DelegatingHolder)) } }
            8 -> { val holder = (t as CaptureHolder).request; ThreadChecks.checkMainThread()
                val resource = p as ImageResource
                if (!holder.aborted) { PromptUtils.checkState("onImageCaptured() must be called before onFinalResult()", holder.completion.future.isDone())
                    holder.markFinalResult()
                    val callbacks = holder.callbacks
                    // The resource is passed on as a CaptureTask with mode 0.
                    callbacks.executor.execute(CaptureTask(callbacks, resource, 0)) }
                else resource.close() }
            7 -> { val holder = (t as CaptureHolder).request; ThreadChecks.checkMainThread()
                if (!holder.aborted) { PromptUtils.checkState("onImageCaptured() must be called before onFinalResult()", holder.completion.future.isDone())
                    holder.markFinalResult()
                    val error = p as ImageCaptureException
                    ThreadChecks.checkMainThread()
                    val callbacks = holder.callbacks
                    // The error is posted as kind 13, which throws if the holder has no callback.
                    callbacks.executor.execute(TaskDispatcher(13, callbacks, error)) } }
            6 -> { val initializer = t as Initializer
                // A send failure is swallowed so that countDown always runs and threads waiting on
                // the latch are released.
                try { Diagnostics.getInstance().sender.send((initializer.transport.context as ClientInfo).withPriority(Priority.HIGHEST), 1) } catch (_: Exception) {}
                (p as CountDownLatch).countDown() }
            5 -> { val owner = t as FutureOwner; val future = p as androidx.work.impl.utils.futures.b_2<*>
                // This branch only passes on cancellation. If the owner's future is not cancelled,
                // the payload future is left untouched.
                if (owner.resultFuture.value is CancelledState) future.cancel(true) }
            4 -> { val hub = t as ListenerHub; val payloadOwner = p as EventPayload
                // The listeners are iterated while holding hub.lock, and each one is called with
                // the payload and false.
                synchronized(hub.lock) { hub.listeners.forEach { it.onExecuted(payloadOwner, false) } } }
            3 -> (t as Processor).process(p as ProcessingRequest)
            // Kinds 1 and 2 swap the usual roles: the payload is the Dispatcher and the target is
            // the item it dispatches.
            2 -> (p as Dispatcher).dispatch(t as PendingResult)
            1 -> (p as Dispatcher).dispatch(t as PendingEvent)
            // Kind 0 passes the ad and its error straight to a static helper. Any kind not listed
            // here, including negative kinds and kinds above 28, falls through to the detector
            // call.
            0 -> LevelPlayNativeAd.e(t as LevelPlayNativeAd, p as IronSourceError)
            else -> UnclosedAdDetector.c(t as UnclosedAdDetector, p as String)
        }
    }
}
