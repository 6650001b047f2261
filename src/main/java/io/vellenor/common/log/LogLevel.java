/*
 * Orders log severities by an int from 0 for V up to 6 for S, which loggers compare against a
 * lowest level. getName gives a long label, while name() gives the letter.
 */
package io.vellenor.common.log;

public enum LogLevel {

    V("Verbose", 0), D("Debug", 1), I("Information", 2), W("Warning", 3), E("Error", 4), F(
            "Fatal", 5), S("Silent", 6);

    private String mName;
    private int mVale;

    private LogLevel(String name, int value) {
        mName = name;
        mVale = value;
    }

    public String getName() {
        return mName;
    }

    public int getValue() {
        return mVale;
    }
}
