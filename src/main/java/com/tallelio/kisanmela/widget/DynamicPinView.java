package com.tallelio.kisanmela.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A row of four single-digit boxes for a PIN or an OTP. Typing a digit moves the focus to the
 * next box.
 */
public class DynamicPinView extends LinearLayout {

    private static final int PIN_LENGTH = 4;

    // The first run of exactly four digits, not part of a longer number.
    private static final Pattern PIN_PATTERN = Pattern.compile("(?<![0-9])[0-9]{4}(?![0-9])");

    private final EditText[] mBoxes = new EditText[PIN_LENGTH];

    public DynamicPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        for (int i = 0; i < PIN_LENGTH; i++) {
            EditText box = new AppCompatEditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            mBoxes[i] = box;
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }

        for (int i = 0; i < PIN_LENGTH - 1; i++) {
            final EditText next = mBoxes[i + 1];
            mBoxes[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1) next.requestFocus();
                }
            });
        }
    }

    /**
     * The digits entered so far, in box order; "" when none.
     */
    public String getPin() {
        StringBuilder pin = new StringBuilder();
        for (EditText box : mBoxes) {
            pin.append(box.getText());
        }
        return pin.toString();
    }

    /**
     * Fills the boxes from the first four-digit number in the text, for example an SMS body such
     * as "Your OTP is 1234". Text without one changes nothing.
     */
    public void setPin(String text) {
        Matcher matcher = PIN_PATTERN.matcher(text);
        if (!matcher.find()) return;
        String pin = matcher.group();
        for (int i = 0; i < PIN_LENGTH; i++) {
            mBoxes[i].setText(String.valueOf(pin.charAt(i)));
        }
    }

    /**
     * Focus goes to the first empty box, or to the last box when all are filled.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        for (EditText box : mBoxes) {
            if (box.length() == 0) return box.requestFocus();
        }
        return mBoxes[PIN_LENGTH - 1].requestFocus();
    }
}
