/*
 * Input filter for decimal entry. Inserted text may hold only digits and dots, the field may hold
 * one dot, and at most MAX_DECIMALS digits may follow that dot.
 */
package com.belralin.constructer2.b;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    public static final int MAX_DECIMALS = 2;

    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        String sourceText = dest.toString();

        // An empty source means a deletion, which is let through unchanged.
        if ("".equals(source.toString())) {
            return "";
        }

        Matcher matcher = numberPattern.matcher(source);

        if (!sourceText.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                // Blocks a second leading zero, for example typing 0 into "0". An empty field also
                // cannot start with a dot.
                if ("0".equals(source.toString()) && "0".equals(sourceText)) {
                    return "";
                }
                if (".".equals(source.toString()) && TextUtils.isEmpty(sourceText)) {
                    return "";
                }
            }
        } else {
            // A number holds one dot at most.
            if (!matcher.matches() || source.toString().contains(".")) {
                return "";
            }

        }

        if (sourceText.contains(".")) {

            // For example, with dest "3.14" and the cursor at 4, 4 minus the dot index 1 is 3,
            // which is above 2, so the insert is dropped. At cursor 3 the insert is allowed.
            if (dend - sourceText.indexOf(".") > MAX_DECIMALS)
                return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + source.toString();
    }

}
