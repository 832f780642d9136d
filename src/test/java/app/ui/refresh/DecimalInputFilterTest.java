/*
 * Puts a DecimalInputFilter on a real EditText and edits through its Editable, so the filter sees
 * each replace, append and delete as real input. type and delete both first replace the whole text
 * with a start value, make one change, and return what the field then holds.
 */
package app.ui.refresh;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The money-amount filter on a real EditText: what it lets through, what it keeps out, and deletion. */
@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {
    private EditText input;

    @Before
    public void setUp() {
        input = new EditText(RuntimeEnvironment.getApplication());
        input.setFilters(new InputFilter[]{new DecimalInputFilter()});
    }

    /** Sets the start text (itself an accepted amount) and types at its end. */
    private String type(String start, String typed) {
        Editable text = input.getText();
        text.replace(0, text.length(), start);
        text.append(typed);
        return input.getText().toString();
    }

    private String delete(String start, int from, int to) {
        Editable text = input.getText();
        text.replace(0, text.length(), start);
        // Deletion passes through the filter as well, as an empty replacement of the range
        // from..to.
        text.delete(from, to);
        return input.getText().toString();
    }

    @Test
    public void accepts_amounts_with_up_to_two_decimals_and_eight_chars() {
        assertEquals("1", type("", "1"));
        assertEquals("12.5", type("12", ".5"));
        assertEquals("12.50", type("12.5", "0"));
        // A dot after a lone zero is allowed.
        assertEquals("0.", type("0", "."));
        assertEquals("0.25", type("0.2", "5"));
        // ".25" typed in one go is kept as is, unlike a lone dot typed into an empty field (see
        // the next test).
        assertEquals(".25", type("", ".25"));
        // Eight characters is the upper bound that is still accepted.
        assertEquals("12345678", type("1234567", "8"));
    }

    @Test
    public void a_dot_typed_into_an_empty_field_becomes_zero_dot() {
        assertEquals("0.", type("", "."));
    }

    @Test
    public void rejects_leading_zero_third_decimal_second_dot_letters_and_ninth_char() {
        // A digit after a leading "0" is refused, so "01" never forms.
        assertEquals("0", type("0", "1"));
        assertEquals("1.23", type("1.23", "4"));
        assertEquals("1.2", type("1.2", "."));
        assertEquals("12", type("12", "a"));
        assertEquals("12345678", type("12345678", "9"));
        // "8.5" would make ten characters, so the whole insert is dropped rather than cut to fit.
        assertEquals("1234567", type("1234567", "8.5"));
    }

    @Test
    public void deleting_the_digit_before_the_dot_leaves_the_dot_alone() {
        // Before the mend this gave "0.." and "5..".
        assertEquals(".", delete("0.", 0, 1));
        assertEquals(".", delete("5.", 0, 1));
        // Removing the "0" of "0.5" gives ".5"; no zero is put back in front.
        assertEquals(".5", delete("0.5", 0, 1));
        assertEquals("", delete("0.", 0, 2));
        // Removing only the dot leaves the "0".
        assertEquals("0", delete("0.", 1, 2));
    }
}
