package com.ironsource

import org.json.JSONObject

/**
 * Модель сообщения из рекламной части.
 * @property adId идентификатор рекламного сообщения.
 * @property command строка с командой для выполнения.
 * @property params параметры для команды, в формате JSON.
 * */
data class MessageToNative(
    val adId: String,
    val command: String,
    val params: JSONObject? // если null, параметров нет
) {
    companion object Parser {
        /**
         * Парсит MessageToNative из строки JSON.
         * @param jsonStr строка JSON для парсинга.
         * @return экземпляр [MessageToNative].
         * */
        @JvmStatic
        fun fromJson(jsonStr: String): MessageToNative {
            // The constructor throws JSONException on malformed text, and getString throws when
            // "adId" or "command" is missing. optJSONObject gives null for an absent or non-object
            // "params", so only params is optional.
            val jsonObject = JSONObject(jsonStr)
            val adId = jsonObject.getString("adId")
            val command = jsonObject.getString("command")
            val params = jsonObject.optJSONObject("params") // может быть null

            return MessageToNative(adId, command, params)
        }
    }
}
