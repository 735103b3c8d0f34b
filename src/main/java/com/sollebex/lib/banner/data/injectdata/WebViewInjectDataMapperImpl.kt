/*
 * Converts between InjectData and the page's JSON, an object whose "subscriptions" and "inapps"
 * keys each map product ids to option objects. Reading walks that JSON with org.json and decodes
 * each option into BannerOptionData with the kotlinx jsonMapper. Writing maps each ProductOption
 * back to BannerOptionData and encodes it with the same mapper. BannerOptionData is the shared
 * shape in both directions, and a null trialAvailable is what separates a plain Option from an
 * OptionWithTrial.
 */
package com.sollebex.lib.banner.data.injectdata

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import banner.model.BannerOptionData
import org.json.JSONObject
import app.billing.webview.InjectData
import app.billing.webview.Option
import app.billing.webview.OptionWithTrial
import app.billing.webview.ProductOption

@Parcelize
internal class WebViewInjectDataMapperImpl : WebViewInjectDataMapper<InjectData, InjectData> {
    /**
     * Not written to the parcel; the initializer builds a fresh mapper for every instance,
     * including one restored from a Parcel.
     */
    @IgnoredOnParcel
    val jsonMapper = Json {
        ignoreUnknownKeys = true
        isLenient = true          // Позволяет парсить некорректный JSON
        coerceInputValues = true  // Заменяет null на дефолтные значения
    }

    /** The page's {"subscriptions": {productId: {...}}, "inapps": {...}} object. */
    override fun fromJsonString(json: String): InjectData = JSONObject(json).let {
        // Both lists are parsed independently from the same object, and a missing section yields
        // an empty list rather than an error.
        InjectData(subscriptions = parseInjectData(it, "subscriptions"), inapps = parseInjectData(it, "inapps"))
    }

    override fun toJsonString(data: InjectData): String =
        JsonObject(mapOf("subscriptions" to toJsonObject(data.subscriptions), "inapps" to toJsonObject(data.inapps))).toString()

    /**
     * Builds a productId-to-option object, and with duplicate product ids associate keeps the last
     * one. Option has no trial data, so its trial fields are written as null, which
     * parseInjectData later reads back as a plain Option.
     */
    fun toJsonObject(injectData: List<ProductOption>): JsonObject =
        injectData
        .associate { productOption ->
            val bannerOptionData = when (productOption) {
                is Option -> BannerOptionData(
                    duration = productOption.duration,
                    durationType = productOption.durationType,
                    price = productOption.price,
                    ratedPrice = productOption.ratedPrice,
                    durationRate = productOption.durationRate,
                    trialAvailable = null,
                    trialDuration = null,
                    trialDurationType = null
                )

                is OptionWithTrial -> BannerOptionData(
                    duration = productOption.duration,
                    durationType = productOption.durationType,
                    price = productOption.price,
                    ratedPrice = productOption.ratedPrice,
                    durationRate = productOption.durationRate,
                    trialAvailable = productOption.trialAvailable,
                    trialDuration = productOption.trialDuration,
                    trialDurationType = productOption.trialDurationType
                )
            }
            productOption.productId to jsonMapper.encodeToJsonElement(
                jsonMapper.serializersModule.serializer<BannerOptionData>(),
                bannerOptionData
            )
        }.let { JsonObject(it) }

    fun parseInjectData(json: JSONObject, key: String): List<ProductOption> {
        // optJSONObject gives null when the key is absent or its value is not an object, so either
        // case returns an empty list.
        val billingData = json.optJSONObject(key) ?: return emptyList()

        return billingData.keys().asSequence().map { productId: String ->
            val optionJson = billingData.getJSONObject(productId).toString()
            val bannerOptionData: BannerOptionData = jsonMapper.decodeFromString(
                jsonMapper.serializersModule.serializer<BannerOptionData>(),
                optionJson
            )
            // Example: {"p1": {"trialAvailable": true, ...}} becomes an OptionWithTrial with
            // productId "p1", while a null trialAvailable yields an Option and drops the trial
            // fields.
            if (bannerOptionData.trialAvailable == null) {
                Option(
                    productId = productId,
                    duration = bannerOptionData.duration,
                    durationType = bannerOptionData.durationType,
                    price = bannerOptionData.price,
                    ratedPrice = bannerOptionData.ratedPrice,
                    durationRate = bannerOptionData.durationRate,
                )
            } else {
                OptionWithTrial(
                    productId = productId,
                    duration = bannerOptionData.duration,
                    durationType = bannerOptionData.durationType,
                    price = bannerOptionData.price,
                    ratedPrice = bannerOptionData.ratedPrice,
                    durationRate = bannerOptionData.durationRate,
                    trialAvailable = bannerOptionData.trialAvailable,
                    trialDuration = bannerOptionData.trialDuration,
                    trialDurationType = bannerOptionData.trialDurationType
                )
            }
        }.toList()
    }
}
