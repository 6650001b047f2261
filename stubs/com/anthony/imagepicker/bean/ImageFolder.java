/*
 * Stands in for ImageFolder of the image picker library (com.anthony.imagepicker.bean): the images
 * of one folder, newest first.
 */
package com.anthony.imagepicker.bean;

import java.util.ArrayList;

public class ImageFolder {
    /** The folder's directory; null for the folder of all images. */
    public String path;
    public ArrayList<ImageItem> images = new ArrayList<>();
}
