/*
 * Compound input field that inflates a layout holding an EditText and a clear icon, styles the
 * text from delete_edittext XML attributes, and keeps the icon visible only while the field has
 * text. Tapping the icon empties the field, and the text watcher then hides the icon again.
 * setType switches the field between password, phone and visible-password input, and the getters
 * expose both inner views.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garnora.merchant.R;

public class DeleteEdittext extends RelativeLayout{
    //文字的大小
    private float textSize;
    //图标的大小
    private float iconSize;
    //文字的颜色
    private int textColor;
    //提示的颜色
    private int hintColor;
    //自定义属性
    private String customText;
    //提示文本
    private String hintText;

    /**
     * Both views come from the inflated layout and are looked up in init.
     */
    private EditText searchEdit;
    private ImageView cancelImage;

    public DeleteEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    public DeleteEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public DeleteEdittext(Context context) {
        super(context);
    }

    private void init(Context context,AttributeSet attributeSet){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below find them.
        inflater.inflate(R.layout.delete_edittext,this);
        cancelImage = (ImageView)findViewById(R.id.cancel_im);
        searchEdit=(EditText)findViewById(R.id.search_et);
        //End 控件
        //获取自定义配置参数
        TypedArray a=context.obtainStyledAttributes(attributeSet,R.styleable.delete_edittext);
        // Attributes are read by position in R.styleable.delete_edittext, so reordering that
        // styleable remaps them. getDimension returns pixels, so the text size is set in pixels.
        iconSize = a.getDimension(1,10);
        hintText = a.getString(2);
        // The 16sp default is converted with the display's scaled density; for example, at a
        // scaled density of 2 it becomes 32 px.
        textSize = a.getDimension(3,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16,
                context.getResources().getDisplayMetrics()));
        // Colours not set in XML fall back to the app's colour resources.
        hintColor = a.getColor(4,context.getResources().getColor(R.color.c_c));
        textColor = a.getColor(6,context.getResources().getColor(R.color.c_0));
        customText = a.getString(5);
        // A missing hint attribute yields null from getString, which leaves the field with no
        // hint.
        searchEdit.setHint(hintText);
        searchEdit.setHintTextColor(hintColor);
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        searchEdit.setTextColor(textColor);
        //End 自定义配置参数
        //文字改变事件
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText("") from the clear icon, so the icon
                // hides itself once the text is gone.
                if(TextUtils.isEmpty(s)){
                    cancelImage.setVisibility(GONE);
                }else{
                    cancelImage.setVisibility(VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cancelImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is cleared here; the watcher above then hides the icon.
                searchEdit.setText("");
            }
        });
    }


    /**
     * Exposes the inner views so callers can read the text or attach their own listeners.
     */
    public ImageView getCancelIm() {
        return cancelImage;
    }

    public EditText getSearchEt() {
        return searchEdit;
    }


    /**
     * type must not be null, because equals is called on it; "pswd" masks input, "phone" opens a
     * phone keypad, and any other value sets only the visible-password variation flag.
     */
    public void setType(String type){
        if(type.equals("pswd")){
            searchEdit.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else{
            if(type.equals("phone")){
                searchEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            }else{
                searchEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        }

    }
}
