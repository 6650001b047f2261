/*
 * Launches the app under Robolectric with native graphics, prints a flat text outline of the
 * screen it lands on, and renders that screen into a PNG file. The start method reads the backend
 * base from Host, launches, and walks the decor view with print. It then forces a 1080 by 1920
 * layout on the decor view so that draw has sizes to paint into.
 */
package com.dormero.liveapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command: starts the app from its launcher under Robolectric, prints what the
 * screen it reaches shows and saves a picture of it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in backend and chat server: " + Host.backend().base());
        Activity screen = Host.launch();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(root, "  ");

        // The decor view is measured and laid out at exact sizes so that draw paints it at the
        // bitmap's full 1080 by 1920 size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target directory does not exist.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    /**
     * Prints one line for each visible text view and each clickable view that has an id, depth
     * first. A hidden view is skipped with its whole subtree, because isShown is false for every
     * descendant of a hidden view. The indent is passed on unchanged, so the output is flat.
     */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        // Views without a positive id have no resource entry name to look up, so their name stays
        // null.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText shows its hint instead, marked as a field. Any other TextView
            // shows its own text, and a line whose text is empty is dropped.
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown.length() > 0) {
                System.out.println(indent + (view instanceof EditText ? "[field] " : "") + shown);
            }
        } else if (view.isClickable() && name != null) {
            System.out.println(indent + "[" + name + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
