/*
 * Adapts many single-method SDK and library interfaces with one class. The mode picks the branch
 * in create, apply and extract, while the other callbacks ignore it and each delegate to one fixed
 * static helper. create builds a component from a Firebase registrar. apply turns its argument
 * into bytes or an SDK-derived value. extract reads a descriptive string from a Context. process
 * hands a newly made Surface to a processing request. The PreviewView constructor always sets mode
 * 7 and keeps nothing of the view.
 */
package app.camera;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.view.PreviewView;

import camera.zoom.FragmentBinding;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.tl;
import com.applovin.impl.tr;
import com.applovin.impl.ub;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import component.ComponentFactory;

import deferred.DeferredValue;

import encoding.JsonEncoder;

import events.EventPayload;

import function.MapFunction;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.charset.Charset;
import java.util.List;

import platform.VersionExtractor;

import proto.ProtoMessage;

import provider.ValueProvider;

import surface.SurfaceReleaser;

import transform.Transformer;

import utils.DimensionUtils;

public final class SdkCallbackAdapter implements MapFunction, ValueProvider, Transformer, Processor, ComponentFactory, ub.b_2, INativeTokenGeneratorListener, IInvocationCallbackInvoker, com.vungle.ads.internal.util.e_2, DeferredValue, VersionExtractor {
    /**
     * Values not named in a switch fall to its default, so mode 7 makes create use
     * FirebasePerfRegistrar, apply call toByteArray and extract report the device type.
     */
    public final int mode;

    public SdkCallbackAdapter(int value) {
        this.mode = value;
    }

    public SdkCallbackAdapter(PreviewView view) {
        this.mode = 7;
    }

    @Override // com.applovin.impl.ub.b_2
    public void a(Object obj) {
        // An object of any other type raises ClassCastException before the helper is reached.
        tr.d((com.applovin.impl.adview.b_2) obj);
    }

    @Override
    public Object create(FragmentBinding binding) {
        // Modes 2 to 4 pick the three TransportRegistrar factories, 6 the installations registrar,
        // and every other mode the performance registrar.
        switch (this.mode) {
            case 2:
                return TransportRegistrar.c(binding);
            case 3:
                return TransportRegistrar.b(binding);
            case 4:
                return TransportRegistrar.a(binding);
            case 6:
                return FirebaseInstallationsRegistrar.a(binding);
            default:
                return FirebasePerfRegistrar.a(binding);
        }
    }

    @Override // com.vungle.ads.internal.util.e_2
    public ObjectInputStream provideObjectInputStream(InputStream in) {
        return com.vungle.ads.internal.util.f_2.a(in);
    }

    @Override // com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
    public void invokeCallback(Invocation invocation) {
        SharedInstances.a(invocation);
    }

    @Override // com.unity3d.services.ads.token.INativeTokenGeneratorListener
    public void onReady(String token) {
        // The token goes straight to InMemoryTokenStorage whatever the mode.
        InMemoryTokenStorage.a(token);
    }

    @Override
    public Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                List list = (List) obj;
                CaptureDefaults defaults = CaptureUseCase.defaults;
                return null;
            case 1:
                // Returns the UTF-8 bytes of the encoded JSON text, not the text itself.
                return JsonEncoder.INSTANCE.encode((EventPayload) obj).getBytes(Charset.forName("UTF-8"));
            case 11:
                // Modes 11 to 20 each call a different static helper on the same class with the tl
                // argument; mode 21 uses the native ad class instead.
                return com.applovin.impl.sdk.ad.b_2.C((tl) obj);
            case 12:
                return com.applovin.impl.sdk.ad.b_2.G((tl) obj);
            case 13:
                return com.applovin.impl.sdk.ad.b_2.x((tl) obj);
            case 14:
                return com.applovin.impl.sdk.ad.b_2.I((tl) obj);
            case 15:
                return com.applovin.impl.sdk.ad.b_2.y((tl) obj);
            case 16:
                return com.applovin.impl.sdk.ad.b_2.R((tl) obj);
            case 17:
                return com.applovin.impl.sdk.ad.b_2.P((tl) obj);
            case 18:
                return com.applovin.impl.sdk.ad.b_2.N((tl) obj);
            case 19:
                return com.applovin.impl.sdk.ad.b_2.O((tl) obj);
            case 20:
                return com.applovin.impl.sdk.ad.b_2.B((tl) obj);
            case 21:
                return AppLovinNativeAdImpl.x((tl) obj);
            default:
                // Every mode without its own case, including 7, expects a ProtoMessage and returns
                // its serialised bytes.
                return ((ProtoMessage) obj).toByteArray();
        }
    }

    @Override
    public Object get() {
        // Every call throws, whatever the mode, so this never yields a value.
        throw new IllegalStateException();
    }

    // Supplies a detached placeholder surface sized to the requested resolution.
    @Override
    public void process(ProcessingRequest processingRequest) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        // A 1280x720 request gives the texture a default buffer of 1280 by 720.
        surfaceTexture.setDefaultBufferSize(processingRequest.resolution.getWidth(), processingRequest.resolution.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The releaser is given both the Surface and its texture, since this method keeps no
        // reference to either once it returns.
        processingRequest.provideSurface(surface, DimensionUtils.directExecutor(), new SurfaceReleaser(0, surface, surfaceTexture));
    }

    @Override
    public String extract(Context context) {
        switch (this.mode) {
            case 27:
                {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    // A target SDK of 34 becomes the text "34"; with no ApplicationInfo an empty
                    // string is returned instead.
                    return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                }
            case 28:
                {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
                }
            default:
                // Features are tested in a fixed order and the first match wins, so a device
                // reporting both television and watch gives "tv"; a device with none gives an
                // empty string.
                return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv"
                        : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch"
                        : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto"
                        : context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded"
                        : "";
        }
    }
}
