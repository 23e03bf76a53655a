/*
 * Runs a 60-second CountDownTimer that rewrites the button text on each tick and keeps the button
 * disabled. At the end it puts back the saved text and enables the button. timer also serves as
 * the running flag: startCountDown returns early while it is set, and stopCountDown or detaching
 * clears it.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.garnora.merchant.R;

/**
 * A button for "get SMS code": startCountDown disables it and counts the seconds down on its text;
 * at zero it shows its own text again and can be tapped again.
 */
public class CountDownTimerButton extends Button {

    public static final int COUNT_DOWN_SECONDS = 60;

    /**
     * Holds the text from before the count started; stopCountDown puts it back.
     */
    private CharSequence normalText;
    private CountDownTimer timer;

    public CountDownTimerButton(Context context) {
        super(context);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDown() {
        if (timer != null) {
            return;
        }
        normalText = getText();
        setEnabled(false);
        showSeconds(COUNT_DOWN_SECONDS);
        timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows a lower number too early: 59,001 ms left
                // shows 60, and 58,500 ms shows 59.
                showSeconds((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        };
        timer.start();
    }

    /** Ends a running count at once and sets the button back. */
    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(normalText);
            setEnabled(true);
        }
    }

    private void showSeconds(int seconds) {
        setText(getResources().getString(R.string.widgets_count_down, seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the timer is cancelled here, so it stops updating a view that is gone. The text and
        // enabled state stay as they were.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
