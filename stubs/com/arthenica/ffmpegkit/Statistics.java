/*
 * Stands in for Statistics of FFmpegKit (com.arthenica.ffmpegkit): the progress figures of an
 * FFmpeg run, handed to a callback. The app reads none of them.
 */
package com.arthenica.ffmpegkit;

public class Statistics {
}
