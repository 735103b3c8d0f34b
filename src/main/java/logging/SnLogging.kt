package logging

import com.sollebex.lib.banner.utils.Logger
import com.sollebex.lib.banner.utils.LoggerImpl

/** Logs [e] through the banner SDK's logger. */
internal fun Logger.logException(tag: String, e: Exception) = (this as? LoggerImpl)?.logNetworkException(tag, e)
