package elreRia;

import java.util.Arrays;

public final class FormatHelper {
    public static String formatArgs(Object[] args, int count, String format, String label) {
        // Formats with the first count args: ({1, 2}, 2, "Pass-%d-Step-%d", ...) gives "Pass-1-Step-2";
        // label only names the formatting call.
        return String.format(format, Arrays.copyOf(args, count));
    }
}
