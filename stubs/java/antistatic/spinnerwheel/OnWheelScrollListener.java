/*
 * Stand-in for the spinner-wheel library (not served by any package registry): told when a swipe
 * of the wheel starts and when it has finished.
 */
package antistatic.spinnerwheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
