package elreRia;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LoggedErrorReporter {
    public static StringBuilder logAndPrintError(Logger logger, Level level, String msg, Exception ex, String init) {
        // Also printed to standard error below, so the trace appears twice.
        logger.log(level, msg, ex);
        ex.printStackTrace();
        return new StringBuilder().append(init);
    }
}
