/*
 * Static helpers around Conscrypt: one returns a stored enabled flag, the other checks the bundled
 * library version.
 */
package app.tls;

import org.conscrypt.Conscrypt;

public abstract class ConscryptUtils {
    public static boolean isEnabled() {
        return UserSettingsDataStoreRepositoryImpl.enabled;
    }

    // True when the bundled Conscrypt is at least version 2.1.0.
    public static boolean isVersionSupported() {
        Conscrypt.Version version = Conscrypt.version();
        // For example, 2.0.9 fails while 2.1.0 and 3.0.0 pass.
        return version.major() == 2 ? version.minor() == 1 ? version.patch() >= 0 : version.minor() > 1 : version.major() > 2;
    }
}
