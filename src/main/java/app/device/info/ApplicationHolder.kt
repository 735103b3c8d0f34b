/*
 * Holds an Application instance in a single read-only property.
 */
package app.device.info

import android.app.Application

class ApplicationHolder(val application: Application)
