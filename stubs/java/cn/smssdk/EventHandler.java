/*
 * Stand-in for the SMS verification SDK's event handler (cn.smssdk; no SMS SDK here).
 * afterEvent(event, result, data): event 1 = country list, 2 = code sent, 3 = code checked;
 * result -1 = done, 0 = failed with data the Throwable.
 */
package cn.smssdk;

public abstract class EventHandler {

    public abstract void afterEvent(int event, int result, Object data);
}
