/*
 * Shared Json instance that copies Json.Default's settings but ignores unknown keys, so input with
 * extra fields still decodes.
 */
package com.sollebex.lib.banner.utils.json;

import kotlin.Unit;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public abstract class JsonDefaults {

    public static final Json ignoreUnknownKeysJson =
            JsonKt.Json(Json.Default, builder -> { builder.setIgnoreUnknownKeys(true); return Unit.INSTANCE; });
}
