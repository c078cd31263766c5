/*
 * Extends PAMedia with image details: file path, content Uri, display name, mime type, thumbnail
 * path, size and date taken. Parceling runs the PAMedia part first and then appends these fields.
 * The Parcel constructor reads them back in that same order, so writeToParcel and the constructor
 * must always change together.
 */
package face.makeup.beauty.photoeditor.libselector.media;

import android.net.Uri;
import android.os.Parcel;

public class PAMediaImage extends PAMedia {

    // mime type
    private String mimeType;

    // display name
    private String displayName;

    // source path
    private String path;

    private Uri contentUri;

    // thumb path
    private String thumbPath;

    /**
     * Width, height, thumbPath and dateTaken are set and parceled but have no getter in this
     * class.
     */
    private int width;

    private int height;

    // date taken
    private long dateTaken;

    public PAMediaImage() {
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes the Uri and select number first, and super(in) in the constructor
        // consumes exactly those before path is read.
        super.writeToParcel(dest, flags);
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeString(mimeType);
        dest.writeString(thumbPath);
        dest.writeLong(dateTaken);
        dest.writeInt(width);
        dest.writeInt(height);
        // The content Uri is written last as a nested Parcelable and read back with Uri's class
        // loader.
        dest.writeParcelable(contentUri, flags);
    }

    protected PAMediaImage(Parcel in) {
        super(in);
        path = in.readString();
        displayName = in.readString();
        mimeType = in.readString();
        thumbPath = in.readString();
        dateTaken = in.readLong();
        width = in.readInt();
        height = in.readInt();
        contentUri = in.readParcelable(Uri.class.getClassLoader());
    }

    /**
     * A Parcel written by this class but read through PAMedia.CREATOR yields only a PAMedia
     * holding the Uri and select number.
     */
    public static final Creator<PAMediaImage> CREATOR = new Creator<PAMediaImage>() {
        @Override
        public PAMediaImage createFromParcel(Parcel in) {
            return new PAMediaImage(in);
        }

        @Override
        public PAMediaImage[] newArray(int size) {
            return new PAMediaImage[size];
        }
    };
}
