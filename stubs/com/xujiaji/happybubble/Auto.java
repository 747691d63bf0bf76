// Stand-in for com.xujiaji.happybubble (Auto): where BubbleDialog may place itself around the
// clicked view; LEFT_AND_RIGHT takes whichever side has more room.
package com.xujiaji.happybubble;

public enum Auto {
    /**
     * This stub has only this value; HappyBubble's Auto also has AROUND and UP_AND_DOWN.
     */
    LEFT_AND_RIGHT
}
