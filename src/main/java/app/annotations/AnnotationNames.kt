package app.annotations

import fd.JvmAnnotationNames
import ud.ClassId

object AnnotationNames {
    /**
     * The set keeps the listed order, so iteration visits the names in the order given here;
     * duplicates collapse to one entry.
     */
    val annotationNames: LinkedHashSet<ClassId> =
        listOf(
            JvmAnnotationNames.a,
            JvmAnnotationNames.h,
            JvmAnnotationNames.i,
            JvmAnnotationNames.c,
            JvmAnnotationNames.d,
            JvmAnnotationNames.f,
        ).mapTo(linkedSetOf()) { ClassId.topLevel(it) }

    /**
     * Held apart from the set above, so it is not matched as one of those names.
     */
    val repeatableAnnotation: ClassId = ClassId.topLevel(JvmAnnotationNames.g)
}
