package es.torratec.com;

import static es.torratec.com.PrimeUtils.millerRabinPrime;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Every composite used here has no strong liar, so the random witnesses can't change an answer.
public class PrimeUtilsTest {
    @Test
    public void runGivesCountLowestAndHighestPrime() {
        PrimeUtils PU = new PrimeUtils();
        assertArrayEquals(new int[]{6, 3, 47}, PU.run(100));
        assertArrayEquals(new int[]{1, 2, 2}, PU.run(4));
        // Odd, so every NUMERO-c1 is even and no pair may be found.
        assertArrayEquals(new int[]{0, 100001, 0}, PU.run(100001));
    }

    @Test
    public void millerRabinPrimeTellsPrimesFromComposites() {
        assertTrue(millerRabinPrime(3, 4));
        assertTrue(millerRabinPrime(5, 4));
        assertFalse(millerRabinPrime(9, 4));
        assertFalse(millerRabinPrime(25, 4));
        assertTrue(millerRabinPrime(Integer.MAX_VALUE, 4));
        assertFalse(millerRabinPrime(77, 4));
    }
}
