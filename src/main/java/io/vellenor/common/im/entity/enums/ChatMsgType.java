/*
 * Lists the kinds of chat message, each tied to an integer code, and maps a code back to its kind.
 */
package io.vellenor.common.im.entity.enums;

public enum ChatMsgType {
    /**
     * Tip and Time use negative codes, below the range the other kinds use.
     */
    Tip(-2),
    Time(-1),
    Text(0),
    Picture(1),
    Gift(2),
    Audio(4),
    Video(5),
    ShakeWindow(6),
    Map(7),
    Card(8),
    AtMe(9),
    InputStatus(10),
    ShakeByHand(11);

    private int value;

    ChatMsgType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Any code without a constant, including 3, which no kind uses, and any negative code below
     * -2, returns Text, so an unrecognised type is treated as text.
     */
    public static ChatMsgType valueOf(int i) {
        switch (i) {
            case -2:
                return Tip;
            case -1:
                return Time;
            case 0:
                return Text;
            case 1:
                return Picture;
            case 2:
                return Gift;
            case 4:
                return Audio;
            case 5:
                return Video;
            case 6:
                return ShakeWindow;
            case 7:
                return Map;
            case 8:
                return Card;
            case 9:
                return AtMe;
            case 10:
                return InputStatus;
            case 11:
                return ShakeByHand;
            default:
                return Text;
        }
    }
}
