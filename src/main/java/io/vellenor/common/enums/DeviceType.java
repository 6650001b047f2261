/*
 * Lists the four client device kinds, each pairing a byte code with a display name and a short
 * voip type string, and maps a raw byte code back to its constant.
 */
package io.vellenor.common.enums;

public enum DeviceType {
    iOS_Phone((byte) 0, "iPhone", "im"),
    iOS_Pad((byte) 1, "iPad", "ip"),
    Android_Phone((byte) 2, "Android Phone", "am"),
    Android_Pad((byte) 3, "Android Pad", "ap");

    private byte mVale;
    private String mName;
    private String mVoipType;

    DeviceType(byte vale, String name, String voip_type) {
        this.mVale = vale;
        this.mName = name;
        this.mVoipType = voip_type;
    }

    /**
     * The stored byte is widened to int, so iPad yields 1.
     */
    public int value() {
        return this.mVale;
    }

    public String getName() {
        return this.mName;
    }

    public String getVoipType() {
        return mVoipType;
    }

    /**
     * Any code outside 0 to 3 falls back to iOS_Phone, so valueOf((byte) 7) returns iOS_Phone and
     * an unknown code cannot be told apart from a real 0.
     */
    public static DeviceType valueOf(byte value) {
        switch (value) {
            case 0:
                return iOS_Phone;
            case 1:
                return iOS_Pad;
            case 2:
                return Android_Phone;
            case 3:
                return Android_Pad;
            default:
                return iOS_Phone;
        }
    }
}
