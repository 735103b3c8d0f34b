/*
 * Holds the calculation type reported with a calculator solve analytics event, which Gson writes
 * under the key calculation_type.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.calculator.analytics.data

import com.google.gson.annotations.SerializedName as FieldName

data class SolveTaskCalculatorEventData(
    @field:FieldName("calculation_type") var calculationType: String
)
