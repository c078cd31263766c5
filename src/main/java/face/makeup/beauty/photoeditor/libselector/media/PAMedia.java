/*
 * Holds one picked media item: its Uri, the bucket it belongs to and a selection number. Only the
 * Uri and the number travel across a Parcel. The bucket is left out, so an instance rebuilt by
 * CREATOR has a null bucket until setBucket is called.
 */
package face.makeup.beauty.photoeditor.libselector.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PAMedia implements Parcelable {

  // image uri
  private Uri uri;

  // bucket
  private PAMediaBucket bucket;

  // select number
  private int selectNumber;

  public PAMedia() {
  }

  public Uri getUri() {
    return uri;
  }

  public PAMediaBucket getBucket() {
    return bucket;
  }

  public int getSelectNumber() {
    return selectNumber;
  }

  public void setUri(Uri uri) {
    this.uri = uri;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public void setBucket(PAMediaBucket bucket) {
    this.bucket = bucket;
  }

  public void setSelectNumber(int selectNumber) {
    this.selectNumber = selectNumber;
  }

  /**
   * Reads fields in the same order writeToParcel wrote them, Uri first and then selectNumber;
   * changing one side without the other misreads the Parcel.
   */
  protected PAMedia(Parcel in) {
    uri = in.readParcelable(Uri.class.getClassLoader());
    selectNumber = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(uri, flags);
    dest.writeInt(selectNumber);
  }

  public static final Creator<PAMedia> CREATOR = new Creator<PAMedia>() {
    @Override
    public PAMedia createFromParcel(Parcel in) {
      return new PAMedia(in);
    }

    @Override
    public PAMedia[] newArray(int size) {
      return new PAMedia[size];
    }
  };
}
