/*
 * Mutable holder for one country entry: a country name, code, number, English and Korean names,
 * and sortLetters, all Strings that default to null. Unlike the response models beside it, it does
 * not extend BaseResultEntity.
 */
package com.dormero.liveapp.bean;

public class CountryCodeBean {
    private String country;
    private String countryCode;
    private String countryNumber;
    private String englishCountry;
    private String koreanCountry;
    /**
     * Nothing in this class derives sortLetters from the other fields, so whoever builds the bean
     * must fill it through setSortLetters.
     */
    private String sortLetters;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryNumber() {
        return countryNumber;
    }

    public void setCountryNumber(String countryNumber) {
        this.countryNumber = countryNumber;
    }

    public String getEnglishCountry() {
        return englishCountry;
    }

    public void setEnglishCountry(String englishCountry) {
        this.englishCountry = englishCountry;
    }

    public void setKoreanCountry(String koreanCountry) {
        this.koreanCountry = koreanCountry;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
