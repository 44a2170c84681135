/*
 * Prints str as a line to ps, then returns a new empty StringBuilder.
 */
package elreRia;

import java.io.PrintStream;

public final class PrintAndNewBuilder {
    public static StringBuilder printAndNewBuilder(PrintStream ps, String str) {
        ps.println(str);
        return new StringBuilder();
    }
}
