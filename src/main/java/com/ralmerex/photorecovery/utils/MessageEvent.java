/*
 * Pairs an action tag with an untyped payload; receivers must cast object according to the action.
 */
package com.ralmerex.photorecovery.utils;

public class MessageEvent {

    public String action;
    public Object object;

    public MessageEvent(String action, Object object) {
        this.action = action;
        this.object = object;
    }
}
