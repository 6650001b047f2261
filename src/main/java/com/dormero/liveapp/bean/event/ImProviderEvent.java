/*
 * Carries an int provider code set once by the constructor; there is no setter.
 */
package com.dormero.liveapp.bean.event;

public class ImProviderEvent {
    public ImProviderEvent(int imProvider) {
        this.imProvider = imProvider;
    }

    public int getImProvider() {
        return imProvider;
    }

    private int imProvider;
}
