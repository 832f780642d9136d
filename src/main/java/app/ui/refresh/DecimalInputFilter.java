package app.ui.refresh;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

//输入过滤器
public class DecimalInputFilter implements InputFilter {
	/**
	 * Allows "", "12.5" and ".25", but not "01" or "1.234".
	 */
	public Pattern p = Pattern.compile("(0|[1-9]+[0-9]*)?(\\.[0-9]{0,2})?");

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

		String replace = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());
		// A "." typed into an empty field becomes "0.". Deleting the digit before the dot also
		// leaves ".", but then nothing is inserted, so the result "." is kept as it is.
		if (".".equals(source.toString()) && replace.equals(".")) {
			return "0.";
		} else if(!TextUtils.isEmpty(replace) && replace.length()>8){
			// Returning the replaced span keeps the old text, which rejects any result over 8
			// characters.
			return dest.subSequence(dstart, dend);
		} else if (!p.matcher(replace).matches()) {
			//not match,cannot replace
			return dest.subSequence(dstart, dend);
		}

		return null;
	}
}
