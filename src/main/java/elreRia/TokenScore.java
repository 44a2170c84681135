package elreRia;

public final class TokenScore {
    public static int tokenScore(String token, int base, int multiplier) {
        // base plus the token's length times multiplier: "1234", 5 and 3 give 17; overflow wraps.
        return base + token.length() * multiplier;
    }
}
