/*
 * Receives each packaged FLV tag together with a type code.
 */
package com.zenvitor.libstreaming.rtmp;

public interface RESFlvDataCollector {
    void collect(RESFlvData flvData, int type);
}
