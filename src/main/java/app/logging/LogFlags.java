/*
 * Static holder of one shared AtomicBoolean flag, which is false when the class loads.
 */
package app.logging;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public abstract class LogFlags {
    public static final AtomicBoolean initialized;


    static {
        Logger.getLogger(LogFlags.class.getName());
        initialized = new AtomicBoolean(false);
    }
}
