/*
 * Base screen for picking several images from media buckets, capped at 12 picks. Buckets load on a
 * background thread and are posted to the UI thread, where the first bucket fills a four-column
 * grid; the album button slides a bucket list down to switch buckets. Each grid tap appends the
 * media to a shared selection list shown in a horizontal strip, raises the count in the grid
 * adapter and refreshes the "n / 12" counter, while removing from the strip or clearing reverses
 * this. The start button hands the selection to the subclass through onSelectionConfirmed.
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;

import photo.editor.base.lib.common.banner.BannerManager;
import app.editor.common.base.core.util.RecyclerViewUtil;
import photo.editor.base.lib.selector.loader.MediaLoader;
import f.a.a.a.c.a.picker.AlbumBucketAdapter;
import f.a.a.a.c.a.picker.MultiPhotoAdapter;
import f.a.a.a.c.a.picker.SelectedPhotoAdapter;

import face.makeup.beauty.photoeditor.libcommon.ui.activity.BaseActivity;
import face.makeup.beauty.photoeditor.libselector.media.PAMedia;
import face.makeup.beauty.photoeditor.libselector.media.PAMediaBucket;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public abstract class PAAbsMultiImagePickerActivity extends BaseActivity implements View.OnClickListener,
        MultiPhotoAdapter.OnMultiPhotoClickListener,
        AlbumBucketAdapter.OnBucketClickListener,
        SelectedPhotoAdapter.OnRemoveClickListener {

  private RecyclerView photoList;

  private RecyclerView selectedList;

  private RecyclerView bucketList;

  private AlbumBucketAdapter bucketAdapter;

  private MultiPhotoAdapter photoAdapter;

  private SelectedPhotoAdapter selectedAdapter;

  private TextView titleView;

  private TextView countView;

  private TextView tipView;

  /**
   * Protected so subclasses can reach the banner slot; a banner is shown into it once buckets load
   * and again on every resume.
   */
  protected ViewGroup bannerContainer;

  /**
   * Null until the first grid tap. Once created, the same list object is shared with
   * selectedAdapter, so edits here only need a notify call on that adapter. The same media may
   * appear in it more than once.
   */
  private List<PAMedia> selectedMedia;

  private void hideBucketList() {
    // Slides the list up by its own height over 300 ms and only then makes it INVISIBLE. INVISIBLE
    // keeps its layout size, so getHeight stays valid for the next show. Until the animation ends
    // the list still reports VISIBLE.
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
    // Made visible before animating so the slide down from one full height above can be seen.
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
    findViewById(R.id.btn_start).setOnClickListener(this);
    findViewById(R.id.btn_clear).setOnClickListener(this);
    countView = findViewById(R.id.txt_count);
    tipView = findViewById(R.id.txt_select_photo_tip);
    bannerContainer = findViewById(R.id.banner_container);

    photoList = findViewById(R.id.photo_list);
    // Turns off the change cross-fade so grid items updated through change notifications redraw in
    // place.
    if (photoList.getItemAnimator() instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) photoList.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    int NUM_OF_COLUMNS = 4;
    GridLayoutManager layoutManager = new GridLayoutManager(this, NUM_OF_COLUMNS);
    photoList.setLayoutManager(layoutManager);
    // Items whose view type is 1 span all four columns, and every other item takes one cell. The
    // lookup reads the photoAdapter field each time, so it follows whichever adapter a bucket
    // click installs.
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

    selectedList = findViewById(R.id.selected_photo_list);
    selectedList.setLayoutManager(
        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    selectedAdapter = new SelectedPhotoAdapter(this);
    selectedAdapter.setOnSelectedPhotoClickListener(this);
    selectedList.setAdapter(selectedAdapter);

    // Shows "0 / 12" and the empty-selection tip before anything is loaded.
    updateCount();
  }

  /**
   * Only reached on the UI thread with a non-empty list, so get(0) always exists and the first
   * bucket becomes the initial grid.
   */
  private void onBucketsLoaded(List<PAMediaBucket> mediaBuckets) {
    bucketAdapter.setBuckets(mediaBuckets);
    PAMediaBucket initBucket = mediaBuckets.get(0);
    titleView.setText(initBucket.getBucketName());

    photoAdapter = new MultiPhotoAdapter(this, initBucket);
    photoAdapter.setOnMultiPhotoClickListener(this);
    photoList.setAdapter(photoAdapter);

    BannerManager.getInstance().showBanner(bannerContainer);
  }

  /**
   * Runs on the worker thread started by startLoading. If the loader returns null or no buckets,
   * nothing is posted and the grid keeps no adapter.
   */
  private void loadBuckets() {
    Context context = getApplicationContext();

    final List<PAMediaBucket> mediaBuckets = MediaLoader.loadMediaBuckets(context);
    if (mediaBuckets == null || mediaBuckets.size() <= 0) return;
    runOnUiThread(()->onBucketsLoaded(mediaBuckets));
  }

  private void startLoading() {
    new Thread(()->loadBuckets()).start();
  }

  protected abstract void onSelectionConfirmed(List<PAMedia> medias);

  // region MulitPhotoAdapter.OnMultiPhotoClickListener

  @Override
  public void onMultiPhotoClick(PAMedia state, int position) {
    // Created on the first tap and handed to selectedAdapter once; the adapter then reads this
    // same list.
    if (selectedMedia == null) {
      selectedMedia = new ArrayList<>();
      selectedAdapter.setMedias(selectedMedia);
    }
    // The cap is checked before adding, so the list holds at most 12 entries. With 12 already
    // picked, a tap only shows a toast and nothing changes.
    if (selectedMedia.size() >= 12) {
      Toast.makeText(this, R.string.album_max_select_photo_tip, Toast.LENGTH_SHORT).show();
      return;
    }
    // Grid count, strip and counter are updated together so they stay in step, and onRemoveClick
    // reverses each of these steps.
    photoAdapter.incrementCountAt(position);
    selectedMedia.add(state);
    selectedAdapter.notifyItemInserted(selectedMedia.size() - 1);
    // Scrolls the strip to the new last item so the newest pick is in view.
    RecyclerViewUtil.scrollToPosition(selectedList, selectedMedia.size() - 1, 250, 120);

    updateCount();
  }

  // endregion MulitPhotoAdapter.OnMultiPhotoClickListener

  // region OnBucketClickListener

  @Override
  public void onBucketClick(PAMediaBucket bucket, int position) {
    if (bucket == null) return;
    titleView.setText(bucket.getBucketName());

    // A fresh adapter is built for the chosen bucket while the selection list is kept, so picks
    // from other buckets survive the switch.
    photoAdapter = new MultiPhotoAdapter(this, bucket);
    photoAdapter.setOnMultiPhotoClickListener(this);
    photoList.setAdapter(photoAdapter);

    hideBucketList();
  }

  // endregion OnBucketClickListener

  private void updateCount() {
    // With no list yet the count is 0, which shows the tip. With 3 picks, for example, the tip is
    // hidden and the counter reads "3 / 12".
    int size = selectedMedia != null ? selectedMedia.size() : 0;
    if (size == 0) {
      tipView.setVisibility(View.VISIBLE);
    } else {
      tipView.setVisibility(View.GONE);
    }
    String countText =
        String.format(Locale.getDefault(), "%d / %d", size, 12);
    countView.setText(countText);
  }

  // region SelectedPhotoAdapter.OnRemoveClickListener

  @Override
  public void onRemoveClick(PAMedia media, int position) {
    // The tapped row goes, even when the same media was picked more than once. decrementCount
    // then lowers that media's number in the grid.
    selectedMedia.remove(position);
    selectedAdapter.notifyItemRemoved(position);
    photoAdapter.decrementCount(media);
    updateCount();
  }

  // endregion SelectedPhotoAdapter.OnRemoveClickListener

  @Override
  public void onBackPressed() {
    // Back first closes an open bucket list and only leaves the screen once the list is hidden.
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
    } else if (vid == R.id.btn_start) {
      // check media selection
      if (selectedMedia == null || selectedMedia.size() <= 0) {
        Toast.makeText(this, R.string.album_no_select_photo_tip, Toast.LENGTH_SHORT).show();
        return;
      }
      // Subclasses get the live selection list itself, not a copy.
      onSelectionConfirmed(selectedMedia);
    } else if (vid == R.id.btn_clear) {
      if (selectedMedia != null && selectedMedia.size() > 0) {
        // Removal is announced for the whole strip, from position 0 through the current size,
        // before the list is emptied.
        selectedAdapter.notifyItemRangeRemoved(0, selectedMedia.size());
        // 更新选择状态
        for (PAMedia media : selectedMedia) {
          // Each picked media with a positive number is reset to 0, and its grid item is refreshed
          // only when its bucket is the one now shown. A media picked twice is reset on its first
          // pass and skipped on the second, since its number is then 0.
          if (media.getSelectNumber() > 0) {
            media.setSelectNumber(0);
            if (media.getBucket() == photoAdapter.getBucket()) {
              photoAdapter.refreshItem(media);
            }
          }
        }
        selectedMedia.clear();
        updateCount();
      }
    }
  }

  // region Lifecycle events

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.abc_activity_multi_photo_selector);

    initViews();
    // Loading starts after initViews, because the posted callback uses bucketAdapter, titleView
    // and photoList.
    startLoading();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Shows the banner on every resume, in addition to the call made after loading.
    BannerManager.getInstance().showBanner(bannerContainer);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Clears Glide's memory cache whenever the screen stops being visible.
    Glide.get(this).clearMemory();
  }

  // endregion Lifecycle events
}
