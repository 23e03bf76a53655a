/*
 * Numeric keypad view that collects tapped digits into a StringBuffer and reports each change to a
 * KeyPadListener. initView inflates the key layout, adds it as the only child and routes all
 * twelve buttons to onClick. onClick maps each button id to appending a digit, clearing the buffer
 * or deleting its last digit. Digits stop at maxLength, and a callback fires only when the buffer
 * actually changes. reset clears the buffer the same way the clear key does.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garnora.merchant.R;

/**
 * 自定义键盘
 */
public class NumKeyPad extends LinearLayout implements View.OnClickListener {
    /**
     * Caps inputBuffer; appendDigit ignores taps once this many digits are held.
     */
    private int maxLength = 6; // 最大可输入长度
    private View keypadView;
    /**
     * One buffer lives for the view's lifetime, and the listener receives this same object rather
     * than a copy, so later key taps change what a caller holds.
     */
    private StringBuffer inputBuffer; // 存放键盘输入数的缓冲器 存放点击的数字 然后在回调中把该值返回
    /**
     * Each change is passed to the listener directly, so one must be registered with
     * setNumKeyPadClickListener before the first key tap.
     */
    private KeyPadListener listener = null;

    public NumKeyPad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NumKeyPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NumKeyPad(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 键盘按下
     *
     * @param i 按下的数字
     */
    private void appendDigit(int i) {
        // For example, with "12345" held, a tap on 6 gives "123456" and calls onInput; a further
        // tap is ignored and no callback fires.
        if (inputBuffer.length() < maxLength) {
            inputBuffer.append(i);
            listener.onInput(keypadView, inputBuffer);
        }
    }

    private void initView(Context context) {

        // Created before any button is wired, because every handler reads it.
        inputBuffer = new StringBuffer();
        // 先加载自定义的那个布局
        keypadView = LayoutInflater.from(context).inflate(R.layout.layout_view_kaypad, null);
        // Inflating with a null root drops the layout root's own layout params, so MATCH_PARENT is
        // set explicitly before the view is added.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        keypadView.setLayoutParams(layoutParams);
        addView(keypadView); // 再把布局添加进来
        Button mBtnOne = (Button) keypadView.findViewById(R.id.keypadBtnOne);
        Button mBtnTwo = (Button) keypadView.findViewById(R.id.keypadBtnTwo);
        Button mBtnThree = (Button) keypadView.findViewById(R.id.keypadBtnThree);
        Button mBtnFore = (Button) keypadView.findViewById(R.id.keypadBtnFore);
        Button mBtnFive = (Button) keypadView.findViewById(R.id.keypadBtnFive);
        Button mBtnSix = (Button) keypadView.findViewById(R.id.keypadBtnSix);
        Button mBtnSeven = (Button) keypadView.findViewById(R.id.keypadBtnSeven);
        Button mBtnEight = (Button) keypadView.findViewById(R.id.keypadBtnEight);
        Button mBtnNine = (Button) keypadView.findViewById(R.id.keypadBtnNine);
        Button mBtnZero = (Button) keypadView.findViewById(R.id.keypadBtnZero);
        // The button with id keypadBtnDel is bound to clearing and keypadBtnOk to deleting the
        // last digit; the switch in onClick applies the same pairing.
        Button mBtnClear = (Button) keypadView.findViewById(R.id.keypadBtnDel);
        Button mBtnDel = (Button) keypadView.findViewById(R.id.keypadBtnOk);
        // Every button shares this view as its listener; onClick tells them apart by id.
        mBtnOne.setOnClickListener(this);
        mBtnTwo.setOnClickListener(this);
        mBtnThree.setOnClickListener(this);
        mBtnFore.setOnClickListener(this);
        mBtnFive.setOnClickListener(this);
        mBtnSix.setOnClickListener(this);
        mBtnSeven.setOnClickListener(this);
        mBtnEight.setOnClickListener(this);
        mBtnNine.setOnClickListener(this);
        mBtnZero.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        mBtnDel.setOnClickListener(this);
    }

    /**
     * 清空按钮
     */
    private void clearInput() {
        // Nothing is sent when the buffer is already empty, so onClear always marks a real change.
        if (inputBuffer.length() > 0) {
            inputBuffer.delete(0, inputBuffer.length());
            listener.onClear(keypadView, inputBuffer);
        }
    }

    /**
     * 删除按钮
     */
    private void deleteLast() {
        if (inputBuffer.length() > 0) {
            // For example, "1234" becomes "123", and onDelete receives the shortened buffer.
            inputBuffer.deleteCharAt(inputBuffer.length() - 1); //删个倒数第一个
            listener.onDelete(keypadView, inputBuffer);
        }
    }

    /**
     * 输入后，重置 inputBuffer
     */
    public void reset() {
        // Goes through clearInput, so onClear fires when digits were held and nothing happens on
        // an empty buffer.
        clearInput();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here leave the buffer and the listener untouched.
        switch (v.getId()) {
            case R.id.keypadBtnOne:
                appendDigit(1);
                break;
            case R.id.keypadBtnTwo:
                appendDigit(2);
                break;
            case R.id.keypadBtnThree:
                appendDigit(3);
                break;
            case R.id.keypadBtnFore:
                appendDigit(4);
                break;
            case R.id.keypadBtnFive:
                appendDigit(5);
                break;
            case R.id.keypadBtnSix:
                appendDigit(6);
                break;
            case R.id.keypadBtnSeven:
                appendDigit(7);
                break;
            case R.id.keypadBtnEight:
                appendDigit(8);
                break;
            case R.id.keypadBtnNine:
                appendDigit(9);
                break;
            case R.id.keypadBtnDel:
                clearInput();
                break;
            case R.id.keypadBtnZero:
                appendDigit(0);
                break;
            case R.id.keypadBtnOk:
                deleteLast();
                break;
        }
    }

    /**
     * Replaces any earlier listener.
     */
    public void setNumKeyPadClickListener(KeyPadListener listener) {
        this.listener = listener;
    }

    /**
     * numKeyPad监听接口
     */
    public interface KeyPadListener {
        /**
         * Each callback receives the keypad layout view and the live buffer after the change.
         */
        void onDelete(View v, StringBuffer inputBuffer); // 删除按钮

        void onClear(View v, StringBuffer inputBuffer); // 清空按钮

        void onInput(View v, StringBuffer inputBuffer); // 输入
    }

}
