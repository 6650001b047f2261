package com.dormero.standin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/** Reads a multipart/form-data body: its text fields and its files. */
final class Multipart {
    private Multipart() {
    }

    static void read(byte[] body, String contentType, Map<String, String> fields, Map<String, State.File> files) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String type = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (attribute(headers, "filename") != null) {
                files.put(name, new State.File(type, content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
