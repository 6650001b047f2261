/*
 * Marks whether a message came from the current user (code 0) or from someone else (code 1).
 */
package io.vellenor.common.im.entity.enums;

public enum ChatSourceType {
    /**
     * 自己
     */
    Myself(0),
    /**
     * 别人
     */
    Other(1);

    private int mVale;

    ChatSourceType(int value) {
        mVale = value;
    }

    public int value() {
        return mVale;
    }

    /**
     * Every code other than 0, negatives included, maps to Other.
     */
    public static ChatSourceType valueOf(int x) {
        switch (x) {
            case 0:
                return Myself;
            case 1:
                return Other;
            default:
                return Other;
        }
    }
}
