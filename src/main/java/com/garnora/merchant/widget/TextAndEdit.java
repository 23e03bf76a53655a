/*
 * Row with a label on the left and an editable field on the right, inflated from layout_text_edit;
 * callers reach both views through getters.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;

/**
 * 左侧tv  右侧ev的 自定义Layout
 */
public class TextAndEdit extends RelativeLayout {

    private TextView leftText;
    private EditText rightEdit;

    public TextAndEdit(Context context) {
        this(context, null);
    }

    public TextAndEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the views; the right view is cast to EditText even
        // though its id is tv_right, so the cast depends on the view type in the layout.
        View root_view = View.inflate(context, R.layout.layout_text_edit, this);
        leftText = (TextView) root_view.findViewById(R.id.tv_left);
        rightEdit = (EditText) root_view.findViewById(R.id.tv_right);
    }

    public TextAndEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextAndEdit(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns the inner EditText so callers can read or set its text and input options.
     */
    public EditText getmEvRight() {
        return rightEdit;
    }

    public TextView getmTvLeft() {
        return leftText;
    }
}
