/*
 * Holds one shared DefaultMarker, created when this class is initialised.
 */
package app.markers;

public abstract class DefaultMarkerHolder {
    public static final DefaultMarker defaultInstance = new DefaultMarker();
}
