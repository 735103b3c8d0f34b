package app.collections;

import mapping.MappedMarker;

import java.util.List;

/**
 * Joins List with MappedMarker; it declares no members of its own.
 */
public interface ExtendedList extends List, MappedMarker {
}
