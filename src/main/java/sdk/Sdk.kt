package sdk

import com.sollebex.lib.banner.utils.Logger
import com.sollebex.lib.banner.utils.LoggerImpl

/** The SolleBex SDK's one instance in the process; its workers take their logger from it. */
class Sdk {
    val component = Component()

    class Component {
        val logger: Logger by lazy { LoggerImpl(false) }
    }

    companion object {
        @Volatile
        var instance: Sdk? = null
    }
}
