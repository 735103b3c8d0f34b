/*
 * Groups small helpers that share no state: a summary for list preferences, a Gson object
 * constructor that yields insertion-ordered sets, a mapping from config names to GPT models, a
 * straight-line Path builder, and a routine that deletes text around the cursor when w_2 spans
 * fall in that range. Only deleteSpanAround reads an editable's selection, and it edits through
 * the given connection's batch edit calls.
 */
package app.device.info

import android.graphics.Path
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.google.gson.internal.ObjectConstructor
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.GptModel
import K0.w_2
import M0.b_2
import Y0.e_2
import kotlin.math.max
import kotlin.math.min

class AppUtils : e_2, ObjectConstructor<Any> {
    override fun b(preference: Preference): CharSequence {
        val listPreference = preference as ListPreference
        // When the preference's i() is empty, a fixed string resource fetched through its b is
        // shown instead. Otherwise i() is returned as is.
        return if (TextUtils.isEmpty(listPreference.i())) {
            listPreference.b.getString(2132017570)
        } else {
            listPreference.i()
        }
    }

    /**
     * Each call returns a new empty LinkedHashSet, so sets built by Gson keep the order in which
     * their elements were read.
     */
    override fun construct(): Any = LinkedHashSet<Any>()

    companion object {
        @JvmField
        var instance: AppUtils? = null

        /**
         * This function parses the model name and returns the corresponding GptModel enum.
         *
         * @param configName The name of the model to be parsed.
         * @return The corresponding GptModel enum, GPT4O for unknown names.
         */
        @JvmStatic
        fun parseModel(appUtils: AppUtils, configName: String): GptModel {
            // Matching ignores case, so GPT4o and gpt4o both give GPT4O. Separators are not
            // stripped, so gpt-4o falls to the default, which is also GPT4O.
            return when (configName.lowercase()) {
                "gpt3.5turbo" -> GptModel.GPT35_TURBO
                "gpt4turbo" -> GptModel.GPT4_TURBO
                "gpt4omini" -> GptModel.GPT4O_MINI
                "gpt4o" -> GptModel.GPT4O
                "gpt4" -> GptModel.GPT4
                else -> GptModel.GPT4O
            }
        }

        /**
         * Creates a path that represents a straight line between two points.
         *
         * @param startX The x coordinate of the start point.
         * @param startY The y coordinate of the start point.
         * @param endX The x coordinate of the end point.
         * @param endY The y coordinate of the end point.
         * @return A path that represents a straight line between the start and end points.
         */
        @JvmStatic
        fun createLine(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val linePath = Path()
            linePath.moveTo(startX, startY)
            linePath.lineTo(endX, endY)
            return linePath
        }

        /**
         * Deletes the text around a collapsed selection when w_2 spans lie in that range, widening
         * the range to cover those spans. With findNearestCharIndex the counts are code points.
         */
        @JvmStatic
        fun deleteSpanAround(
            connection: b_2,
            editable: Editable?,
            charsBeforeMax: Int,
            charsAfterMax: Int,
            findNearestCharIndex: Boolean,
        ): Boolean {
            var anyRemoved = false
            // Negative counts, a null editable, a missing selection or a selection that is not
            // collapsed all leave the text alone and return false.
            if (editable != null && charsBeforeMax >= 0 && charsAfterMax >= 0) {
                var start = Selection.getSelectionStart(editable)
                var end = Selection.getSelectionEnd(editable)
                if (start != -1 && end != -1 && start == end) {
                    if (findNearestCharIndex) {
                        // walk back over the code points; -1 marks a broken surrogate pair
                        var removeCount = max(charsBeforeMax, 0)
                        val length = editable.length
                        var currentIndex = start
                        // A cursor outside the text fails at once. Otherwise each step moves one
                        // char left, and a code point is counted only once a whole pair or a lone
                        // non-surrogate has been passed.
                        if (currentIndex < 0 || length < currentIndex || removeCount < 0) {
                            currentIndex = -1
                        } else {
                            var foundLowSurrogate = false
                            // Example: the text is ab followed by one emoji, with its high and low
                            // surrogates at 2 and 3. With the cursor at 4 and charsBeforeMax 2,
                            // index 3 sets foundLowSurrogate, index 2 completes the pair, index 1
                            // counts b, and the walk ends with currentIndex 1.
                            while (removeCount != 0) {
                                currentIndex--
                                if (currentIndex < 0) {
                                    // Running off the start stops the walk at 0 with fewer code
                                    // points counted, unless a low surrogate is still waiting for
                                    // its high half.
                                    currentIndex = if (foundLowSurrogate) -1 else 0
                                    break
                                }
                                val current = editable[currentIndex]
                                if (foundLowSurrogate) {
                                    if (!Character.isHighSurrogate(current)) {
                                        currentIndex = -1
                                        break
                                    }
                                    removeCount--
                                    foundLowSurrogate = false
                                } else if (!Character.isSurrogate(current)) {
                                    removeCount--
                                } else if (Character.isHighSurrogate(current)) {
                                    // A high surrogate reached without a low one after it means
                                    // the pair is split, and the walk fails.
                                    currentIndex = -1
                                    break
                                } else {
                                    foundLowSurrogate = true
                                }
                            }
                        }
                        // walk forward over the code points in the same way
                        removeCount = max(charsAfterMax, 0)
                        var length2 = editable.length
                        var endIndex = end
                        if (endIndex < 0 || length2 < endIndex || removeCount < 0) {
                            length2 = -1
                        } else {
                            var foundHighSurrogate = false
                            while (true) {
                                if (removeCount == 0) {
                                    length2 = endIndex
                                    break
                                }
                                // At the end of the text the walk stops with length2 still at the
                                // length, which equals endIndex here, unless a high surrogate
                                // still waits for its low half.
                                if (endIndex >= length2) {
                                    if (foundHighSurrogate) {
                                        length2 = -1
                                    }
                                    break
                                }
                                val current2 = editable[endIndex]
                                if (foundHighSurrogate) {
                                    if (!Character.isLowSurrogate(current2)) {
                                        length2 = -1
                                        break
                                    }
                                    removeCount--
                                    endIndex++
                                    foundHighSurrogate = false
                                } else if (!Character.isSurrogate(current2)) {
                                    removeCount--
                                    endIndex++
                                } else if (Character.isLowSurrogate(current2)) {
                                    length2 = -1
                                    break
                                } else {
                                    endIndex++
                                    foundHighSurrogate = true
                                }
                            }
                        }
                        if (currentIndex == -1 || length2 == -1) return false
                        start = currentIndex
                        end = length2
                    } else {
                        // Without code point counting the range is clamped by chars. For example,
                        // cursor 3 with charsBeforeMax 5 and charsAfterMax 2 in a 4-char text
                        // gives the range 0 to 4.
                        start = max(start - charsBeforeMax, 0)
                        end = min(end + charsAfterMax, editable.length)
                    }

                    // Only w_2 spans overlapping the range matter. If there are none, nothing is
                    // deleted and false is returned, so plain text near the cursor stays.
                    val spans = editable.getSpans(start, end, w_2::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            // The range grows to cover every found span whole, then is clamped to
                            // the text so delete gets valid bounds.
                            start = min(editable.getSpanStart(span), start)
                            end = max(editable.getSpanEnd(span), end)
                        }
                        start = max(start, 0)
                        end = min(end, editable.length)
                        connection.beginBatchEdit()
                        editable.delete(start, end)
                        connection.endBatchEdit()
                        anyRemoved = true
                    }
                }
            }
            return anyRemoved
        }
    }
}
