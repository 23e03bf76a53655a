/*
 * Clicks NumKeyPad's keys in Robolectric and checks the content its listener is handed after each
 * key, which holds at most six digits.
 */
package com.garnora.merchant.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.garnora.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumKeyPadTest {

    /**
     * All three callbacks write here through show, so the test sees only the latest content, not
     * which callback ran.
     */
    private final StringBuilder shown = new StringBuilder();

    /** The pay password pad takes six digits at most; its two edit keys delete one and clear all. */
    @Test
    public void collectsASixDigitPassword() {
        NumKeyPad keyPad = new NumKeyPad(RuntimeEnvironment.getApplication());
        keyPad.setNumKeyPadClickListener(new NumKeyPad.KeyPadListener() {
            @Override
            public void onDelete(View v, StringBuffer content) {
                show(content);
            }

            @Override
            public void onClear(View v, StringBuffer content) {
                show(content);
            }

            @Override
            public void onInput(View v, StringBuffer content) {
                show(content);
            }
        });
        // Seven digits are pressed; the last, keypadBtnNine, is dropped because six are already
        // held, leaving 123450.
        int[] keys = {R.id.keypadBtnOne, R.id.keypadBtnTwo, R.id.keypadBtnThree, R.id.keypadBtnFore,
                R.id.keypadBtnFive, R.id.keypadBtnZero, R.id.keypadBtnNine};
        for (int key : keys) {
            keyPad.findViewById(key).performClick();
        }
        assertEquals("123450", shown.toString());

        // Going by the expected texts, keypadBtnOk removes the last digit and keypadBtnDel clears
        // all of them.
        keyPad.findViewById(R.id.keypadBtnOk).performClick();
        assertEquals("12345", shown.toString());
        // With five held, one more digit fits again.
        keyPad.findViewById(R.id.keypadBtnSix).performClick();
        assertEquals("123456", shown.toString());
        keyPad.findViewById(R.id.keypadBtnDel).performClick();
        assertEquals("", shown.toString());
    }

    private void show(StringBuffer content) {
        // Replaced, not appended, on each call.
        shown.setLength(0);
        shown.append(content);
    }
}
