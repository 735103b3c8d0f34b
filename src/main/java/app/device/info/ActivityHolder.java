/*
 * Holds an activity through a weak reference, so keeping this holder does not stop the activity
 * from being garbage collected.
 */
package app.device.info;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public final class ActivityHolder {

    public WeakReference<AppCompatActivity> activityRef;

    /**
     * Returns null both when no reference has been set and when the activity has already been
     * collected.
     */
    public final AppCompatActivity getActivity() {
        WeakReference<AppCompatActivity> weakReference = this.activityRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }
}
