/*
 * Deferred task that holds up to three untyped values and an opcode. When run, it performs the one
 * fixed call that the opcode selects: ad load or init error callbacks, webview and download steps,
 * metric dispatch, a BiConsumer call, listener registration, camera deadline scheduling, zoom
 * handling, or callback descriptor removal. Each case casts the fields to fixed types, so a
 * mismatch between opcode and stored objects only fails, with ClassCastException, when the task
 * runs.
 */
package com.unity3d.services.ads.operation.load;

import adload.AdPayload;

import android.util.ArrayMap;
import android.webkit.ValueCallback;

import androidx.camera.core.CameraControl;

import app.reflection.CaptureCallbackCombiner;

import camera.CameraEvent;
import camera.DeadlineController;
import camera.MemberCallerBase;
import camera.ZoomSettings;

import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.downloader.g_2;
import com.vungle.ads.internal.downloader.h_2;
import com.vungle.ads.internal.load.b_2$a;
import com.vungle.ads.internal.load.d_2$a;
import com.vungle.ads.internal.network.d_2;
import com.vungle.ads.internal.network.e_2;

import descriptors.CallbackDescriptor;

import java.io.File;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import metrics.GaugeReading;
import metrics.MetricEnvelope;
import metrics.MetricEnvelopeBuilder;
import metrics.NetworkReading;
import metrics.TraceReading;

import registry.CallbackRegistry;

import session.SessionListener;

import state.TrackedState;

import transport.MetricTransport;

import camera.zoom.e0_2;

import values.EntryValue;

import zoom.ZoomController;

public final class b_2 implements Runnable {

    public final Object d;
    public final Object f;
    public final Object c;
    public final int b;

    /**
     * Stores target in d, payload in f and extra in c; cases 0, 1, 3 to 7 and 9 to 11 read the
     * fields in this arrangement.
     */
    public b_2(Object target, Object payload, Object extra, int opcode) {
        this.b = opcode;
        this.d = target;
        this.f = payload;
        this.c = extra;
    }

    /**
     * Here the String goes to c and the last argument to f, which matches cases 2 and 8 that read
     * a String from c. The int still becomes the opcode.
     */
    public b_2(Object dispatch, String payload, int extra, Object delegate) {
        this.b = extra;
        this.d = dispatch;
        this.c = payload;
        this.f = delegate;
    }

    @Override
    public final void run() {
        // The opcode chosen at construction selects which deferred call runs.
        switch (b) {
            case 0:
                LoadOperationState.b((LoadOperationState) d, (UnityAds.UnityAdsLoadError) f, (String) c);
                break;
            case 1:
                SdkProperties.a((IUnityAdsInitializationListener) d, (UnityAds.UnityAdsInitializationError) f, (String) c);
                break;
            case 2:
                WebView.a((WebView) d, (String) c, (ValueCallback) f);
                break;
            case 3:
                h_2.a((h_2) d, (DownloadRequest) f, (g_2) c);
                break;
            case 4:
                b_2$a.a((com.vungle.ads.internal.load.b_2) d, (Throwable) f, (AdPayload) c);
                break;
            case 5:
                b_2$a.b((com.vungle.ads.internal.load.b_2) d, (AdPayload) f, (d_2) c);
                break;
            case 6:
                d_2$a.b((File) d, (File) f, (File) c);
                break;
            case 7:
                d_2$a.a((com.vungle.ads.internal.downloader.a_2) d, (DownloadRequest) f, (File) c);
                break;
            case 8:
                e_2.b((e_2) d, (String) c, (String) f);
                break;
            case 9:
                // Cases 9 to 11 differ only in which reading is set on a fresh envelope builder
                // before it is dispatched with the process state held in c.
                MetricTransport instance1 = (MetricTransport) d;
                MetricEnvelopeBuilder builder = MetricEnvelope.builder();
                builder.setGauge((GaugeReading) f);
                ApplicationProcessState applicationProcessState = (ApplicationProcessState) c;
                instance1.dispatch(builder, applicationProcessState);
                break;
            case 10:
                MetricTransport instance2 = (MetricTransport) d;
                MetricEnvelopeBuilder builder2 = MetricEnvelope.builder();
                builder2.setTrace((TraceReading) f);
                ApplicationProcessState applicationProcessState2 = (ApplicationProcessState) c;
                instance2.dispatch(builder2, applicationProcessState2);
                break;
            case 11:
                MetricTransport instance3 = (MetricTransport) d;
                MetricEnvelopeBuilder builder3 = MetricEnvelope.builder();
                builder3.setNetwork((NetworkReading) f);
                ApplicationProcessState applicationProcessState3 = (ApplicationProcessState) c;
                instance3.dispatch(builder3, applicationProcessState3);
                break;
            case 12:
                BiConsumer biConsumer = (BiConsumer) d;
                biConsumer.accept((String) c, (EntryValue) f);
                break;
            case 13:
                // The listener goes into both the callback set and the executor map. Registering
                // the same listener again leaves the set unchanged but replaces its executor in
                // the map.
                CallbackRegistry registry = ((MemberCallerBase) d).callbackRegistry;
                ((HashSet) registry.callbacks).add((SessionListener) c);
                ((ArrayMap) registry.executors).put((SessionListener) c, (Executor) f);
                break;
            case 14:
                DeadlineController instance = (DeadlineController) d;
                AtomicReference deadlineStamp = (AtomicReference) f;
                androidx.concurrent.futures.b_2 completer = (androidx.concurrent.futures.b_2) c;
                TrackedState trackedState = (TrackedState) deadlineStamp.get();
                // The deadline is three seconds from now: with the clock at 1,000,000 ms the state
                // is scheduled for 1,003,000 ms. The completer is then given null.
                long millis = TimeUnit.SECONDS.toMillis(3);
                instance.deadlines.schedule(System.currentTimeMillis() + millis, trackedState);
                completer.a((Object) null);
                break;
            case 15:
                ZoomController zoomController = (ZoomController) d;
                androidx.concurrent.futures.b_2 zoomCompleter = (androidx.concurrent.futures.b_2) f;
                H.b_2 zoomState = (H.b_2) c;
                // When the controller is inactive, the ratio is forced to 1.0 under the settings
                // lock, and the state is rebuilt inside that same lock so it reflects the reset.
                // The state is published after the lock is released, and the completer receives a
                // cancellation exception. Otherwise the state's a value and the completer go to
                // the zoom handler, and the session is refreshed.
                if (!zoomController.active) {
                    synchronized (((ZoomSettings) zoomController.currentZoom)) {
                        ((ZoomSettings) zoomController.currentZoom).setZoomRatio(1.0f);
                        zoomState = H.b_2.e((ZoomSettings) zoomController.currentZoom);
                    }
                    zoomController.publishState(zoomState);
                    zoomCompleter.b(new CameraControl.OperationCanceledException("Camera is not active."));
                    break;
                } else {
                    ((e0_2) zoomController.zoomHandler).b(zoomState.a, zoomCompleter);
                    ((MemberCallerBase) zoomController.cameraControl).refreshSession();
                    break;
                }
            default:
                // Any opcode above 15, or a negative one, lands here and removes the descriptor in
                // c from the combiner's collection.
                CaptureCallbackCombiner captureCallbackCombiner = (CaptureCallbackCombiner) d;
                Objects.toString((CameraEvent) f);
                captureCallbackCombiner.descriptors.remove((CallbackDescriptor) c);
                break;
        }
    }
}
