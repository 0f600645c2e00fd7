/*
 * Drives the calculator's launcher activity under Robolectric by clicking its keys and reading
 * back the display text, the operator keys' ring drawables and the latest toast. Each test gets a
 * fresh activity from launch, so typed numbers and the chosen operator carry over only within one
 * test. The helpers tap, display, ring and compute are the only paths by which tests touch the
 * view tree, and compute clears first so its calls do not chain.
 */
package com.obtelin.os11calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowGradientDrawable;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Activity activity;

    /** Starts the manifest's launcher activity, as the launcher does. */
    @Before
    public void launch() throws Exception {
        // The activity class comes from the manifest's launcher entry rather than from
        // MainActivity directly, so the first test also checks the manifest wiring; if no launcher
        // activity were declared, the intent would be null and the next line would throw.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obtelin.os11calculator");
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, so views and click listeners
        // exist before any tap.
        activity = Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Clicks run in argument order, each handled synchronously before the next.
     */
    private void tap(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private String display() {
        return ((TextView) activity.findViewById(R.id.text_calculations)).getText().toString();
    }

    private ShadowGradientDrawable ring(int id) {
        // The key's foreground must be a GradientDrawable or the cast throws; a stroke width of 0
        // means the key has no ring.
        return shadowOf((GradientDrawable) activity.findViewById(id).getForeground());
    }

    /** Operands 8 and 2 for each operator, then equals. */
    private String compute(int operator) {
        // All clear comes first so each call starts from empty numbers: 8÷2=4, 8×2=16, 8−2=6,
        // 8+2=10.
        tap(R.id.all_clear_button, R.id.eight_button, operator, R.id.two_button, R.id.equal_button);
        return display();
    }

    @Test
    public void startsOnMainActivityShowingZero() {
        assertEquals(MainActivity.class, activity.getClass());
        assertEquals("0", display());
    }

    @Test
    public void digitKeysAppendToTheNumber() {
        tap(R.id.one_button, R.id.two_button, R.id.three_button, R.id.four_button, R.id.five_button,
                R.id.six_button, R.id.seven_button, R.id.eight_button, R.id.nine_button, R.id.zero_button);
        assertEquals("1234567890", display());
    }

    @Test
    public void zeroIsDroppedWhileTheNumberIsEmpty() {
        tap(R.id.zero_button, R.id.seven_button);
        assertEquals("7", display());
        // The second number also drops a leading zero, so typing 0 then 5 shows "5", not "05".
        tap(R.id.plus_button, R.id.zero_button, R.id.five_button);
        assertEquals("5", display());
    }

    @Test
    public void operatorRingsOnlyTheChosenKeyAndDigitsGoToTheSecondNumber() {
        tap(R.id.four_button, R.id.plus_button);
        // A width of 12 and a white colour mark the chosen operator; picking another operator
        // moves the ring.
        assertEquals(12, ring(R.id.plus_button).getStrokeWidth());
        assertEquals(Color.WHITE, ring(R.id.plus_button).getStrokeColor());
        tap(R.id.multiple_button, R.id.three_button);
        assertEquals(0, ring(R.id.plus_button).getStrokeWidth());
        assertEquals(12, ring(R.id.multiple_button).getStrokeWidth());
        assertEquals("3", display());
    }

    @Test
    public void anotherOperatorKeepsTheSecondNumber() {
        // The second operator replaces the first but keeps 2 as the second number, so equals gives
        // 6×2=12 rather than (6+2)×2.
        tap(R.id.six_button, R.id.plus_button, R.id.two_button, R.id.multiple_button, R.id.equal_button);
        assertEquals("12", display());
    }

    @Test
    public void equalsComputesEachOperatorAndClearsTheRings() {
        assertEquals("4", compute(R.id.divide_button));
        assertEquals("16", compute(R.id.multiple_button));
        assertEquals("6", compute(R.id.minus_button));
        assertEquals("10", compute(R.id.plus_button));
        assertEquals(0, ring(R.id.plus_button).getStrokeWidth());
    }

    @Test
    public void anEmptyNumberCountsAsTheZeroOnTheDisplay() {
        // An empty second number counts as 0, so 7+0=7; an empty first number, with the zero
        // dropped, gives 0−5=-5.
        tap(R.id.seven_button, R.id.plus_button, R.id.equal_button);
        assertEquals("7", display());
        tap(R.id.all_clear_button, R.id.zero_button, R.id.minus_button, R.id.five_button, R.id.equal_button);
        assertEquals("-5", display());
    }

    @Test
    public void aResultDividedByZeroChainsAsInfinity() {
        tap(R.id.five_button, R.id.divide_button, R.id.zero_button, R.id.equal_button);
        // The display shows the infinity sign for 5÷0, and adding 1 to it leaves it unchanged.
        assertEquals("\u221E", display());
        tap(R.id.plus_button, R.id.one_button, R.id.equal_button);
        assertEquals("\u221E", display());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void resultUsesADecimalPointThatChainsInAnyLocale() {
        tap(R.id.five_button, R.id.divide_button, R.id.two_button, R.id.equal_button);
        assertEquals("2.5", display());
        tap(R.id.plus_button, R.id.one_button, R.id.equal_button);
        assertEquals("3.5", display());
    }

    @Test
    public void resultShowsOneDecimalHalfEvenWithoutATrailingPointZero() {
        // 10÷3=3.333… shows 3.3, 6÷3=2.0 shows "2", and 1÷4=0.25 rounds half even down to 0.2
        // rather than 0.3.
        tap(R.id.one_button, R.id.zero_button, R.id.divide_button, R.id.three_button, R.id.equal_button);
        assertEquals("3.3", display());
        tap(R.id.all_clear_button, R.id.six_button, R.id.divide_button, R.id.three_button, R.id.equal_button);
        assertEquals("2", display());
        tap(R.id.all_clear_button, R.id.five_button, R.id.minus_button, R.id.five_button, R.id.equal_button);
        assertEquals("0", display());
        tap(R.id.all_clear_button, R.id.one_button, R.id.divide_button, R.id.four_button, R.id.equal_button);
        assertEquals("0.2", display());
    }

    @Test
    public void resultIsTheFirstNumberOfTheNextSum() {
        // 5−5=0 becomes the first number, so 0+2=2, and a later digit appends to that result,
        // giving "25".
        tap(R.id.five_button, R.id.minus_button, R.id.five_button, R.id.equal_button,
                R.id.plus_button, R.id.two_button, R.id.equal_button);
        assertEquals("2", display());
        tap(R.id.five_button);
        assertEquals("25", display());
    }

    @Test
    public void equalsWithoutAnOperatorChangesNothing() {
        tap(R.id.five_button, R.id.equal_button);
        assertEquals("5", display());
        tap(R.id.three_button);
        assertEquals("53", display());
    }

    @Test
    public void allClearEmptiesBothNumbersAndTheOperation() {
        tap(R.id.one_button, R.id.plus_button, R.id.two_button, R.id.all_clear_button);
        assertEquals("0", display());
        assertEquals(0, ring(R.id.plus_button).getStrokeWidth());
        tap(R.id.four_button, R.id.equal_button);
        assertEquals("4", display());
    }

    @Test
    public void invertTogglesTheMinusOfTheNumberBeingTyped() {
        tap(R.id.five_button, R.id.invert_button);
        assertEquals("-5", display());
        tap(R.id.invert_button);
        assertEquals("5", display());
        // Inverting an empty second number shows just "-"; equals treats that as 0, giving 5+0=5,
        // and then 5+(−3)=2.
        tap(R.id.plus_button, R.id.invert_button);
        assertEquals("-", display());
        tap(R.id.equal_button);
        assertEquals("5", display());
        tap(R.id.plus_button, R.id.invert_button, R.id.three_button, R.id.equal_button);
        assertEquals("2", display());
    }

    @Test
    public void percentShowsComingSoon() {
        tap(R.id.percentage_button);
        assertEquals("coming in future update", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void decimalShowsComingSoon() {
        tap(R.id.decimal_button);
        assertEquals("coming in future update", ShadowToast.getTextOfLatestToast());
    }
}
