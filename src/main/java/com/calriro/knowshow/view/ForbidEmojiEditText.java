/*
 * An EditText that blocks any typed or pasted text containing a character from the set regex,
 * shows a toast when it does, and can cap the text length. The two- and three-argument
 * constructors read the cap from the forbidEmojiMaxLength attribute and then install the filters.
 * setFilters replaces the whole filter array, so a maxLength or filter set elsewhere in XML is
 * dropped.
 */
package com.calriro.knowshow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calriro.knowshow.R;
import com.blankj.utilcode.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForbidEmojiEditText extends EditText {

    /**
     * A negative value means no length cap is applied.
     */
    private final static int MAX_LENGTH = -1;
    private int mShowMaxLength;

    /**
     * This constructor never calls setFilters, so a view built this way has no emoji filter and no
     * length cap.
     */
    public ForbidEmojiEditText(Context context) {
        super(context);
    }

    public ForbidEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShowMaxLength = MAX_LENGTH;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ForbidEmojiEditText);
            // Reading with -1 as the default means a missing attribute leaves the length uncapped.
            mShowMaxLength = a.getInt(R.styleable.ForbidEmojiEditText_forbidEmojiMaxLength, ForbidEmojiEditText.MAX_LENGTH);
            a.recycle();
        }

        // Must run after mShowMaxLength is set, because that value decides whether a LengthFilter
        // is added.
        setFilters();
    }

    public ForbidEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mShowMaxLength = MAX_LENGTH;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ForbidEmojiEditText);
            mShowMaxLength = a.getInt(R.styleable.ForbidEmojiEditText_forbidEmojiMaxLength, ForbidEmojiEditText.MAX_LENGTH);
            a.recycle();
        }

        setFilters();
    }

    public void setFilters() {
        // The first two alternatives each match a two-char surrogate pair within a range, and the
        // third matches a single char in one range.
        String regex = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Searches the whole source text, not only the start to end slice. Returning ""
                // drops the entire insertion, so pasting "ok" followed by an emoji inserts
                // nothing. Returning null keeps the insertion unchanged.
                Matcher m = p.matcher(source);
                if (m.find()) {
                    ToastUtils.showShort("不能输入表情等非法字符");
                    return "";
                }
                return null;
            }
        };
        // 负数表示不限制长度
        InputFilter[] filters = mShowMaxLength >= 0
                ? new InputFilter[]{inputFilter, new InputFilter.LengthFilter(mShowMaxLength)}
                : new InputFilter[]{inputFilter};
        // The emoji filter runs before the length filter. For example, a cap of 20 allows at most
        // 20 chars, and a cap of 0 still adds LengthFilter(0), which blocks all input.
        super.setFilters(filters);
    }
}
