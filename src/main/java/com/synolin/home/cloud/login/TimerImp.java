/*
 * Countdown callbacks: setTimeShow gets the remaining time on each tick, and setFinish is called
 * when the countdown ends.
 */
package com.synolin.home.cloud.login;

public interface TimerImp {
    void setFinish();
    /**
     * LoginVerify divides this value by 1000 to show whole seconds, so it treats it as
     * milliseconds.
     */
    void setTimeShow(long Time);
}
