/*
 * Copies the stored settings through a builder, so the original message is left unchanged.
 */
package model

import app.datastore.proto.WolframSettings
import app.datastore.proto.WolframSettingsBuilder

/**
 * One stored user hint: [value] tells whether the hint was shown, [field] which hint it is.
 * [applyTo] writes the value into the stored hints and keeps the others.
 */
data class BooleanFlag(val value: Boolean, val field: Int) {

    fun applyTo(hints: WolframSettings): WolframSettings {
        val builder = hints.toBuilder() as WolframSettingsBuilder
        // Only PRO_BUTTON_FIELD_NUMBER is written; for any other field, the copy is rebuilt
        // unchanged.
        when (field) {
            WolframSettings.PRO_BUTTON_FIELD_NUMBER -> builder.setProButton(value)
        }
        return builder.build() as WolframSettings
    }
}
