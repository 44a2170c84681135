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

    public static String report(Exception ex, StringBuilder sb, String middle, String end) {
        // Appends the message, then middle and end: "\n" + "boom" + "\n\n" + "" gives "\nboom\n\n".
        return sb.append(ex.getMessage()).append(middle).append(end).toString();
    }

    public static String report(StringBuilder sb, String middle, String end) {
        // Without an exception only middle and end follow the builder's text.
        return sb.append(middle).append(end).toString();
    }
}
