// Stand-in for dev.xesam.android.toolbox.timer.CountDownTimer: hands on to android.os.CountDownTimer.
package dev.xesam.android.toolbox.timer;

/**
 * 倒计时：start()从头开始(运行中或cancel之后都可以)，cancel()停止
 * 构造和start要在有Looper的线程(主线程)上
 */
public class CountDownTimer {

    private final android.os.CountDownTimer timer;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        timer = new android.os.CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountDownTimer.this.onFinish();
            }
        };
    }

    /**
     * Starts counting down from the full time, stopping a countdown that is still running.
     */
    public void start() {
        timer.cancel();
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }

    protected void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
    }
}
