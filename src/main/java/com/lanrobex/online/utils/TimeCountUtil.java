/*
 * Runs a CountDownTimer that forwards its finish and its ticks, converted to whole seconds, to one
 * optional listener; without a listener, the callbacks do nothing.
 */
package com.lanrobex.online.utils;

import android.os.CountDownTimer;

public class TimeCountUtil extends CountDownTimer {
    public static final long MILLIS_INFUTURE=1000*60;
    public static final long COUNTDOWN_INTERVAL=1000;
    public TimeCountUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
    OnTimeCountListener countListener;
    @Override
    public void onFinish() {
        if (countListener!=null){
            countListener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (countListener!=null){
            // Integer division truncates, so 59,800 ms reaches the listener as 59.
            countListener.onTick(millisUntilFinished/COUNTDOWN_INTERVAL);
        }
    }

    public void setCountListener(OnTimeCountListener countListener) {
        this.countListener = countListener;
    }

    public interface OnTimeCountListener{
        void onTick(long millisUntilFinished);
        void onStart();
        void onFinish();
    }
}
