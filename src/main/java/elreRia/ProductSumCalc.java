/*
 * Returns charCode * i + offset + scale: 3, 4, 1, 2 give 15.
 */
package elreRia;

public final class ProductSumCalc {
    public static int multiplyAddTwo(int charCode, int i, int offset, int scale) {
        return (charCode * i) + offset + scale;
    }
}
