/*
 * Stands in for IPagerIndicator of the MagicIndicator library
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs): the mark a CommonNavigator
 * draws under its titles.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Called after the titles are laid out, one entry per title. */
    void onPositionDataProvide(List<PositionData> dataList);
}
