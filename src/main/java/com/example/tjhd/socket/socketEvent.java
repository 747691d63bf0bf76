/*
 * Carries one boolean flag, set at construction and read through ismBoolean.
 */
package com.example.tjhd.socket;

public class socketEvent {
    boolean mBoolean;

    public boolean ismBoolean() {
        return mBoolean;
    }

    public socketEvent(boolean mBoolean) {
        this.mBoolean = mBoolean;
    }
}
