package com.tallelio.kisanmela.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Phone number field that draws the country prefix "+91" before the typed digits. The prefix is
 * not part of the text: getText() holds only what was typed, getTextWithPrefix() adds the prefix.
 */
public class PrefixedEditText extends AppCompatEditText {

    private static final String PREFIX = "+91";

    // Where the prefix is drawn: the left padding the field had before room was made for it.
    private final int mPrefixLeft;

    public PrefixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);

        // The typed text starts after the prefix and a space.
        mPrefixLeft = getPaddingLeft();
        int prefixWidth = (int) Math.ceil(getPaint().measureText(PREFIX + " "));
        setPadding(mPrefixLeft + prefixWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn on the first line's baseline, in the current text colour. The scroll offset keeps
        // it in place when long text scrolls sideways.
        canvas.drawText(PREFIX, mPrefixLeft + getScrollX(), getLineBounds(0, null), getPaint());
    }

    public String getTextWithPrefix() {
        return PREFIX + getText().toString();
    }
}
