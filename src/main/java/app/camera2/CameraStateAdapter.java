/*
 * Forwards every CameraStateSource call unchanged to a wrapped CaptureSource, so a capture source
 * can stand in wherever a camera state source is expected; the adapter keeps no state of its own.
 */
package app.camera2;

import app.camera.CameraStateSource;

import app.core.CaptureSource;
import app.core.CameraConfig;

import app.meta.CaptureResult;

/**
 * Adapts a {@link CaptureSource} to {@link CameraStateSource}.
 *
 */
public final class CameraStateAdapter implements CameraStateSource {
    public final CaptureSource mDelegate;

    /**
     * The delegate is stored as given with no null check, so a null delegate only fails when a
     * method is first called.
     */
    public CameraStateAdapter(CaptureSource delegate) {
        mDelegate = delegate;
    }

    @Override
    public final void onCaptureResult(CaptureResult result) {
        mDelegate.onCaptureResult(result);
    }

    @Override
    public final CameraConfig getConfig() {
        return mDelegate.getConfig();
    }

    @Override
    public final long getTimestamp() {
        return mDelegate.getTimestamp();
    }
}
