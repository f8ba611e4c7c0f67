/*
 * Callback for listeners told of a network change, given as an int.
 */
package com.zalriza.houeoa.ui.receiver;

public interface  NetEvent{
    public abstract void onNetChange(int netMobile);
}
