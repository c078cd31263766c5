/*
 * Base screen for picking one image from media buckets. Buckets load on a background thread and
 * are posted to the UI thread, where the first bucket's media fill a four-column grid; the album
 * button slides a bucket list down to switch buckets. A single grid tap is the whole selection and
 * goes straight to the subclass through onMediaConfirmed, with no confirm step or count.
 */
package face.makeup.beauty.photoeditor.libselector.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import photo.editor.base.lib.common.banner.BannerManager;
import photo.editor.base.lib.selector.loader.MediaLoader;
import f.a.a.a.c.a.picker.AlbumBucketAdapter;
import f.a.a.a.c.a.picker.PhotoAdapter;

import face.makeup.beauty.photoeditor.libcommon.ui.activity.BaseActivity;
import face.makeup.beauty.photoeditor.libselector.media.PAMedia;
import face.makeup.beauty.photoeditor.libselector.media.PAMediaBucket;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public abstract class PAAbsSingleImagePickerActivity extends BaseActivity implements View.OnClickListener,
    PhotoAdapter.OnPhotoClickListener,
    AlbumBucketAdapter.OnBucketClickListener {

  private PhotoAdapter photoAdapter;

  private RecyclerView photoList;

  private RecyclerView bucketList;

  /**
   * Receives a banner once buckets load and again on each resume.
   */
  private ViewGroup bannerContainer;

  private AlbumBucketAdapter bucketAdapter;

  private TextView titleView;

  private void hideBucketList() {
    // Slides up by its own height over 300 ms, then turns INVISIBLE, which keeps the layout size
    // so the next show can use getHeight. The list reports VISIBLE until the animation ends.
    ObjectAnimator hideAnim =
        ObjectAnimator.ofFloat(bucketList, "translationY", 0, -bucketList.getHeight());
    hideAnim.setDuration(300);
    hideAnim.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        bucketList.setVisibility(View.INVISIBLE);
      }
    });
    hideAnim.start();
  }

  private void showBucketList() {
    // Made visible first so the slide down from one height above can be seen.
    bucketList.setVisibility(View.VISIBLE);
    ObjectAnimator showAnim =
        ObjectAnimator.ofFloat(bucketList, "translationY", -bucketList.getHeight(), 0);
    showAnim.setDuration(300);
    showAnim.start();
  }

  private void initViews() {
    findViewById(R.id.btn_back).setOnClickListener(this);
    titleView = findViewById(R.id.txt_title);
    findViewById(R.id.btn_album).setOnClickListener(this);
    bannerContainer = findViewById(R.id.banner_container);

    photoList = findViewById(R.id.photo_list);
    int NUM_OF_COLUMNS = 4;
    GridLayoutManager layoutManager = new GridLayoutManager(this, NUM_OF_COLUMNS);
    photoList.setLayoutManager(layoutManager);
    // Items of view type 1 fill the whole row, and the others take one of four cells. The
    // photoAdapter field is read at each lookup, so a newly set adapter is followed.
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int i) {
        return photoAdapter.getItemViewType(i) == 1 ? NUM_OF_COLUMNS : 1;
      }
    });

    bucketList = findViewById(R.id.bucket_list);
    bucketList.setLayoutManager(new LinearLayoutManager(this));
    bucketAdapter = new AlbumBucketAdapter(this);
    bucketAdapter.setOnBucketClickListener(this);
    bucketList.setAdapter(bucketAdapter);
  }

  /**
   * Only reached with a non-empty list, so the first bucket is always there to open.
   */
  private void onBucketsLoaded(List<PAMediaBucket> mediaBuckets) {
    bucketAdapter.setBuckets(mediaBuckets);
    PAMediaBucket initBucket = mediaBuckets.get(0);
    titleView.setText(initBucket.getBucketName());

    // The adapter is given the bucket's media list, not the bucket itself.
    photoAdapter = new PhotoAdapter(this, initBucket.getMedias());
    photoAdapter.setOnPhotoClickListener(this);
    photoList.setAdapter(photoAdapter);

    BannerManager.getInstance().showBanner(bannerContainer);
  }

  private void loadBuckets() {
    Context context = getApplicationContext();
    // Runs off the UI thread; a null or empty result posts nothing, leaving the grid without an
    // adapter.
    final List<PAMediaBucket> mediaBuckets = MediaLoader.loadMediaBuckets(context);
    if (mediaBuckets == null || mediaBuckets.size() <= 0) return;
    runOnUiThread(() -> onBucketsLoaded(mediaBuckets));
  }

  private void startLoading() {
    new Thread(() -> loadBuckets()).start();
  }

  protected abstract void onMediaConfirmed(PAMedia media);

  // region PhotoAdapter.OnPhotoClickListener

  @Override
  public void onPhotoClick(PAMedia media, int position) {
    // Each tap confirms at once, and tapping again calls the subclass again.
    onMediaConfirmed(media);
  }

  // endregion PhotoAdapter.OnPhotoClickListener

  // region OnBucketClickListener

  @Override
  public void onBucketClick(PAMediaBucket bucket, int position) {
    titleView.setText(bucket.getBucketName());

    // Switching bucket builds a new adapter from that bucket's media and then hides the list.
    photoAdapter = new PhotoAdapter(this, bucket.getMedias());
    photoAdapter.setOnPhotoClickListener(this);
    photoList.setAdapter(photoAdapter);

    hideBucketList();
  }

  // endregion OnBucketClickListener

  @Override
  public void onBackPressed() {
    // Back closes an open bucket list first and leaves the screen only when the list is hidden.
    if (bucketList.getVisibility() == View.VISIBLE) {
      hideBucketList();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View v) {
    int vid = v.getId();
    if (vid == R.id.btn_back) {
      onBackPressed();
    } else if (vid == R.id.btn_album) {
      if (bucketList.getVisibility() == View.VISIBLE) {
        hideBucketList();
      } else {
        showBucketList();
      }
    }
  }

  // region Lifecycle events

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.abc_activity_single_photo_selector);

    initViews();
    // Loading starts after initViews, since the posted callback uses the views and adapter it sets
    // up.
    startLoading();
  }

  @Override
  protected void onResume() {
    super.onResume();
    BannerManager.getInstance().showBanner(bannerContainer);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Glide's memory cache is cleared whenever the screen stops being visible.
    Glide.get(this).clearMemory();
  }

  // endregion Lifecycle events
}
