package app.io;

import java.util.logging.Logger;

/**
 * Holder for a logger instance.
 */
public abstract class OkioLogHolder {

    /**
     * Records go to the logger named "okio.Okio", so settings for that name apply here.
     */
    public static final Logger logger = Logger.getLogger("okio.Okio");

}
