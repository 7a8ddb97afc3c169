/*
 * Tests the Goldbach activity under Robolectric. The UI test follows a typed number through the
 * start button to the text view. Other tests check the count and prime bounds that run returns,
 * the Miller-Rabin check, and that both classes' safe_pow agree with BigInteger.modPow.
 */
package es.torratec.com;

import static es.torratec.com.ConjeturaGoldbachAndroidActivity.millerRabinPrime;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import java.math.BigInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// Every composite used here has no strong liar, so the random witnesses can't change an answer.
@RunWith(RobolectricTestRunner.class)
public class ConjeturaGoldbachAndroidActivityTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own fully set-up activity.
     */
    private final ConjeturaGoldbachAndroidActivity activity =
            Robolectric.buildActivity(ConjeturaGoldbachAndroidActivity.class).setup().get();

    @Test
    public void screenShowsPairsOfTypedNumber() {
        // With this executor the background work runs inline, so only the main looper's queued
        // work is left before the result shows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((EditText) activity.findViewById(R.id.ET_numero)).setText("100");
        activity.findViewById(R.id.B_start).performClick();
        TextView TV = activity.findViewById(R.id.TV);
        // Read before idling, so it must still hold the text set on click.
        assertEquals("Running calculations", TV.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        String show = TV.getText().toString();
        System.out.println(show);
        // For 100 the six pairs run from 3+97 to 47+53. The time part allows any digits and a
        // minus sign, since the elapsed milliseconds vary.
        assertTrue(show, show.matches(
                "Total composiciones: 6\nPrimera: 3,97\nUltima: 47,53\nTiempo de ejecucion -?\\d+ ms"));
        ((EditText) activity.findViewById(R.id.ET_numero)).setText("");
        // An empty field must give the invalid-number message instead of a result.
        activity.findViewById(R.id.B_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Numero no valido", TV.getText().toString());
    }

    @Test
    public void runGivesCountLowestAndHighestPrime() {
        // 6 pairs, lowest first prime 3 (3+97), highest 47 (47+53).
        assertArrayEquals(new int[]{6, 3, 47}, activity.run(100));
    }

    @Test
    public void millerRabinPrimeTellsPrimesFromComposites() {
        assertFalse(millerRabinPrime(1, 5));
        assertTrue(millerRabinPrime(2, 5));
        assertFalse(millerRabinPrime(4, 5));
        assertTrue(millerRabinPrime(3, 5));
        assertTrue(millerRabinPrime(5, 5));
        // 2^31-1 is prime, which checks the top of the int range.
        assertTrue(millerRabinPrime(Integer.MAX_VALUE, 5));
        assertFalse(millerRabinPrime(9, 5));
        assertFalse(millerRabinPrime(77, 5));
    }

    @Test
    public void safePowOfBothClassesMatchesModPow() {
        // Covers a zero exponent (giving 1), a large exponent with a small modulus, and operands
        // near the int limit.
        long[][] cases = {{7, 0, 13}, {3, 200, 1000}, {123456789, 987654321, Integer.MAX_VALUE}};
        for (long[] c : cases) {
            // longValue is exact because the result is below the modulus.
            long expected = BigInteger.valueOf(c[0]).modPow(BigInteger.valueOf(c[1]), BigInteger.valueOf(c[2])).longValue();
            assertEquals(expected, ConjeturaGoldbachAndroidActivity.safe_pow(c[0], c[1], c[2]));
            assertEquals(expected, PrimeUtils.safe_pow(c[0], c[1], c[2]));
        }
    }
}
