/*
 * An AnnotationSet implementation that declares no members of its own.
 */
package app.markers;

import annotations.AnnotationSet;

public final class DefaultMarker implements AnnotationSet {
}
