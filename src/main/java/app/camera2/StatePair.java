package app.camera2;

import app.core.CameraState;

/**
 * Holds a previous and a current camera state.
 *
 */
public final class StatePair {
    /**
     * Both fields can be reassigned and are null until set.
     */
    public CameraState mPreviousState;
    public CameraState mCurrentState;
}
