/*
 * Groups media into one named bucket with an id and a cover Uri, keeping the media in the order
 * they were added.
 */
package face.makeup.beauty.photoeditor.libselector.media;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class PAMediaBucket {

    // medias
    private List<PAMedia> medias = new ArrayList<>();

    // bucket id
    private String bucketId;

    // bucket name
    private String bucketName;

    // cover
    private Uri cover;

    /**
     * Sets the back-reference before adding, so every media added here reports this bucket from
     * getBucket.
     */
    public void addMedia(PAMedia media) {
        media.setBucket(this);
        medias.add(media);
    }

    public String getBucketName() {
        return bucketName;
    }
    public String getBucketId() {
        return bucketId;
    }

    public Uri getCover() {
        return cover;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it change this bucket.
     */
    public List<PAMedia> getMedias() {
        return medias;
    }

    public int getMediaCount() {
        return medias.size();
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setCover(Uri cover) {
        this.cover = cover;
    }
}
