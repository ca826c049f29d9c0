/*
 * Text field for money amounts that keeps its text grouped with '.' for thousands and ',' for
 * decimals, for example 1.234,5, and holds the parsed amount as a BigDecimal exposed in cents.
 * Every edit passes through the text watcher, which normalizes the text and checks it against the
 * sign, digit and amount limits. It then either reformats the text and notifies the
 * ValueChangeListener or restores the last accepted text. Programmatic setText calls are preceded
 * by suppressTextWatcher, whose one-shot flag makes the watcher skip the pass they trigger, and a
 * clear icon at the end empties the field when tapped.
 */
package at.gv.bmf.bmf2go.views.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import at.gv.bmf.bmf2go.AttrIds;
import at.gv.bmf.bmf2go.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberEditText extends AppCompatEditText {
    private static final String TAG = NumberEditText.class.getSimpleName();

    private Drawable clearIcon;
    private DecimalFormat formatter;
    /**
     * 0 means no limit; otherwise the count includes two decimal places, so the integer part may
     * have at most maxDigits - 2 digits.
     */
    private int maxDigits = 0;
    /**
     * Upper bound in cents, compared to the absolute amount; -1 means no limit.
     */
    private int maxAmount = -1;
    private boolean allowNegative;
    /**
     * Current amount with two decimals, e.g. 12.5 for 1250 cents.
     */
    private BigDecimal value = BigDecimal.ZERO;
    private ValueChangeListener valueChangeListener;
    /**
     * Whether the text currently begins with '-'; updateNegativeState reports changes to the
     * listener.
     */
    private boolean negative = false;
    /**
     * Last text the watcher accepted; it is restored whenever an edit is rejected.
     */
    private String lastText = "";
    /**
     * One-shot flag: set before a programmatic text change and cleared by the watcher pass it
     * skips.
     */
    private boolean ignoreTextChange = false;
    
    private final KeyListener keyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return new char[] {
                    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    ',', '.',
                    '-'
            };
        }

        @Override
        public int getInputType() {
            return 12290;
        }

        @Override
        public boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
            return super.onKeyUp(view, content, keyCode, event);
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon follows the text length on every change, including changes the
            // watcher then skips.
            if (s.length() > 0) showClearIcon();
            else hideClearIcon();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Skips the pass caused by this class's own setText, so reformatting does not feed
                // back into itself.
                if (ignoreTextChange) {
                    ignoreTextChange = false;
                    return;
                }

                String text = editable.toString().trim();
                int originalLength = text.length();
                boolean isStartingNegative = text.startsWith("-");
                if (isStartingNegative && !allowNegative) {
                    suppressTextWatcher();
                    setText(lastText);
                    return;
                }
                updateNegativeState(isStartingNegative);

                // Partial input such as a lone separator or minus is kept as typed, counts as zero
                // and is not reformatted, so the user can keep typing.
                if (".".equals(text) || ",".equals(text) || "-".equals(text) || text.isEmpty()) {
                    value = BigDecimal.ZERO;
                    lastText = text;
                    isStartingNegative = text.startsWith("-");
                    updateNegativeState(isStartingNegative);
                    notifyValueChanged();
                    return;
                }

                // Read before setText moves the cursor, and used afterwards to put the cursor back
                // at the matching place.
                int selectionStart = getSelectionStart();
                // Every branch below calls setText, which consumes this flag.
                suppressTextWatcher();

                //~ only dots or commas?
                if (text.matches("[.,]+")) {
                    setText(lastText);
                    int diffLength = originalLength-lastText.length();
                    setSelection(Math.min(lastText.length(), Math.max(0, selectionStart-diffLength)));
                    return;
                }

                // A dot between a digit and one to three digits is treated as a grouping separator
                // and removed, then the comma becomes the decimal point: 1.234,5 becomes 1234.5.
                text = normalizeDecimalSeparator(text).replace(',', '.'); //Set dot as decimal separator
                // The edit is rejected for a second decimal point, a minus after position 0, more
                // than two decimals, too many digits, or an amount over the limit.
                if (countOccurrences(text, ".") > 1 || text.lastIndexOf('-') > 0  //Check parse exceptions
                        || text.matches(".*\\.\\d{3,}")
                        || exceedsMaxDigits(text) || exceedsMaxAmount(text)) {
                    // Reverting also restores the sign state of the restored text, and the cursor
                    // moves back by the number of characters the edit added, clamped to the text.
                    isStartingNegative = lastText.startsWith("-");
                    updateNegativeState(isStartingNegative);
                    int diffLength = originalLength-lastText.length();
                    setText(lastText);
                    setSelection(Math.min(lastText.length(), Math.max(0, selectionStart-diffLength)));
                } else { //Cursor correction
                    value = "-".equals(text) || "-.".equals(text) || "-,".equals(text) || text.isEmpty()
                            ? new BigDecimal(text + "0")
                            :new BigDecimal(text);
                    // The user's decimals are kept as typed instead of the formatter's two fixed
                    // places: for 1234.5 the formatter gives 1.234,50, its part before ',' is
                    // 1.234, and the suffix ,5 makes 1.234,5; likewise .5 becomes 0,5.
                    String bigDecimalSuffix = extractDecimalSuffix(text).replace('.', ',');
                    String formattedTextBeforeDecimalPoint = formatter.format(value).split(",")[0];
                    // A negative zero such as -0 has signum 0 and formats without a minus, so the
                    // sign is put back by hand.
                    String formattedText = isStartingNegative && value.signum() == 0
                            ? "-" + formattedTextBeforeDecimalPoint + bigDecimalSuffix
                            : formattedTextBeforeDecimalPoint + bigDecimalSuffix;

                    isStartingNegative = formattedText.startsWith("-");
                    updateNegativeState(isStartingNegative);

                    lastText = formattedText;
                    setText(formattedText);
                    // Example: with 1.234 shown and 5 typed at the end, the text 1.2345 (length 6,
                    // cursor 6) becomes 12.345, also length 6, so the cursor stays at 6.
                    int diffLength = originalLength-formattedText.length();
                    setSelection(Math.min(formattedText.length(), Math.max(0, selectionStart-diffLength)));
                    notifyValueChanged();
                }
            } catch (Exception e) {
                // Any parse failure falls back to the last accepted text with the cursor at the
                // end.
                setText(lastText);
                setSelection(lastText.length());
            }
        }
    };
    
    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read first, so the limits and the initial value are in place before
        // initView attaches the watcher.
        readAttributes(context, attrs);
        initView();
    }

    private boolean hasClearIcon() {
        // Index 2 of the relative compound drawables is the end drawable, where showClearIcon puts
        // the icon.
        return getCompoundDrawablesRelative()[2] != null;
    }

    private void moveCursorBack() {
        setSelection(getSelectionStart()-1);
    }

    private void onFieldClick(View view) {
        String string = ((EditText) view).getText().toString();
        //If cursor is behind . => Adjust cursor
        if (getSelectionStart() > 0 && string.charAt(getSelectionStart()-1) == '.') {
            // Deferred with post so it runs after the click has placed the cursor; it then moves
            // the cursor to just before the dot.
            post(this::moveCursorBack);
        }
    }

    private boolean onClearTouch(View view, MotionEvent event) {
        if (hasClearIcon() && isClearIconTouched(event)
                && event.getAction() == MotionEvent.ACTION_DOWN) {
            // The icon only reacts on ACTION_DOWN; clearing the text runs the watcher with empty
            // text, which sets the value to zero and notifies the listener.
            view.performClick();
            getText().clear();
            hideClearIcon();
            return true;
        }
        // Returning false leaves all other touches to the normal text handling.
        return false;
    }

    private void onPaste() {
    }
    
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        clearIcon = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_close_circle_light_padding_end, null);
        setupFormatter();
        setOnClickListener(this::onFieldClick);
        setOnTouchListener(this::onClearTouch);

        //Init hint
        if (getHint() == null || getHint().length() == 0) {
            // With the formatter set up, the default hint is 0,00.
            setHint(formatter.format(BigDecimal.ZERO));
        }

        setInputType(allowNegative ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED
                : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setKeyListener(keyListener);
        addTextChangedListener(textWatcher);
    }

    private void setupFormatter() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');

        // Grouping with '.' and two fixed decimals after ',' give e.g. 1.234,50 for 1234.5.
        formatter = new DecimalFormat("#,##0.00");
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);
        formatter.setGroupingUsed(true);
        formatter.setDecimalFormatSymbols(symbols);
    }
    
    /**
     * Returns the value in 'cents'
     */
    public int getValue() {
        // Moves the decimal point two places to the right: 12.5 gives 1250.
        return value != null ? value.movePointRight(2).intValue() : 0;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste) onPaste();
        return consumed;
    }

    public void setAllowNegativeNumbers(boolean allowNegativeNumbers) {
        this.allowNegative = allowNegativeNumbers;
        setInputType(allowNegativeNumbers ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED
                        : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMaxDigits(int maxDigits) {
        this.maxDigits = maxDigits;
    }

    /**
     * Value is entered in 'cents'
     */
    public void setValue(int intCents) {
        // Example: -250 cents becomes -2.50.
        BigDecimal newValue = centsToDecimal(intCents);
        // The flag makes the watcher skip the setText below, so values set this way are not
        // reported to the listener.
        suppressTextWatcher();
        if (newValue.signum() != 0) {
            if (allowNegative || newValue.signum() > 0) {
                this.value = newValue;
                negative = this.value.signum() < 0;
                String formatted = formatter.format(this.value);
                lastText = formatted;
                setText(formatted);
                setSelection(formatted.length());
            } else {
                // A negative value is ignored when negatives are not allowed; the flag is cleared
                // because no setText follows to consume it.
                ignoreTextChange = false;
            }
        } else {
            // Zero is shown as empty text so the hint appears; the flag is cleared first, so the
            // watcher does process this change and reports zero.
            this.value = newValue;
            negative = false;
            ignoreTextChange = false;
            setText("");
        }
    }

    private BigDecimal centsToDecimal(int cents) {
        return new BigDecimal(cents).movePointLeft(2);
    }

    private String extractDecimalSuffix(String text) {
        // Returns a trailing '.' with up to two digits: 12.5 gives .5, 12. gives ., and 12 gives
        // an empty string.
        Matcher matcher = Pattern.compile("(\\.\\d{0,2})$").matcher(text);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    private String normalizeDecimalSeparator(String value) {
        // A leading dot before three digits, as in .500 or -.500, is a grouping separator and is
        // dropped.
        Matcher replaceWithThousandSeperatorMatcher = Pattern.compile("^(-?)\\.(\\d{3})").matcher(value);
        if (replaceWithThousandSeperatorMatcher.find()) {
            value = replaceWithThousandSeperatorMatcher.replaceAll("$1$2");
        }
        // A dot between a digit and one to three digits is dropped as well, so 12.5 becomes 125
        // and 1.234,5 becomes 1234,5; a trailing dot stays.
        Matcher replaceWithDecimalSeperatorMatcher = Pattern.compile("(\\d)\\.(\\d{1,3})").matcher(value);
        return replaceWithDecimalSeperatorMatcher.find()
                ? replaceWithDecimalSeperatorMatcher.replaceAll("$1$2") : value;
    }

    private void notifyValueChanged() {
        if (valueChangeListener != null) {
            // Reports the amount in cents.
            valueChangeListener.onValueChanged(value.movePointRight(2).intValue());
        }
    }

    private boolean isClearIconTouched(MotionEvent event) {
        // The icon takes up its intrinsic width just inside the end padding, measured from the
        // right edge of the view.
        final float iconStartX = (float) getWidth() - getPaddingEnd() - clearIcon.getIntrinsicWidth();
        return event.getX() > iconStartX;
    }

    private void updateNegativeState(boolean newState) {
        if (negative != newState) {
            if (valueChangeListener != null) {
                valueChangeListener.onNegativeChanged(newState);
            }
            negative = newState;
        }
    }

    private boolean exceedsMaxAmount(String text) {
        if (maxAmount == -1) return false;
        // Everything except digits and dots is removed, including the minus, so the absolute
        // amount is compared; an empty result counts as 0.
        String bigDecimalString = text.replaceAll("[^\\d^.]", "");
        BigDecimal newValue = "-".equals(bigDecimalString) || "-.".equals(bigDecimalString) || "-,".equals(bigDecimalString) || bigDecimalString.isEmpty()
                ? new BigDecimal(bigDecimalString + "0")
                : new BigDecimal(bigDecimalString);
        // maxAmount is in cents: 100000 allows up to 1000.00, so 1000.01 is rejected.
        return newValue.compareTo(new BigDecimal(maxAmount).movePointLeft(2)) > 0;
    }

    private boolean exceedsMaxDigits(String value) {
        if (maxDigits == 0) {
            return false;
        }
        String stripped = value.replaceAll("[^\\d^.]", "");
        if (stripped.lastIndexOf('.') > 0) {
            String[] components = stripped.split("\\.");
            int digits = components[0].length();
            int decimals = components.length > 1 ? components[1].length() : 0;

            // Example with maxDigits 8: 123456.78 passes, while 1234567 fails with seven integer
            // digits.
            return digits > this.maxDigits-2 || decimals > 2;
        }
        return stripped.length() > this.maxDigits-2;
    }

    private int countOccurrences(String string, String countChar) {
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(countChar)) {
            return 0;
        }
        int count = 0;
        int fromIndex = 0;
        while (true) {
            int indexOf = string.indexOf(countChar, fromIndex);
            if (indexOf == -1) {
                return count;
            }
            count++;
            // Searching resumes after each match, so occurrences are counted without overlap.
            fromIndex = indexOf + countChar.length();
        }
    }

    private void showClearIcon() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clearIcon, null);
    }

    private void hideClearIcon() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }
    
    /**
     * Callers must follow this with a text change, or the next user edit is skipped instead.
     */
    public void suppressTextWatcher() {
        ignoreTextChange = true;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.numberEditTextAttrs);
        if (typedArray != null) {
            // Index 1 is the digit limit (default none), index 0 is whether negatives are allowed
            // (default true), and index 2 is the initial value in cents.
            setMaxDigits(typedArray.getInt(1, 0));
            allowNegative = typedArray.getBoolean(0, true);
            // The formatter must exist before setValue formats the initial value.
            setupFormatter();
            setValue(typedArray.getInt(2, 0));
            // The watcher is not attached yet, so nothing has consumed a flag that setValue may
            // have left set; clearing it keeps the first user edit from being skipped.
            ignoreTextChange = false;
            typedArray.recycle();
        }
    }

    public interface ValueChangeListener {
        /**
         * Receives the amount in cents.
         */
        void onValueChanged(int value);
        /**
         * Receives whether the text now begins with '-'.
         */
        void onNegativeChanged(boolean solid);
    }

    public void setValueChangedListener(ValueChangeListener changeListener) {
        this.valueChangeListener = changeListener;
    }
}
