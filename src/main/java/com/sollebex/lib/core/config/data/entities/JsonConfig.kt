/*
 * Holds decoded config entries as a mutable list of JsonMetaItem values.
 */
package com.sollebex.lib.core.config.data.entities

import app.config.json.JsonMetaItem
import java.util.ArrayList

internal class JsonConfig() : ArrayList<JsonMetaItem>()
