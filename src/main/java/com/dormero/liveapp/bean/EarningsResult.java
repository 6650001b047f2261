/*
 * Carries an earnings answer: a total amount, a list of EarningsBean entries, and year, month and
 * monthOfYear values. The total and the list have no setters, so nothing in this class fills them.
 * Year, month and monthOfYear have setters, so the app can store a period on the object itself.
 */
package com.dormero.liveapp.bean;

import java.util.List;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class EarningsResult extends BaseResultEntity {
    private double total_money;
    private List<EarningsBean> list;
    private int year;
    private int month;
    private String monthOfYear;

    public double getTotal_money() {
        return total_money;
    }

    public List<EarningsBean> getList() {
        return list;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setMonthOfYear(String monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public static class EarningsBean {
        private String date;
        private String description;
        /**
         * The price is kept as text, unlike total_money, so it must be parsed before any
         * arithmetic.
         */
        private String price;

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        public String getPrice() {
            return price;
        }
    }
}
