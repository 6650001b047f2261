/*
 * Holds the game's tuning numbers (counts, distances, millisecond and second timings, gravity) and
 * four source-retained annotations whose int members serve as named value sets for role, step
 * state, stair type and stair movement. With SOURCE retention they only document int parameters
 * and add no runtime check.
 */
package com.zenvitor.libstreaming.game.downstairs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {
    static int INIT_STAIRS_NUMBER = 10;
    public static float GAME_HORIZONTAL_EDGE = 130;
    static int SPIKE_NUMBER = 6;
    static float CHILD_MOVING_HORIZONTAL = 6;
    /**
     * Vertical spacing of the initial stairs: stair i starts at y = -i * 75, so ten stairs span 0
     * to -675.
     */
    static float STAIR_GAP = 75;
    static long UPDATE_SCORE_MILLIS = 1000;     /*分数更新间隔*/
    /**
     * Starting spike interval, replaced once a script sets a nonzero attack frequency.
     */
    static long SPIKE_ATTACK_GAP_MILLIS = 10000;
    /**
     * Delay between a spike's shake message and its attack message.
     */
    static long SPIKE_SHAKE_TOTAL_TIME = 2000;

    static float CHILD_ANIMATION_SEC = 1 / 10f;
    static float DISAPPEAR_STAIR_ANIMATION_SEC = 1 / 10f;
    static float SPRING_STAIR_ANIMATION_SEC = 0.03f;
    static float FIRE_STAIR_ANIMATION_SEC = 0.08f;
    static float FIRE_ANIMATION_SEC = 0.12f;
    public static float SPIKE_SHAKE_UPDATE_TIME = 1 / 20f;
    static float CHILD_DURING_HURT_SEC = 1.5f;
    public static float LEVEL_UP_ANIMATION_TIME = 1.5f;

    static final float GRAVITY = 600;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RoleType {
        int DOG = 0;
        int DOG_WITH_BLUE_CLOAK = 1;
        int DOG_WITH_PURPLE_CLOAK = 2;
        int DOG_WITH_RED_CLOAK = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StepType {
        int INIT = 0;
        int STEPPED = 1;
        int LEAVE = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StairType {
        int NONE = -1;
        int NORMAL = 0;
        int DISAPPEAR = 1;
        int SPRING = 2;
        int FIRE = 3;
        int MOVING = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StairMovingType {
        int NONE = -1;
        int STABLE = 0;
        int VERTICAL = 1;
        int HORIZONTAL = 2;
    }
}
