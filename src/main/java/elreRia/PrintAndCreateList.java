/*
 * Prints str with a line break to ps, then returns a new empty list.
 */
package elreRia;

import java.io.PrintStream;
import java.util.ArrayList;

public final class PrintAndCreateList {
    public static ArrayList<Object> printAndNewList(PrintStream ps, String str) {
        ps.println(str);
        return new ArrayList<>();
    }
}
