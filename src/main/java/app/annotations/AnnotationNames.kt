/*
 * Holds fixed annotation class IDs built from JVM annotation names: an ordered set of six
 * top-level IDs, plus a separate ID for the repeatable annotation.
 */
package app.annotations

import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.name.ClassId

object AnnotationNames {
    val annotationNames: LinkedHashSet<ClassId> =
        listOf(
            JvmAnnotationNames.METADATA_FQ_NAME,
            JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
            JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
            JvmAnnotationNames.TARGET_ANNOTATION,
            JvmAnnotationNames.RETENTION_ANNOTATION,
            JvmAnnotationNames.DOCUMENTED_ANNOTATION,
        ).mapTo(linkedSetOf()) { ClassId.topLevel(it) }

    /**
     * Kept out of the set, so membership checks on annotationNames never match it.
     */
    val repeatableAnnotation: ClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)
}
