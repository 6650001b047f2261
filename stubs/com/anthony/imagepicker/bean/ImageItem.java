/*
 * Stands in for ImageItem of the image picker library (com.anthony.imagepicker.bean): one picked
 * image, by file path and content uri. It travels in intents as a Serializable.
 */
package com.anthony.imagepicker.bean;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String path;
    public transient Uri uri;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(uri == null ? null : uri.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String value = (String) in.readObject();
        uri = value == null ? null : Uri.parse(value);
    }
}
