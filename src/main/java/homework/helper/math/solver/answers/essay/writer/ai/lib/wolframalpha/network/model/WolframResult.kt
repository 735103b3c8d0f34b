/*
 * Gson model whose queryResult field reads the JSON "queryresult" object.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model

import com.google.gson.annotations.SerializedName

data class WolframResult(
    @SerializedName("queryresult") val queryResult: QueryResult
)
