/*
 * Queries MediaStore once for external images, sorted by date taken with the newest first, and
 * builds one image object per cursor row. Rows are grouped by bucket id in a LinkedHashMap. The
 * first row seen for an album creates its bucket, names it and sets its cover, and later rows only
 * append to it. The map's values are then copied into the returned list.
 */
package photo.editor.base.lib.selector.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import face.makeup.beauty.photoeditor.libselector.media.PAMediaBucket;
import face.makeup.beauty.photoeditor.libselector.media.PAMediaImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the device's images from MediaStore, newest first, grouped into one bucket per album. The
 * buckets come in the order of their newest image; each bucket's cover is its newest image.
 */
public class MediaLoader {

    /**
     * The loop reads columns by index, so this order is binding: _ID is 0, BUCKET_ID is 1, and so
     * on through DATA at 8. Reordering it breaks every getter below.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.DATA
    };

    /** Runs on a worker thread. Without the read permission or a media store the list is empty. */
    public static List<PAMediaBucket> loadMediaBuckets(Context context) {
        // Insertion order is kept, and under the descending sort that is the order of each album's
        // newest image.
        Map<String, PAMediaBucket> buckets = new LinkedHashMap<>();
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(base, PROJECTION, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC")) {
            if (cursor == null) {
                return new ArrayList<>();
            }
            while (cursor.moveToNext()) {
                // Builds the content URI from the row id. Both uri fields of the image get this
                // same value.
                Uri uri = ContentUris.withAppendedId(base, cursor.getLong(0));
                PAMediaImage image = new PAMediaImage();
                image.setUri(uri);
                image.setContentUri(uri);
                image.setDisplayName(cursor.getString(3));
                image.setMimeType(cursor.getString(4));
                image.setDateTaken(cursor.getLong(5));
                image.setWidth(cursor.getInt(6));
                image.setHeight(cursor.getInt(7));
                image.setPath(cursor.getString(8));

                // A null bucket id is still a valid LinkedHashMap key, so such images share one
                // bucket.
                String bucketId = cursor.getString(1);
                PAMediaBucket bucket = buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new PAMediaBucket();
                    bucket.setBucketId(bucketId);
                    bucket.setBucketName(cursor.getString(2));
                    bucket.setCover(uri);
                    buckets.put(bucketId, bucket);
                }
                bucket.addMedia(image);
            }
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
        return new ArrayList<>(buckets.values());
    }
}
