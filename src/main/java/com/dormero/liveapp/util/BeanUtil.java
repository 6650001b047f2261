/*
 * Wraps plain strings into unselected list items: TitleItem for titles, and CountryBean for dialog
 * entries with generated ids.
 */
package com.dormero.liveapp.util;

import com.dormero.liveapp.bean.CountryBean;
import com.dormero.liveapp.bean.TitleItem;

import java.util.ArrayList;
import java.util.List;

public class BeanUtil {

    public static List<TitleItem> getTitleList(List<String> titles){
        List<TitleItem> titleItems=new ArrayList<>();

        for (String s : titles) {
            TitleItem titleItem=new TitleItem();
            titleItem.setTitle(s);
            titleItem.setSelect(false);
            titleItems.add(titleItem);
        }

        return titleItems;
    }

    public static List<CountryBean> getDialogList(List<String> titles){
        List<CountryBean> countryBeans=new ArrayList<>();

        for (int i=0;i<titles.size();i++) {
            CountryBean countryBean=new CountryBean();
            countryBean.setName(titles.get(i));

            // Ids are 1-based positions written as strings, so the third name gets id "3".
            countryBean.setId(String.valueOf(i+1));
            countryBean.setSelect(false);
            countryBeans.add(countryBean);
        }

        return countryBeans;
    }


}
