/*
 * Packs four unrelated zero-argument actions into one Function0. Kind selects the action, and the
 * generic index, extra and owner slots carry its inputs. Each secondary constructor fixes or
 * passes a kind and places its arguments into those slots. Kinds 0 and 1 put a bookmarks or
 * history row back and clear the shared item Ref. Kind 2 runs a regex search from a start index.
 * Any other kind builds one object descriptor per enum element. The file-level suppression lets
 * the code use the internal EnumDescriptor type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dialogs

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.BookmarksFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryFragment
import kotlin.jvm.internal.Ref

@OptIn(InternalSerializationApi::class)
internal class DialogCancelAction(
    private val kind: Int,
    private val index: Int,
    private val extra: Any?,
    private val owner: Any?,
) : Function0<Any?> {

    /**
     * Takes its arguments in a different order from the primary constructor, and the overloads are
     * told apart by parameter types. Here the Ref becomes extra and the fragment becomes owner.
     */
    constructor(
        index: Int,
        kind: Int,
        fragment: EdgeToEdgeFragment,
        ref: Ref.ObjectRef<Any?>,
    ) : this(kind, index, ref, fragment)

    /**
     * Kind 3 sends invoke to the else branch, where count sets how many descriptors are built.
     */
    constructor(
        count: Int,
        name: String,
        descriptor: EnumDescriptor,
    ) : this(3, count, descriptor, name)

    constructor(
        regex: kotlin.text.Regex,
        input: CharSequence,
        startIndex: Int,
    ) : this(2, startIndex, input, regex)

    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                (owner as BookmarksFragment).resetItemTranslation(index)
                @Suppress("UNCHECKED_CAST")
                (extra as Ref.ObjectRef<Any?>).element = null
                return Unit
            }

            1 -> {
                (owner as HistoryFragment).slideItemIn(index)
                @Suppress("UNCHECKED_CAST")
                (extra as Ref.ObjectRef<Any?>).element = null
                return Unit
            }

            2 -> {
                // Returns the first match at or after index, or null when there is none.
                return (owner as Regex).find(extra as CharSequence, index)
            }

            else -> {
                // Each name joins the owner, a dot and the element name. For example, owner
                // "Color" with elements RED and BLUE and index 2 gives "Color.RED" and
                // "Color.BLUE".
                return Array<SerialDescriptor>(index) {
                    buildSerialDescriptor(
                        (owner as String) + '.' + (extra as EnumDescriptor).getElementName(it),
                        StructureKind.OBJECT,
                    )
                }
            }
        }
    }
}
