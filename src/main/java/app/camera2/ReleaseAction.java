/*
 * Runs one of three release steps when accepted, chosen by kind, and ignores the argument passed
 * to accept. Kind 0 releases a Surface and then its SurfaceTexture. Kind 1 and every other value
 * close an OutputConfig and take its Surface out of a provider's surface map, removing that
 * surface from the provider's SurfaceConfig when one was mapped. The types of primary and
 * secondary depend on kind, so callers must pass matching objects or the casts throw
 * ClassCastException.
 */
package app.camera2;

import app.processing.OutputConfig;
import app.processing.SurfaceConfig;
import app.processing.SurfaceProvider;

import app.effects.ExtraSurfaceProvider;

import app.checks.Preconditions;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.util.Consumer;

/**
 * Releases a surface with its texture, or closes an output and removes its surface,
 * depending on {@link #kind}.
 */
public final class ReleaseAction implements Consumer {

    /**
     * 0 means surface and texture, 1 means a SurfaceProvider output, and any other value means an
     * ExtraSurfaceProvider output.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public ReleaseAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            // The surface is released before the texture that backs it.
            case 0:
                ((Surface) this.primary).release();
                ((SurfaceTexture) this.secondary).release();
                return;
            case 1:
                SurfaceProvider surfaceProvider = (SurfaceProvider) this.primary;
                OutputConfig outputConfig = (OutputConfig) this.secondary;
                outputConfig.close();
                // The output is closed before its surface is looked up, so closing happens even
                // when no surface was registered; a missing entry ends the step here.
                Surface surface = (Surface) surfaceProvider.surfaces.remove(outputConfig);
                if (surface != null) {
                    SurfaceConfig surfaceConfig = surfaceProvider.config;
                    Preconditions.checkArgument(true, surfaceConfig.width);
                    Preconditions.checkNotNull(surfaceConfig.height);
                    surfaceConfig.removeSurface(surface, true);
                    return;
                }
                return;
            // Same steps as case 1, except that primary is an ExtraSurfaceProvider.
            default:
                ExtraSurfaceProvider extraSurfaceProvider = (ExtraSurfaceProvider) this.primary;
                OutputConfig outputConfig2 = (OutputConfig) this.secondary;
                outputConfig2.close();
                Surface surface2 = (Surface) extraSurfaceProvider.surfaces.remove(outputConfig2);
                if (surface2 != null) {
                    SurfaceConfig surfaceConfig2 = extraSurfaceProvider.config;
                    Preconditions.checkArgument(true, surfaceConfig2.width);
                    Preconditions.checkNotNull(surfaceConfig2.height);
                    surfaceConfig2.removeSurface(surface2, true);
                    return;
                }
                return;
        }
    }
}
