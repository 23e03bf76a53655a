package com.garnora.merchant.threemodel;

import android.text.TextUtils;

import com.garnora.merchant.newmodel.BaseMode;

public class ScoreBean extends BaseMode {
    private String score;

    /**
     * A null or empty score yields 5; otherwise the text is parsed, so "4.5" gives 4.5 and
     * non-numeric text throws NumberFormatException.
     */
    public Float getScore() {
        if (!TextUtils.isEmpty(score)) {
            return Float.parseFloat(score);
        }

        return 5f;
    }
}
