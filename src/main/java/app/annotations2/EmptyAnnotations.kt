/*
 * Annotations holding nothing: iteration is empty, every lookup fails, and it prints as EMPTY.
 */
package app.annotations2

import names.FqName

object EmptyAnnotations : Annotations {
    override fun isEmpty(): Boolean = true

    override fun iterator(): Iterator<Annotation2> = emptyList<Annotation2>().iterator()

    override fun findAnnotation(fqName: FqName): Annotation2? = null

    override fun toString(): String = "EMPTY"
}
