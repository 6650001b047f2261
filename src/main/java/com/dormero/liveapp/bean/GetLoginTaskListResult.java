/*
 * Response wrapping a list of QianDao entries, each a bag of public fields: the describe, title
 * and pic_url strings and the integer task_id, reward_num and task_state.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class GetLoginTaskListResult extends BaseResultEntity {

    private List<QianDao> list;

    public List<QianDao> getList() {
        return list;
    }

    public void setList(List<QianDao> list) {
        this.list = list;
    }

    public static class QianDao {
        public String describe;
        public String title;
        public String pic_url;
        public int task_id;
        public int reward_num;
        public int task_state;
    }
}
