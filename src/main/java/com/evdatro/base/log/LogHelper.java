package com.evdatro.base.log;

import java.util.logging.Level;
import java.util.logging.Logger;

class LogHelper {
    /**
     * Instantiating this class always throws; it is used only through its static log method.
     */
    public LogHelper() {
        throw new UnsupportedOperationException();
    }

    public static void log(int logLevel, String tag, String msg) {
        Logger logger = Logger.getLogger(tag);
        // level 4 is logged as INFO, every other level as WARNING
        if (logLevel == 4) {
            logger.log(Level.INFO, msg);
        } else {
            logger.log(Level.WARNING, msg);
        }
    }
}
