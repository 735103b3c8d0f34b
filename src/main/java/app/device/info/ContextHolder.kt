/*
 * Holds a Context in a single read-only property.
 */
package app.device.info

import android.content.Context

class ContextHolder(val context: Context)
