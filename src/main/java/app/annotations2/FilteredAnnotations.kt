/*
 * Wraps another Annotations and hides each annotation whose FqName fails the filter; annotations
 * with a null FqName are hidden too.
 */
package app.annotations2

import names.FqName

internal class FilteredAnnotations(
    private val delegate: Annotations,
    private val fqNameFilter: FqNameFilter
) : Annotations {
    // Returns true when no delegate annotation passes the filter.
    override fun isEmpty(): Boolean =
        delegate.none { it.fqName.let { name -> name != null && fqNameFilter(name) } }

    override fun iterator(): Iterator<Annotation2> =
        delegate.filter { it.fqName.let { name -> name != null && fqNameFilter(name) } }.iterator()

    /**
     * A name the filter rejects is answered without asking the delegate, and hasAnnotation below
     * gives false the same way.
     */
    override fun findAnnotation(fqName: FqName): Annotation2? =
        if (fqNameFilter(fqName)) delegate.findAnnotation(fqName) else null

    override fun hasAnnotation(fqName: FqName): Boolean =
        if (fqNameFilter(fqName)) delegate.hasAnnotation(fqName) else false
}
