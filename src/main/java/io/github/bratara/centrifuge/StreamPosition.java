/*
 * Holds a stream position as an offset plus an epoch string, readable and settable only from
 * inside this package.
 */
package io.github.bratara.centrifuge;

class StreamPosition {
    private long Offset;
    private String Epoch;

    long getOffset() {
        return this.Offset;
    }

    void setOffset(long offset) {
        this.Offset = offset;
    }

    String getEpoch() {
        return this.Epoch;
    }

    void setEpoch(String epoch) {
        this.Epoch = epoch;
    }
}
