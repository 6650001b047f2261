/*
 * Serves MediaStore-style queries from a static list of rows, one for each file a test adds. A
 * test calls open() first to clear the rows and register the provider under the MediaStore
 * authority, then calls add() or photo() for each file. query() answers the matching rows newest
 * first, while openFile() and getType() look a row up by its table URI or its item URI. add() also
 * gives Robolectric's content resolver a stream supplier for the item URI. Writes through the
 * provider change nothing.
 */
package com.dormero.liveapp.ui.trends;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's MediaStore as a gallery fills it: the pictures and videos it holds, each a file on
 * disk, listed newest first and opened by their content URI. Robolectric has no media provider,
 * so a test puts its files here.
 */
public class Gallery extends ContentProvider {
    /**
     * Each row is {id (Long), absolute path, length, date added in seconds, MIME type, display
     * name, table Uri}, and column(), matches(), openFile() and getType() read these fixed
     * indices. The list is static, so rows outlive any one provider instance until open() clears
     * them.
     */
    private static final List<Object[]> ROWS = new ArrayList<>();

    /** Starts the provider for this test and empties it. */
    public static void open() {
        // The list is static, so clearing it first keeps an earlier test's files out of this
        // test's queries and ids.
        ROWS.clear();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /**
     * Adds a file as the gallery would, and answers its content URI. Reading it goes straight to
     * the file (Robolectric's file descriptors can't be closed on this JDK).
     */
    public static Uri add(File file, String mimeType) {
        // Any type that starts with "video/" goes to the Video table; every other type, including
        // "image/png", goes to the Images table.
        Uri table = mimeType.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Ids count up from 1 by list size and rows are only removed by open(), so the third file
        // added gets id 3.
        long id = ROWS.size() + 1;
        // Adding the id makes each later row's DATE_ADDED strictly larger even within one second:
        // at 1000 s, ids 1 and 2 give 1001 and 1002. The size is the file's length at the moment
        // of adding.
        ROWS.add(new Object[]{id, file.getAbsolutePath(), file.length(), System.currentTimeMillis() / 1000 + id,
                mimeType, file.getName(), table});
        Uri uri = ContentUris.withAppendedId(table, id);
        // Each openInputStream() on this URI gets a fresh stream on the file, so it can be read
        // more than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                // The supplier cannot throw a checked exception, so a file gone by read time
                // surfaces as an unchecked one.
                throw new IllegalStateException(e);
            }
        });
        return uri;
    }

    /** A photo as a camera leaves it: one colour, saved under DCIM and added to the gallery. */
    public static File photo(String name, int width, int height, int colour) throws IOException {
        // The "DCIM" folder lives under the app's files directory, and mkdirs() creates it for the
        // first photo.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/" + name);
        picture.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (OutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so decoding gives back exactly the colour; the quality argument
            // does not matter for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        add(picture, "image/png");
        return picture;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection falls back to the six columns that column() knows.
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DISPLAY_NAME};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Walking from the last row added to the first gives newest-first order; selection and
        // sortOrder are not read.
        for (int i = ROWS.size() - 1; i >= 0; i--) {
            Object[] row = ROWS.get(i);
            // A table URI matches every row of that table, and an item URI matches only its own
            // row.
            if (matches(uri, row)) {
                Object[] values = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    values[c] = column(row, columns[c]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    private static boolean matches(Uri uri, Object[] row) {
        Uri table = (Uri) row[6];
        // The id went in as a long and was boxed, so the cast to Long holds.
        return uri.equals(table) || uri.equals(ContentUris.withAppendedId(table, (Long) row[0]));
    }

    private static Object column(Object[] row, String column) {
        switch (column) {
            case MediaStore.MediaColumns._ID:
                return row[0];
            case MediaStore.MediaColumns.DATA:
                return row[1];
            case MediaStore.MediaColumns.SIZE:
                return row[2];
            case MediaStore.MediaColumns.DATE_ADDED:
                return row[3];
            case MediaStore.MediaColumns.MIME_TYPE:
                return row[4];
            case MediaStore.MediaColumns.DISPLAY_NAME:
                return row[5];
            default:
                return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        for (Object[] row : ROWS) {
            if (matches(uri, row)) {
                // The file is opened read-only whatever mode is asked for.
                return ParcelFileDescriptor.open(new File((String) row[1]), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(@NonNull Uri uri) {
        for (Object[] row : ROWS) {
            if (matches(uri, row)) {
                // For a table URI this answers the type of the oldest row in that table, since the
                // scan starts at the front.
                return (String) row[4];
            }
        }
        return null;
    }

    /**
     * insert() answers null, and delete() and update() below report 0 rows.
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
