/*
 * Json builder setup that makes decoding skip keys with no matching property.
 */
package com.sollebex.lib.banner.utils.json

import kotlinx.serialization.json.JsonBuilder

private object IgnoreUnknownKeysJsonConfig : (JsonBuilder) -> Unit {
  override fun invoke(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
  }
}
