/*
 * Carries a list of tabs, each with an activity id, a display name in tab_name and an int type
 * code. No field has a setter.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class GoddessTabResult extends BaseResultEntity {
    private List<GoddessTabBean> nymphTab_list;

    public List<GoddessTabBean> getNymphTab_list() {
        return nymphTab_list;
    }

    public static class GoddessTabBean {
        private int activity_id;
        private String tab_name;
        /**
         * The type field is an int code whose values this class does not define.
         */
        private int type;

        public int getActivity_id() {
            return activity_id;
        }

        public String getTab_name() {
            return tab_name;
        }

        public int getType() {
            return type;
        }
    }
}
