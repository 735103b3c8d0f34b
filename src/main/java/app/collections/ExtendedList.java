/*
 * Combines java.util.List with Kotlin's mapped-collection marker, declaring no members of its own.
 */
package app.collections;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.List;

public interface ExtendedList extends List, KMappedMarker {
}
