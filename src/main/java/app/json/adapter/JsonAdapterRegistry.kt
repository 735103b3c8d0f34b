/*
 * Keeps an ordered list of adapter entries and a position counter that decides where new entries
 * go. addAdapter reflects over an object's class chain and turns each @ToJson and @FromJson method
 * into a value or delegate record. It rejects bad signatures and same-key duplicates, then inserts
 * one MathViewHolder built from both record lists at pos and advances pos. withListSnapshot
 * replaces the list with a prefix of another list cut at pos, and snapshot returns a read-only
 * copy.
 */
package app.json.adapter

import app.json.util.QualifierUtil
import java.lang.reflect.ParameterizedType
import java.util.Collections

/**
 * The list passed in becomes adapters itself, not a copy, so the caller's list sees every clear
 * and insert done here.
 */
class JsonAdapterRegistry(routes: ArrayList<Any?>) {
    val adapters: ArrayList<Any?> = routes
    /**
     * Serves as the insertion index for addAdapter and the cutoff for withListSnapshot and
     * hasRemaining; after construction only addAdapter changes it, by one per call.
     */
    var pos: Int = 0

    /**
     * Starts from a new empty list, so with variant 2 addAdapter needs at least 128 entries first,
     * since ArrayList.add at an index past the size throws IndexOutOfBoundsException.
     */
    constructor(variant: Int) : this(ArrayList()) {
        // Variant 2 starts the counter at 128, every other variant at 0
        pos = when (variant) {
            2 -> 128
            else -> 0
        }
    }

    fun hasRemaining(): Boolean = pos < adapters.size

    @Synchronized
    fun withListSnapshot(other: List<Any?>): Boolean {
        // Empties the list, then refills it with at most pos leading elements of other: pos 2 with
        // five elements keeps two, and pos 5 with three copies all three. Returns addAll's result,
        // false when nothing was copied (other empty or pos 0).
        adapters.clear()
        return if (other.size > pos) {
            adapters.addAll(other.subList(0, pos))
        } else {
            adapters.addAll(other)
        }
    }

    fun addAdapter(adapter: Any) {
        val toAdapters = ArrayList<ItemSelectionRunnable>()
        val fromAdapters = ArrayList<ItemSelectionRunnable>()
        // Walks from the adapter's own class up through its superclasses and stops before
        // java.lang.Object, so inherited annotated methods are registered too.
        var type: Class<out Any?>? = adapter::class.java
        while (type != Any::class.java) {
            for (method in type!!.declaredMethods) {
                if (method.isAnnotationPresent(ToJson::class.java)) {
                    method.isAccessible = true
                    val returnType = method.genericReturnType
                    val parameterTypes = method.genericParameterTypes
                    val parameterAnnotations = method.parameterAnnotations
                    var adapterMethod: ItemSelectionRunnable? = null

                    if (parameterTypes.size >= 2 &&
                        parameterTypes[0] == JsonWriter::class.java &&
                        returnType === Void.TYPE
                    ) {
                        // Every parameter after the value must be a parameterized JsonAdapter;
                        // with exactly two parameters the range is empty and all() is true, giving
                        // the writer form with no delegates. The 2 passed on is the index where
                        // delegate parameters begin.
                        val isParameterizedFallback =
                            (2 until parameterTypes.size).all { parameterTypes[it] is ParameterizedType && (parameterTypes[it] as ParameterizedType).rawType == JsonAdapter::class.java }
                        if (isParameterizedFallback) {
                            val annotations = QualifierUtil.collectAnnotations(parameterAnnotations[1])
                            adapterMethod = DelegateAdapterMethod(
                                parameterTypes[1],
                                annotations,
                                adapter, method, parameterTypes.size, 2, true,
                                0
                            )
                        }
                    }

                    // Only R toJson(T) remains: exactly one parameter and a non-void return. A
                    // void writer method with an extra parameter that is not a JsonAdapter also
                    // lands here and is rejected.
                    if (adapterMethod == null) {
                        if (parameterTypes.size != 1) {
                            throw IllegalArgumentException(
                                "Unexpected signature for $method.\n" +
                                        "@ToJson method signatures may have one of the following structures:\n" +
                                        "    <any access modifier> void toJson(JsonWriter writer, T value) throws <any>;\n" +
                                        "    <any access modifier> void toJson(JsonWriter writer, T value, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n" +
                                        "    <any access modifier> R toJson(T value) throws <any>;\n"
                            )
                        }
                        if (returnType === Void.TYPE) {
                            throw IllegalArgumentException(
                                "Unexpected signature for $method.\n" +
                                        "@ToJson method signatures may have one of the following structures:\n" +
                                        "    <any access modifier> void toJson(JsonWriter writer, T value) throws <any>;\n" +
                                        "    <any access modifier> void toJson(JsonWriter writer, T value, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n" +
                                        "    <any access modifier> R toJson(T value) throws <any>;\n"
                            )
                        }
                        val metaAnnotations = method.annotations
                        val annotation = parameterAnnotations[0]
                        val type1 = parameterTypes[0]
                        val annotations = QualifierUtil.collectAnnotations(metaAnnotations)
                        val annotations1 = QualifierUtil.collectAnnotations(annotation)
                        // Any parameter annotation with the simple name Nullable counts, whatever
                        // its package.
                        val hasNullable = parameterAnnotations[0].any { it.annotationClass.java.simpleName == "Nullable" }
                        // Keyed by the parameter type with the parameter's own qualifiers; the
                        // method-level qualifiers are passed separately.
                        adapterMethod = ValueAdapterMethod(
                            type1,
                            annotations1,
                            adapter, method, parameterTypes.size, hasNullable, parameterTypes, returnType, annotations1, annotations,
                            0
                        )
                    }


                    // A non-null match among the records found so far aborts the whole
                    // registration with both methods named, so nothing reaches adapters.
                    val conflicting = MathViewHolder.findAdapterMethod(toAdapters, adapterMethod.type, adapterMethod.annotations)
                    if (conflicting != null) {
                        throw IllegalArgumentException("Conflicting @ToJson methods:\n    ${conflicting.method}\n    ${adapterMethod.method}")
                    }
                    toAdapters.add(adapterMethod)
                }

                if (method.isAnnotationPresent(FromJson::class.java)) {
                    method.isAccessible = true
                    val returnType = method.genericReturnType
                    val metaAnnotations = method.annotations
                    val parameterTypes = method.genericParameterTypes
                    val parameterAnnotations = method.parameterAnnotations
                    var adapterMethod: ItemSelectionRunnable? = null

                    // For the reader form the key is the return type with method-level qualifiers;
                    // a lone JsonReader parameter passes because the range starting at 1 is empty.
                    if (parameterTypes.isNotEmpty() &&
                        parameterTypes[0] == JsonReader::class.java &&
                        returnType !== Void.TYPE
                    ) {
                        val isParameterizedFallback =
                            (1 until parameterTypes.size).all { parameterTypes[it] is ParameterizedType && (parameterTypes[it] as ParameterizedType).rawType == JsonAdapter::class.java }
                        if (isParameterizedFallback) {
                            val annotations = QualifierUtil.collectAnnotations(metaAnnotations)
                            adapterMethod = DelegateAdapterMethod(
                                returnType,
                                annotations,
                                adapter, method, parameterTypes.size, 1, true,
                                1
                            )
                        }
                    }

                    if (adapterMethod == null) {
                        if (parameterTypes.size != 1) {
                            throw IllegalArgumentException(
                                "Unexpected signature for $method.\n" +
                                        "@FromJson method signatures may have one of the following structures:\n" +
                                        "    <any access modifier> R fromJson(JsonReader jsonReader) throws <any>;\n" +
                                        "    <any access modifier> R fromJson(JsonReader jsonReader, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n" +
                                        "    <any access modifier> R fromJson(T value) throws <any>;\n"
                            )
                        }
                        if (returnType === Void.TYPE) {
                            throw IllegalArgumentException(
                                "Unexpected signature for $method.\n" +
                                        "@FromJson method signatures may have one of the following structures:\n" +
                                        "    <any access modifier> R fromJson(JsonReader jsonReader) throws <any>;\n" +
                                        "    <any access modifier> R fromJson(JsonReader jsonReader, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n" +
                                        "    <any access modifier> R fromJson(T value) throws <any>;\n"
                            )
                        }
                        val annotation1 = parameterAnnotations[0]
                        val type1 = returnType
                        val annotations = QualifierUtil.collectAnnotations(metaAnnotations)
                        val annotations1 = QualifierUtil.collectAnnotations(annotation1)
                        val hasNullable = parameterAnnotations[0].any { it.annotationClass.java.simpleName == "Nullable" }
                        // Unlike the @ToJson value case, the key is the return type with
                        // method-level qualifiers, and the parameter's qualifiers go in as
                        // annotations1.
                        adapterMethod = ValueAdapterMethod(
                            type1,
                            annotations,
                            adapter, method, parameterTypes.size, hasNullable, parameterTypes, returnType, annotations1, annotations,
                            1
                        )
                    }


                    val conflicting = MathViewHolder.findAdapterMethod(fromAdapters, adapterMethod.type, adapterMethod.annotations)
                    if (conflicting != null) {
                        throw IllegalArgumentException("Conflicting @FromJson methods:\n    ${conflicting.method}\n    ${adapterMethod.method}")
                    }
                    fromAdapters.add(adapterMethod)
                }
            }
            type = type.superclass
        }

        // Refuses an object with no annotated method anywhere in its chain, leaving the list and
        // pos unchanged.
        if (toAdapters.isEmpty() && fromAdapters.isEmpty()) {
            throw IllegalArgumentException("Expected at least one @ToJson or @FromJson method on ${adapter::class.java.name}")
        }

        val adapterMethod = MathViewHolder(toAdapters, fromAdapters)
        // Inserts at pos, then advances it, so successive calls keep their order ahead of what was
        // already there: [a, b] with pos 0, adding X then Y, gives [X, Y, a, b] and pos 2.
        adapters.add(pos++, adapterMethod)
    }

    /**
     * Copies under the lock and wraps the copy read-only, so later registry changes don't show
     * through.
     */
    @Synchronized
    fun snapshot(): List<Any?> = Collections.unmodifiableList(ArrayList(adapters))
}
