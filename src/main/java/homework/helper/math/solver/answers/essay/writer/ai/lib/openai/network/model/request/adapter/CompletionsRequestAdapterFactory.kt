/*
 * Serializes the CompletionsRequest subtypes into JSON request bodies for Gson. It cannot read
 * them back. Gson calls create for each type it handles, and a non-null adapter is returned only
 * for CompletionsRequest and its subclasses. The adapter picks which keys to write from the
 * runtime subtype. The nested messages are written by the same Gson instance, so any adapters
 * registered there also apply to them. nullSafe() is applied to the adapter, so null values are
 * written and read as JSON null.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.request.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.request.CompletionsRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.request.MaxCompletionTokensCompletionsRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.request.MaxTokensCompletionsRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.request.ReasoningEffortCompletionsRequest

/**
 * Custom TypeAdapter to handle the serialization of the CompletionsRequest object.
 * Each request subtype writes its own set of fields; deserialization is not supported.
 */
internal class CompletionsRequestAdapterFactory : TypeAdapterFactory {
    /**
     * isAssignableFrom matches the base type and every subtype, so one adapter serves all request
     * variants. The unchecked cast to TypeAdapter<T> holds because T is known to be a
     * CompletionsRequest here.
     */
    override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
        if (CompletionsRequest::class.java.isAssignableFrom(type.rawType)) {
            object : TypeAdapter<CompletionsRequest>() {
                override fun write(out: JsonWriter, value: CompletionsRequest?) {
                    if (value == null) {
                        out.nullValue()
                        return
                    }

                    out.beginObject()
                    // The branches differ only in their token-limit key and in the optional
                    // reasoning_effort key. A subtype that no branch lists produces an empty
                    // object {}.
                    when (value) {
                        is MaxTokensCompletionsRequest -> {
                            out.name("model").value(value.model)
                            // The messages are serialized to a JSON string first and then written
                            // raw with jsonValue. This embeds them as a nested array rather than a
                            // quoted string.
                            out.name("messages").jsonValue(gson.toJson(value.messages))
                            out.name("temperature").value(value.temperature)
                            out.name("max_tokens").value(value.maxTokens)
                        }
                        is MaxCompletionTokensCompletionsRequest -> {
                            out.name("model").value(value.model)
                            out.name("messages").jsonValue(gson.toJson(value.messages))
                            out.name("temperature").value(value.temperature)
                            out.name("max_completion_tokens").value(value.maxCompletionTokens)
                        }
                        is ReasoningEffortCompletionsRequest -> {
                            out.name("model").value(value.model)
                            out.name("messages").jsonValue(gson.toJson(value.messages))
                            // The key's value is the enum's toString() result, so it changes if
                            // that method's output changes.
                            out.name("reasoning_effort").value(value.reasoningEffort.toString())
                            out.name("temperature").value(value.temperature)
                            out.name("max_completion_tokens").value(value.maxCompletionTokens)
                        }
                    }
                    out.endObject()
                }

                /**
                 * Only a JSON null is accepted, and it yields null. Any other token throws, so
                 * this factory is not usable for parsing responses.
                 */
                override fun read(reader: JsonReader): CompletionsRequest? {
                    if (reader.peek() != JsonToken.NULL) {
                        throw UnsupportedOperationException("Deserialization of CompletionsRequest is not supported")
                    }
                    reader.nextNull()
                    return null
                }
            }.nullSafe() as TypeAdapter<T>
        } else {
            // Returning null lets Gson fall through to other factories or to its default adapters
            // for unrelated types.
            null
        }
}
