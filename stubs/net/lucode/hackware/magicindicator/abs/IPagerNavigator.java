/*
 * Stands in for IPagerNavigator of the MagicIndicator library (net.lucode.hackware.magicindicator):
 * the view a MagicIndicator shows, told of the pager's movement.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when the MagicIndicator starts showing this navigator. */
    void onAttachToMagicIndicator();

    /** Rebuilds the navigator from its data. */
    void notifyDataSetChanged();
}
