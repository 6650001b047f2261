package com.dormero.liveapp.widget.cardview;

public class CardConfig {
    /**
     * number of cards stacked below the top card
     */
    public static final int DEFAULT_SHOW_ITEM = 2;
    /**
     * item view scale 0.1f
     */
    public static final float DEFAULT_SCALE = 0.1f;
    /**
     * Divisor of the card's measured height: each level below the top card shifts down by one
     * fourteenth of that height.
     */
    public static final int DEFAULT_TRANSLATE_Y = 14;
    /**
     * Tilt in degrees reached once the drag hits the swipe threshold.
     */
    public static final float DEFAULT_ROTATE_DEGREE = 15f;
    /**
     * itemView was swiped to the left
     */
    public static final int SWIPED_LEFT = 1;
    /**
     * itemView was swiped to the right
     */
    public static final int SWIPED_RIGHT = 1 << 2;
    /**
     * itemView is swiping to the left
     */
    public static final int SWIPING_LEFT = 1 << 2;
    /**
     * itemView is swiping to the right
     */
    public static final int SWIPING_RIGHT = 1 << 3;

    public static final int SWIPING_NONE = 1;
}
