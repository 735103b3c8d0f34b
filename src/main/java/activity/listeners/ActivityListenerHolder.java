/*
 * Shared holder pairing a concurrent listener set with a volatile activity reference that other
 * threads can read.
 */
package activity.listeners;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityListenerHolder {

    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
    public volatile androidx.activity.ComponentActivity currentActivity;
}
