/*
 * Sticker picker that shows one page per sticker group in a ViewPager, with a horizontal indicator
 * strip kept in step with it. The group list comes from MaterialLoader when the pager is set up.
 * Each page is a five-column grid backed by its own StickerAdapter, and the adapter's callbacks
 * either show the VIP tip or forward the chosen texture to the StickerListener. The constructor
 * can jump straight to a given group, and selectSticker does the same afterwards.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.material.MaterialGroup;
import app.material.MaterialLoader;
import app.braralia.filter.TextureItem;

import face.makeup.beauty.photoeditor.libcommon.ui.adapter.StickerAdapter;
import face.makeup.beauty.photoeditor.libcommon.ui.adapter.StickerIndicatorAdapter;

import java.util.List;

import photoeditor.effect.backgroundchanger.backgrounderaser.libcommon.R;

public class StickerFuncView extends BaseFuncView {

    private ViewPager pager;
    private StickerIndicatorAdapter indicatorAdapter;

    private List<MaterialGroup> stickerList;

    private StickerListener stickerListener;

    public StickerFuncView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * super(context) has already inflated the layout, so setup can find the pager and the
     * indicator list.
     */
    public StickerFuncView(@NonNull Context context, MaterialGroup group) {
        super(context);
        setup(group);
    }

    private void setup(MaterialGroup group) {
        // The pager must exist, and the group list must be loaded, before selectSticker reads the
        // current item.
        setupPager();
        selectSticker(group);
    }

    private void setupPager() {
        stickerList = MaterialLoader.getStickerGroups();

        pager = findViewById(R.id.pager_sticker);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return stickerList.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Returning POSITION_NONE makes the pager rebuild every page whenever the adapter
                // is notified of a change.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                MaterialGroup group = stickerList.get(position);
                View pageView = createStickerPage(group);
                container.addView(pageView);
                return pageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                if (object instanceof View) {
                    container.removeView((View) object);
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator adapter is created only after this listener is added, which is why
                // it is checked for null.
                if (indicatorAdapter != null) {
                    indicatorAdapter.setSelectedIndex(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The indicator is set up last so it is built from the same stickerList the pager uses.
        setupIndicator();
    }

    private View createStickerPage(MaterialGroup parent) {
        // Inflating with this panel as the parent, without attaching, gives the page layout
        // parameters; the pager adds the page to its own container.
        View pageLayout = LayoutInflater.from(getContext()).inflate(R.layout.abc_item_pager, this, false);
        RecyclerView contentList = pageLayout.findViewById(R.id.content_list);
        contentList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        StickerAdapter adapter = new StickerAdapter(getContext(), parent);
        adapter.setOnStickerActionListener(new StickerAdapter.OnStickerActionListener() {
            @Override
            public void onStickerSelected(TextureItem texture) {
                // This callback only opens the VIP tip and does not notify stickerListener.
                showVipTip(texture, adapter, "Stickers");
            }

            @Override
            public void onStickerLocked(TextureItem texture) {
                // This is the callback that actually passes the texture on, after closing any tip
                // that is open.
                dismissVipTip();
                if (stickerListener != null) {
                    stickerListener.onStickerPicked(texture);
                }
            }
        });
        contentList.setAdapter(adapter);
        return pageLayout;
    }

    private void setupIndicator() {
        RecyclerView indicatorList = findViewById(R.id.pager_indicator);
        indicatorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        indicatorAdapter = new StickerIndicatorAdapter(getContext(), stickerList);
        indicatorList.setAdapter(indicatorAdapter);
        indicatorAdapter.setOnIndicatorSelectedListener(new StickerIndicatorAdapter.OnStickerIndicatorSelectedListener() {
            @Override
            public void onIndicatorSelected(MaterialGroup item, int position) {
                if (pager != null) {
                    // Tapping an indicator scrolls the pager with animation, and onPageSelected
                    // then updates the indicator's highlight to the same position.
                    pager.setCurrentItem(position, true);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_view_func_sticker;
    }

    public interface StickerListener {
        void onStickerPicked(TextureItem sticker);
    }

    public void setOnStickerListener(StickerListener listener) {
        this.stickerListener = listener;
    }

    /**
     * A null group leaves the current page as it is.
     */
    public void selectSticker(MaterialGroup group) {
        if (group == null) {
            return;
        }
        // Groups are compared by reference. The jump happens without animation, and the
        // page-change listener then moves the indicator highlight.
        if (stickerList.get(pager.getCurrentItem()) != group) {
            int index = stickerList.indexOf(group);
            pager.setCurrentItem(index, false);
        }
    }
}
