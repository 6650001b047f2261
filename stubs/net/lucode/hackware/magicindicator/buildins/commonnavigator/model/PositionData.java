/*
 * Stands in for PositionData of the MagicIndicator library
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.model): where one title lies in its
 * navigator, and where its text lies.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int left;
    public int right;
    public int contentLeft;
    public int contentRight;

    public int horizontalCenter() {
        return (left + right) / 2;
    }
}
