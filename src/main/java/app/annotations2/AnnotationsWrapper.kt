/*
 * Annotations backed by either a list or a single FqName, picked by a kind tag that the secondary
 * constructors set to 0 or 1. Kind 0 hands emptiness, iteration, lookup and printing to the list,
 * while kind 1 iterates nothing yet still answers lookups for its one name.
 */
package app.annotations2

import matching.AnnotationMatch
import names.FqName

internal class AnnotationsWrapper private constructor(
    private val kind: Int,
    private val value: Any,
) : Annotations {
    constructor(annotations: List<Annotation2>) : this(0, annotations)
    constructor(fqNameToMatch: FqName) : this(1, fqNameToMatch)

    override fun isEmpty(): Boolean = when (kind) {
        0 -> (value as List<*>).isEmpty()
        else -> false
    }

    override fun iterator(): Iterator<Annotation2> = when (kind) {
        @Suppress("UNCHECKED_CAST")
        0 -> (value as List<Annotation2>).iterator()
        else -> emptyList<Annotation2>().iterator()
    }

    /**
     * Kind 1 returns the shared AnnotationMatch only for an FqName equal to the stored one, even
     * though its iterator is empty and isEmpty reports false.
     */
    override fun findAnnotation(fqName: FqName): Annotation2? = when (kind) {
        0 -> super.findAnnotation(fqName)
        else -> if (fqName == value) AnnotationMatch else null
    }

    override fun toString(): String = when (kind) {
        0 -> (value as List<*>).toString()
        else -> super.toString()
    }
}
