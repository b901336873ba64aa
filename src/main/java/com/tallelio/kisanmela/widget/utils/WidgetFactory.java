package com.tallelio.kisanmela.widget.utils;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;

import com.tallelio.kisanmela.dto.Attribute;

/**
 * Builds the input widget for an attribute from its type: a labelled text field for "text",
 * "int" and "float", a check box for "bool", and null for any other type.
 */
public class WidgetFactory {

    private static WidgetFactory sInstance;

    public static WidgetFactory getInstance() {
        if (sInstance == null) {
            sInstance = new WidgetFactory();
        }
        return sInstance;
    }

    public View getWidget(Context context, Attribute attribute) {
        String type = attribute.getType();
        if ("text".equals(type)) {
            return getTextField(context, attribute.getName(), InputType.TYPE_CLASS_TEXT);
        } else if ("int".equals(type)) {
            return getTextField(context, attribute.getName(), InputType.TYPE_CLASS_NUMBER);
        } else if ("float".equals(type)) {
            return getTextField(context, attribute.getName(),
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if ("bool".equals(type)) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(attribute.getName());
            return checkBox;
        }
        return null;
    }

    /**
     * The hint of the layout carries the attribute name, which validateInput reads back.
     */
    private View getTextField(Context context, String name, int inputType) {
        TextInputLayout textInputLayout = new TextInputLayout(context);
        TextInputEditText editText = new TextInputEditText(context);
        editText.setInputType(inputType);
        textInputLayout.addView(editText);
        textInputLayout.setHint(name);
        return textInputLayout;
    }
}
