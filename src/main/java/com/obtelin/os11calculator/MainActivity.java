/*
 * Runs a four-function calculator screen in which every button shares one click listener that
 * dispatches by view id to a handler. Digits go into the first text buffer until an operator is
 * picked, then into the second, and the picked operator button gets a white border. Equals parses
 * both buffers as floats, applies the operator and formats the result to at most one fraction
 * digit. It stores that result back as the first number so another operator chains on it. All
 * clear empties both buffers and the operator, and +/- toggles a leading minus on whichever buffer
 * is taking digits.
 */
package com.obtelin.os11calculator;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    //Numbers
    CuboidButton one, two, three, four, five, six, seven, eight, nine;
    /**
     * Zero is a plain Button rather than a CuboidButton, and it is the only button that gets the
     * asset font in onCreate.
     */
    Button zero;
    //Control Buttons
    CuboidButton divide, multiple, minus, plus, equals, decimal, allClear, percent, invert;
    //Textview for calculations
    TextView calculateTextView;
    //Stringbuilder for number appending
    StringBuilder textcache = new StringBuilder("");
    //Stringbuilder for 2nd number appending
    StringBuilder textcacheSecondNumber = new StringBuilder("");
    //current operationCache selected which doesnt equal null. equal null works like flag to set operationCache if happens
    String operationCache = null;
    //operation assigned to constants
    final static String DIVIDE = "/";
    /**
     * These values are only compared against operationCache in the string switch of onClickEquals
     * and are never shown on the display.
     */
    final static String MULTIPLY = "x";
    final static String MINUS = "-";
    final static String PLUS = "+";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StartApp SDK is initialised and auto interstitials are enabled before the layout is
        // inflated and the views are looked up.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.enableAutoInterstitial();
        setContentView(R.layout.activity_main);

        //Findviewobject
        calculateTextView = findViewById(R.id.text_calculations);
        //Change font
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "helvetica.ttf");
        // The font is loaded from assets once and shared by the display and the zero button.
        calculateTextView.setTypeface(font);
        //Numbers
        one = findViewById(R.id.one_button);
        two = findViewById(R.id.two_button);
        three = findViewById(R.id.three_button);
        four = findViewById(R.id.four_button);
        five = findViewById(R.id.five_button);
        six = findViewById(R.id.six_button);
        seven = findViewById(R.id.seven_button);
        eight = findViewById(R.id.eight_button);
        nine = findViewById(R.id.nine_button);
        zero = findViewById(R.id.zero_button);
        zero.setTypeface(font);

        //Numbers listener
        one.setOnClickListener(onClickListener);
        // The onClickListener field is assigned when the activity object is constructed, so it is
        // already non-null when these calls run in onCreate.
        two.setOnClickListener(onClickListener);
        three.setOnClickListener(onClickListener);
        four.setOnClickListener(onClickListener);
        five.setOnClickListener(onClickListener);
        six.setOnClickListener(onClickListener);
        seven.setOnClickListener(onClickListener);
        eight.setOnClickListener(onClickListener);
        nine.setOnClickListener(onClickListener);
        zero.setOnClickListener(onClickListener);

        //Operations init
        divide = findViewById(R.id.divide_button);
        multiple = findViewById(R.id.multiple_button);
        minus = findViewById(R.id.minus_button);
        plus = findViewById(R.id.plus_button);
        equals = findViewById(R.id.equal_button);
        decimal = findViewById(R.id.decimal_button);

        //Operation Listener
        divide.setOnClickListener(onClickListener);
        multiple.setOnClickListener(onClickListener);
        minus.setOnClickListener(onClickListener);
        plus.setOnClickListener(onClickListener);
        equals.setOnClickListener(onClickListener);
        decimal.setOnClickListener(onClickListener);

        //Snow Button Init
        allClear = findViewById(R.id.all_clear_button);
        invert = findViewById(R.id.invert_button);
        percent = findViewById(R.id.percentage_button);

        //Snow Button Listener
        allClear.setOnClickListener(onClickListener);
        invert.setOnClickListener(onClickListener);
        percent.setOnClickListener(onClickListener);
    }

    //TODO Coming in future edition
    private void onClickDecimal() {
        Toast.makeText(getApplicationContext(), "coming in future update", Toast.LENGTH_SHORT).show();
    }

    //TODO Coming in future edition
    private void onClickPercent() {
        Toast.makeText(getApplicationContext(), "coming in future update", Toast.LENGTH_SHORT).show();
    }

    /**
     * Works on the second buffer once an operator is pending, otherwise on the first. On an empty
     * buffer it leaves just "-", which the display shows as typed and which parseNumber reads as
     * 0.
     */
    private void onClickInvert() {
        if (operationCache != null) {


            // A minus only ever sits at the front, either put there below or carried in from a
            // negative result, so deleting the first character removes it: "12" becomes "-12" and
            // then "12" again.
            if (textcacheSecondNumber.toString().contains("-")) {
                textcacheSecondNumber.replace(0, 1, "");
                calculateTextView.setText(textcacheSecondNumber.toString());
            } else {
                String temp = textcacheSecondNumber.toString();
                textcacheSecondNumber.setLength(0);
                textcacheSecondNumber.append("-");
                textcacheSecondNumber.append(temp);
                calculateTextView.setText(textcacheSecondNumber.toString());
            }
        } else {
            if (textcache.toString().contains("-")) {
                textcache.replace(0, 1, "");
                calculateTextView.setText(textcache.toString());
            } else {
                String temp = textcache.toString();
                textcache.setLength(0);
                textcache.append("-");
                textcache.append(temp);
                calculateTextView.setText(textcache.toString());
            }
        }
    }

    /**
     * Resets to the start state: no operator, so digits go to the first buffer again, no
     * highlighted operator, and the display shows "0".
     */
    private void onClickAllClear() {
        textcache.setLength(0);
        textcacheSecondNumber.setLength(0);
        operationCache = null;
        clearAllBorders();
        calculateTextView.setText("0");
    }

    /**
     * One listener serves every button and routes by view id, so a button only works if its id
     * appears in one of these cases.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.seven_button:
                case R.id.eight_button:
                case R.id.nine_button:
                case R.id.four_button:
                case R.id.five_button:
                case R.id.six_button:
                case R.id.one_button:
                case R.id.two_button:
                case R.id.three_button:
                case R.id.zero_button: {
                    onClickNumerals(id);
                }
                break;
                case R.id.equal_button: {
                    onClickEquals();
                }
                break;
                case R.id.divide_button:
                case R.id.multiple_button:
                case R.id.minus_button:
                case R.id.plus_button: {
                    onClickOperation(id);
                }
                break;
                case R.id.all_clear_button: {
                    onClickAllClear();
                }
                break;
                case R.id.invert_button: {
                    onClickInvert();
                }
                break;
                case R.id.percentage_button: {
                    onClickPercent();
                }
                break;
                // This is the last case, so falling out of the switch needs no break.
                case R.id.decimal_button: {
                    onClickDecimal();
                }
            }
        }
    };

    /**
     * Does nothing unless an operator is pending, so pressing equals twice or before any operator
     * leaves the state as it is. An empty operand counts as 0: "+ 5 =" gives 5.
     */
    private void onClickEquals() {
        if (operationCache != null) {
            // operationCache is only ever set to one of the four constants in onClickOperation, so
            // one case always assigns value.
            float value = 0;
            switch (operationCache) {
                case DIVIDE: {
                    value = parseNumber(textcache) / parseNumber(textcacheSecondNumber);
                }
                break;
                case MULTIPLY: {
                    value = parseNumber(textcache) * parseNumber(textcacheSecondNumber);
                }
                break;
                case MINUS: {
                    value = parseNumber(textcache) - parseNumber(textcacheSecondNumber);
                }
                break;
                case PLUS: {
                    value = parseNumber(textcache) + parseNumber(textcacheSecondNumber);
                }
                break;
            }
            // The pattern always keeps exactly one fraction digit and rounds half-even, e.g. 10/3
            // shows "3.3", 7/2 shows "3.5" and 6/3 gives "2.0" before the trim below.
            // US symbols give the decimal point that parseNumber reads back when the result is chained.
            DecimalFormat f = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));
            NumberFormat.getNumberInstance(Locale.US).format(value);
            String valueString = f.format(value);
            // Drop a trailing ".0" so whole results show without a fraction
            if (valueString.contains(".") && valueString.substring(valueString.indexOf("."), valueString.length()).equals(".0")) {
                valueString = valueString.substring(0, valueString.indexOf("."));
            }
            // The result becomes the first number. For 7 x 3 = the buffer holds "21", and then + 4
            // = gives "25". Digits pressed right after equals are appended to that text, so 2
            // turns "21" into "212".
            textcache.setLength(0);
            textcache.append(valueString);
            calculateTextView.setText(textcache.toString());
            // The second number and the operator are cleared so the next digits go to the first
            // buffer and the next operator starts a new pair.
            textcacheSecondNumber.setLength(0);
            operationCache = null;
            clearAllBorders();
        }
    }

    /**
     * An empty number, or a lone minus left by +/-, is the 0 that the display starts with, and
     * the infinity sign of a result divided by 0 reads back as Infinity.
     */
    private float parseNumber(StringBuilder number) {
        String text = number.toString().replace("\u221E", "Infinity");
        return text.isEmpty() || text.equals("-") ? 0 : Float.parseFloat(text);
    }

    /**
     * Borders are cleared first so only the newly chosen operator is highlighted. Choosing a
     * different operator before equals just replaces operationCache and keeps any digits already
     * in the second buffer.
     */
    private void onClickOperation(int id) {
        clearAllBorders();
        switch (id) {
            case R.id.divide_button: {
                operationCache = DIVIDE;
                divide.setCircle_border_color(Color.WHITE);
                // A border radius of 12 draws the white ring that shows which operation is
                // pending.
                divide.setCircle_border_radius(12);
            }
            break;
            case R.id.multiple_button: {
                operationCache = MULTIPLY;
                multiple.setCircle_border_color(Color.WHITE);
                multiple.setCircle_border_radius(12);
            }
            break;
            case R.id.minus_button: {
                operationCache = MINUS;
                minus.setCircle_border_color(Color.WHITE);
                minus.setCircle_border_radius(12);
            }
            break;
            case R.id.plus_button: {
                operationCache = PLUS;
                plus.setCircle_border_color(Color.WHITE);
                plus.setCircle_border_radius(12);
            }
            break;
        }
    }

    /**
     * Only the radius goes back to 0; the border colour stays white, and a zero radius is enough
     * to hide the ring.
     */
    private void clearAllBorders() {
        divide.setCircle_border_radius(0);
        multiple.setCircle_border_radius(0);
        minus.setCircle_border_radius(0);
        plus.setCircle_border_radius(0);
    }

    private void onClickNumerals(int id) {
        // This method is only reached from the listener with one of the ten digit ids, so number
        // is set before the code below uses it.
        String number = null;
        switch (id) {
            case R.id.seven_button: {
                number = "7";
            }
            break;
            case R.id.eight_button: {
                number = "8";
            }
            break;
            case R.id.nine_button: {
                number = "9";
            }
            break;
            case R.id.four_button: {
                number = "4";
            }
            break;
            case R.id.five_button: {
                number = "5";
            }
            break;
            case R.id.six_button: {
                number = "6";
            }
            break;
            case R.id.one_button: {
                number = "1";
            }
            break;
            case R.id.two_button: {
                number = "2";
            }
            break;
            case R.id.three_button: {
                number = "3";
            }
            break;
            case R.id.zero_button: {
                number = "0";
            }
            break;
        }

        // Digits go to the first buffer until an operator is chosen. A zero pressed on an empty
        // buffer is dropped and the display is left as it was, so 0, 0, 5 gives "5". After +/- the
        // buffer holds "-", which is not empty, so a zero then gives "-0".
        if (operationCache == null) {
            if (number.equals("0")) {
                if (textcache.toString().length() != 0) {
                    textcache.append(number);
                    calculateTextView.setText(textcache.toString());
                }
            } else {
                textcache.append(number);
                calculateTextView.setText(textcache.toString());
            }
        } else {
            // The second buffer follows the same leading-zero rule, and each digit replaces the
            // display with the second number alone.
            if (number.equals("0")) {
                if (textcacheSecondNumber.toString().length() != 0) {
                    textcacheSecondNumber.append(number);
                    calculateTextView.setText(textcacheSecondNumber.toString());
                }
            } else {
                textcacheSecondNumber.append(number);
                calculateTextView.setText(textcacheSecondNumber.toString());
            }
        }
    }
}
