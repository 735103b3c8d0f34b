/*
 * Holds a fixed snapshot of the four zoom values of a ZoomState. The from method copies them by
 * reading each getter once, and the getters return the stored fields. equals and hashCode compare
 * values bit by bit, so two snapshots with the same numbers behave as equal.
 */
package app.camera2;

import androidx.camera.core.ZoomState;

public final class ImmutableZoomState implements ZoomState {
    public final float zoomRatio;
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public final float linearZoom;

    public ImmutableZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    /**
     * Creates an {@link ImmutableZoomState} from a {@link ZoomState}.
     *
     * @param zoomState the zoom state to copy properties from.
     * @return the immutable zoom state.
     */
    public static ImmutableZoomState from(ZoomState zoomState) {
        // The four floats are copied as primitives at call time, so later changes to the source
        // object do not reach this snapshot.
        return new ImmutableZoomState(zoomState.getZoomRatio(), zoomState.getMaxZoomRatio(), zoomState.getMinZoomRatio(), zoomState.getLinearZoom());
    }

    @Override
    public final float getMaxZoomRatio() {
        return maxZoomRatio;
    }

    @Override
    public final float getLinearZoom() {
        return linearZoom;
    }

    @Override
    public final float getMinZoomRatio() {
        return minZoomRatio;
    }

    @Override
    public final float getZoomRatio() {
        return zoomRatio;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ImmutableZoomState) {
            ImmutableZoomState other = (ImmutableZoomState) o;
            // Comparing raw float bits instead of using == makes NaN equal to NaN and treats 0.0f
            // and -0.0f as different, which keeps equals consistent with hashCode.
            return Float.floatToIntBits(zoomRatio) == Float.floatToIntBits(other.zoomRatio)
                    && Float.floatToIntBits(maxZoomRatio) == Float.floatToIntBits(other.maxZoomRatio)
                    && Float.floatToIntBits(minZoomRatio) == Float.floatToIntBits(other.minZoomRatio)
                    && Float.floatToIntBits(linearZoom) == Float.floatToIntBits(other.linearZoom);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1, then for each field in turn multiplies by 1000003 and XORs in the field's
        // bits; int overflow simply wraps. For example, with all four fields 0.0f each XOR adds
        // nothing, so the result is 1000003 to the fourth power modulo 2^32.
        int h = 1;
        h *= 1000003;
        h ^= Float.floatToIntBits(zoomRatio);
        h *= 1000003;
        h ^= Float.floatToIntBits(maxZoomRatio);
        h *= 1000003;
        h ^= Float.floatToIntBits(minZoomRatio);
        h *= 1000003;
        h ^= Float.floatToIntBits(linearZoom);
        return h;
    }

    @Override
    public final String toString() {
        // Uses Java's default float formatting, so a ratio of one prints as zoomRatio=1.0.
        return "ImmutableZoomState{zoomRatio=" + zoomRatio + ", maxZoomRatio=" + maxZoomRatio + ", minZoomRatio="
                + minZoomRatio + ", linearZoom=" + linearZoom + "}";
    }
}
