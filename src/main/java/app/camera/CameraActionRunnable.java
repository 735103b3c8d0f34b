/*
 * Handles a camera session error in one of four ways chosen by mode, each casting the stored
 * target to its own type. Mode 0 restarts a capture use case that has a camera: it pauses its
 * capture registry, aborts and requeues an unfinished request, rebuilds the pipeline and session
 * settings, then resumes the registry. Mode 1 acts only when b() returns non-null. Mode 2 relays
 * the error to every registered listener. The default mode regenerates a fragment binding's
 * session settings and, if a camera task exists and MeteringRepeating is attached, hands the
 * camera a METERING_REPEATING task.
 */
package app.camera;

import androidx.camera.camera2.internal.i;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.c_2;
import androidx.camera.core.impl.UseCaseConfigFactory;

import app.registrar.NavigationExtensions;

import camera.zoom.CameraTask;
import camera.zoom.FragmentBinding;
import camera.zoom.SurfaceSpec;

import capture.CaptureCallbackHolder;
import capture.CaptureRegistry;
import capture.CaptureRequest2;

import concurrent.CallbackFutures;

import futures.CaptureFuture;

import session.CaptureSettings;
import session.OutputSettings;
import session.SessionCallbacks;
import session.SessionErrorListener;
import session.SessionSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

public final class CameraActionRunnable implements SessionErrorListener {
    public final int mode;
    /**
     * Untyped; it must be a CaptureUseCase for mode 0, a c_2 for mode 1, a SessionCallbacks for
     * mode 2 and a FragmentBinding otherwise, or the cast throws ClassCastException.
     */
    public final Object target;

    public CameraActionRunnable(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onSessionError(SessionSettings settings) {
        switch (this.mode) {
            case 0:
                final CaptureUseCase captureUseCase = (CaptureUseCase) this.target;
                // With no camera, the error is ignored and nothing is paused or rebuilt.
                if (captureUseCase.getCamera() != null) {
                    // Abort the in-flight capture silently and requeue it before rebuilding the pipeline.
                    CaptureRegistry captureRegistry = captureUseCase.captureRegistry;
                    captureRegistry.getClass();
                    NavigationExtensions.checkMainThread();
                    // The registry stays paused through the abort, the requeue and the rebuild,
                    // and is unpaused only after the new session settings are applied and the
                    // reset is notified.
                    captureRegistry.paused = true;
                    final CaptureRequest2 captureRequest2 = captureRegistry.currentRequest;
                    if (captureRequest2 != null) {
                        NavigationExtensions.checkMainThread();
                        // A request whose result is already done is left as it is and is not
                        // requeued.
                        if (!captureRequest2.result.future.isDone()) {
                            ImageCaptureException imageCaptureException = new ImageCaptureException("The request is aborted silently and retried.", null);
                            NavigationExtensions.checkMainThread();
                            captureRequest2.aborted = true;
                            CaptureFuture captureFuture = captureRequest2.captureFuture;
                            // A missing capture future fails here, before the callback or the
                            // completion is touched.
                            Objects.requireNonNull(captureFuture);
                            captureFuture.cancel(true);
                            // The caller's callback sees the abort error first, and the completion
                            // then resolves with null rather than an exception.
                            captureRequest2.callback.onError(imageCaptureException);
                            captureRequest2.completion.set(null);
                            final CaptureCallbackHolder captureCallbackHolder = captureRequest2.callbackHolder;
                            final CaptureRegistry captureRegistry2 = captureRequest2.registry;
                            captureRegistry2.getClass();
                            NavigationExtensions.checkMainThread();
                            // addFirst puts the aborted request's holder at the head of the queue,
                            // ahead of requests that were already waiting.
                            captureRegistry2.pendingRequests.addFirst(captureCallbackHolder);
                            captureRegistry2.issueNextRequest();
                        }
                    }
                    // The old pipeline is cleared before a new one is created from the camera id,
                    // the current settings and the stream settings.
                    captureUseCase.clearPipeline(true);
                    final Object sessionSettings = (captureUseCase.sessionBuilder = captureUseCase.createPipeline(captureUseCase.getCameraId(), (CaptureSettings) captureUseCase.currentSettings, captureUseCase.streamSettings)).build();
                    final ArrayList arrayList = new ArrayList();
                    Objects.requireNonNull(sessionSettings);
                    arrayList.add(sessionSettings);
                    captureUseCase.updateSessionSettings(Collections.unmodifiableList(arrayList));
                    captureUseCase.notifyReset();
                    CaptureRegistry captureRegistry3 = captureUseCase.captureRegistry;
                    captureRegistry3.getClass();
                    NavigationExtensions.checkMainThread();
                    captureRegistry3.paused = false;
                    captureRegistry3.issueNextRequest();
                    return;
                }
                return;
            case 1:
                final c_2 useCase = (c_2) this.target;
                if (useCase.b() != null) {
                    useCase.C((OutputSettings) useCase.f, useCase.g);
                    useCase.n();
                    return;
                }
                return;
            case 2:
                // Each registered listener gets the same settings in iteration order; one that
                // throws stops delivery to the rest.
                Iterator it = ((SessionCallbacks) this.target).errorListeners.iterator();
                while (it.hasNext()) {
                    ((SessionErrorListener) it.next()).onSessionError(settings);
                }
                return;
            default:
                final FragmentBinding fragmentBinding = (FragmentBinding) this.target;
                // The binding's session settings are regenerated even when no camera task exists.
                fragmentBinding.sessionSettings = fragmentBinding.createSessionSettings();
                final CameraTask cameraTask = (CameraTask) fragmentBinding.task;
                if (cameraTask != null) {
                    final i camera = cameraTask.camera;
                    camera.getClass();
                    boolean attached = false;
                    try {
                        // get waits for the attachment check's result; an interruption or a failed
                        // check becomes an unchecked RuntimeException.
                        attached = ((Boolean) CallbackFutures.getFuture(new CameraTask(camera, 2)).delegate.get()).booleanValue();
                    } catch (InterruptedException | ExecutionException e) {
                        throw new RuntimeException("Unable to check if MeteringRepeating is attached.", e);
                    }
                    if (attached) {
                        // The name, settings and surface spec below are read from camera.z at this
                        // point, after the regeneration above.
                        final FragmentBinding attachState = camera.z;
                        final SessionSettings attachedSettings = (SessionSettings) attachState.sessionSettings;
                        final String name = i.v(attachState);
                        final SurfaceSpec surfaceSpec = (SurfaceSpec) attachState.surfaceSpec;
                        final List singletonList = Collections.singletonList(UseCaseConfigFactory.CaptureType.METERING_REPEATING);
                        camera.d.execute(new androidx.camera.camera2.internal.b_2(camera, name, attachedSettings, surfaceSpec, null, singletonList));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
