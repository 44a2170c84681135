package elreRia;

import java.util.List;

public final class PrimeCollector {
    public static int addAndStart(int prime, List<Integer> primes, int factor, int multiplier) {
        // Records prime and returns factor * multiplier, where a sieve starts crossing out: 3, 3, 2 adds 3 and gives 6.
        primes.add(prime);
        return factor * multiplier;
    }
}
