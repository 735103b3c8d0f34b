package com.sollebex.lib.core.config.data.entities

import kotlinx.serialization.Serializable
import app.config.json.JsonMetaItem
import java.util.ArrayList

/**
 * Serializable list of JsonMetaItem, filled by copying a decoded list into it.
 */
@Serializable
class JsonConfig() : ArrayList<JsonMetaItem>()
