/*
 * Callback interface whose single method receives a ComponentActivity.
 */
package activity.listeners;

public interface ActivityAvailableListener {

    public abstract void onActivityAvailable(androidx.activity.ComponentActivity activity);
}
