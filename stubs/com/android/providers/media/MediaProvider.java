/*
 * Stand-in for the device's media store (the "media" content provider, com.android.providers.media),
 * which Robolectric does not serve. It lists the image files under one folder (each directory is an
 * album) as content://media/external/images/media/<id>, newest first, with the MediaStore.Images
 * columns asked for, and opens them for reading. The start (RunApp -Dpictures=<folder>) and the tests
 * register it for the authority "media".
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaProvider extends ContentProvider {

    private static final String IMAGES = "/external/images/media";

    private final File folder;

    public MediaProvider(File folder) {
        this.folder = folder;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The image files under the folder, newest first; a file's id is its place in this list + 1. */
    private List<File> images() {
        List<File> files = new ArrayList<>();
        collect(folder, files);
        // Ids shift whenever a file is added or its time changes, unlike the platform media store,
        // where an item's _ID is a fixed row id.
        files.sort(Comparator.comparingLong(File::lastModified).reversed().thenComparing(File::getPath));
        return files;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (mimeType(child) != null) {
                out.add(child);
            }
        }
    }

    private static String mimeType(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".webp")) return "image/webp";
        return null;
    }

    private File fileOf(Uri uri) throws FileNotFoundException {
        List<File> files = images();
        try {
            int id = Integer.parseInt(uri.getLastPathSegment());
            if (id >= 1 && id <= files.size()) {
                return files.get(id - 1);
            }
        } catch (NumberFormatException ignored) {
            // not an item uri
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, selectionArgs and sortOrder are ignored here, whereas the platform store
        // filters and sorts by them; rows always come newest first.
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Only the images table is kept here (no thumbnails, no other media).
        String path = uri.getPath();
        if (path == null || !path.startsWith(IMAGES)) {
            return cursor;
        }
        String item = path.substring(IMAGES.length()).replace("/", "");
        List<File> files = images();
        for (int i = 0; i < files.size(); i++) {
            if (!item.isEmpty() && !item.equals(String.valueOf(i + 1))) {
                continue;
            }
            File file = files.get(i);
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            try (InputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, size);
            } catch (IOException e) {
                // no size: the columns read 0
            }
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                row[c] = value(columns[c], i + 1, file, size);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Object value(String column, long id, File file, BitmapFactory.Options size) {
        File dir = file.getParentFile();
        switch (column) {
            case MediaStore.Images.Media._ID: return id;
            case MediaStore.Images.Media.DATA: return file.getAbsolutePath();
            case MediaStore.Images.Media.DISPLAY_NAME: return file.getName();
            case MediaStore.Images.Media.MIME_TYPE: return mimeType(file);
            case MediaStore.Images.Media.DATE_TAKEN: return file.lastModified();
            case MediaStore.Images.Media.WIDTH: return size.outWidth;
            case MediaStore.Images.Media.HEIGHT: return size.outHeight;
            case MediaStore.Images.Media.BUCKET_ID: return String.valueOf(dir.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
            case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: return dir.getName();
            default: return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        try {
            return mimeType(fileOf(uri));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert, delete and update change nothing here, answering null or 0, whereas the platform
        // store adds, removes and edits rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
