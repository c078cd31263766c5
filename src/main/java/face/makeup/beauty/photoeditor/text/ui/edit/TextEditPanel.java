/*
 * Hosts the text-editing screen: an edit field above a bottom bar whose keyboard, font and adjust
 * buttons act as mutually exclusive tabs. The font list and the shadow/color panel fill the space
 * the soft keyboard leaves. The keyboard is detected from size changes: onSizeChanged records the
 * first height, reports shrinkage as keyboard height and posts updateLayout to resize the edit
 * area and the list panel. showEdit binds a TextData and opens the keyboard. Close calls
 * releaseTextDrawer to hand the TextData back to the PATextView. The static editAreaHeight carries
 * the last edit area height into setFixedSize.
 */
package face.makeup.beauty.photoeditor.text.ui.edit;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.braralia.filter.BaseItem;
import font.FontItem;
import textlayer.TextData;
import photo.editor.core.common.lib.utils.DensityUtil;

import face.makeup.beauty.photoeditor.libcommon.ui.adapter.OnItemChangeListener;
import face.makeup.beauty.photoeditor.libcommon.vip.PAVipTipView;
import face.makeup.beauty.photoeditor.libtext.R;
import face.makeup.beauty.photoeditor.text.ui.PAAdjustColorView;
import face.makeup.beauty.photoeditor.text.ui.PAAdjustShadowView;
import face.makeup.beauty.photoeditor.text.ui.PATextView;

public class TextEditPanel extends FrameLayout {

    private View editLayout;
    private View contentView;
    private LinearLayout linearLayout;
    private PAEditText editText;
    private FrameLayout listLayout;
    private FrameLayout basicLayout;
    private PAAdjustShadowView shadowView;
    private PAAdjustColorView colorView;
    private RecyclerView fontRecyclerView;
    private Context context;
    private FontListAdapter fontListAdapter;
    private View keyboardButton;
    private InputMethodManager inputMethodManager;
    private int keyBoardHeight;
    private OnKeyBoardVisibleChangeListener keyBoardVisibleChangeListener;
    private PAVipTipView vipTipView;
    private PATextView instaTextView;
    /**
     * Static, so every instance shares it. updateLayout writes it as the panel height minus the
     * bottom bar height, and setFixedSize reads it to center or fill. It stays 0 until the first
     * keyboard-driven layout runs.
     */
    public static int editAreaHeight = 0;
    /**
     * Bound to the thread that builds the panel, which is the UI thread for a view. It defers
     * updateLayout until after the current size pass.
     */
    private Handler handler = new Handler();
    /**
     * Starts true so that the first size change after construction can lay out. hideAllPanels
     * clears it, and updateLayout does nothing while it is false.
     */
    private boolean keyboardShowing = true;
    /**
     * The first non-zero height seen by onSizeChanged, taken as the height with no keyboard. Later
     * heights are subtracted from it to size the list panel.
     */
    private int initialHeight = 0;
    /**
     * Set together with fixedSize, fixedWidth and fixedHeight by setFixedSize, so updateLayout can
     * apply the same frame box again after each keyboard resize.
     */
    private int fixedTopMargin = 0;
    private boolean fixedSize = false;
    private int fixedWidth = 0;
    private int bottomBarHeight = 0;
    private int fixedHeight = 0;
    /**
     * Stays false only through the first updateLayout, which keeps that pass from calling
     * refreshInstaText.
     */
    private boolean layoutInitialized = false;

    public interface OnKeyBoardVisibleChangeListener {
        void onKeyBoardHeightChanged(int height);

        void onKeyBoardHidden();
    }

    public TextEditPanel(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void hideVipTip() {
        if (this.vipTipView != null) {
            this.vipTipView.hide();
        }
    }

    /**
     * Must run after editText has been found in init, because it connects the shadow and color
     * views to that field.
     */
    private void initBasicLayout() {
        this.basicLayout = this.contentView.findViewById(R.id.text_basic_layout);
        this.shadowView = this.contentView.findViewById(R.id.basic_shadow_layout);
        this.colorView = this.contentView.findViewById(R.id.basic_color_layout);
        this.shadowView.setTextFixedView(this.editText);
        this.shadowView.setFixedView(this.editText);
        this.colorView.setColorListener(this.editText);
    }

    private void updateSelection() {
        // Reads the font index stored on the current drawer, so it is only correct after
        // setTextDrawer has been called.
        this.fontListAdapter.setSelectedIndex(this.editText.getTextDrawer().getFontIndex());
        this.shadowView.refresh();
        this.colorView.updatePointer();
    }

    private void init() {
        // Inflated with no parent, so the XML root's layout params are dropped; addView at the end
        // of init attaches it with the frame's defaults.
        this.contentView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.abc_view_edit_text, null);
        this.editLayout = this.contentView.findViewById(R.id.edit_layout);
        this.listLayout = this.contentView.findViewById(R.id.list_layout);
        this.linearLayout = this.contentView.findViewById(R.id.linear_layout);
        this.keyboardButton = this.contentView.findViewById(R.id.btn_bottom_keyboard);
        View textButton = this.contentView.findViewById(R.id.btn_bottom_text);
        View adjustButton = this.contentView.findViewById(R.id.btn_bottom_adjust);
        View closeButton = this.contentView.findViewById(R.id.btn_bottom_close);
        this.editText = this.contentView.findViewById(R.id.editText1);
        this.inputMethodManager = (InputMethodManager) this.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.fontRecyclerView = this.contentView.findViewById(R.id.font_list);
        this.fontRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.fontListAdapter = new FontListAdapter(this.context);
        this.fontListAdapter.setEditText(this.editText);
        // A normal selection closes any open VIP tip. A locked font opens the tip, with this
        // adapter passed along as the item-change listener.
        this.fontListAdapter.setOnFontSelectListener(new FontListAdapter.OnFontSelectListener() {
            @Override
            public void onFontSelected(FontItem fontItem) {
                TextEditPanel.this.hideVipTip();
            }

            @Override
            public void onLockedFontSelected(FontItem fontItem) {
                TextEditPanel.this.showVipTip(fontItem, TextEditPanel.this.fontListAdapter);
            }
        });
        this.fontRecyclerView.setAdapter(this.fontListAdapter);
        // Tapping an already selected tab only hides the VIP tip. Each tab deselects the other
        // two. The caret is shown only in keyboard mode.
        this.keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextEditPanel.this.hideVipTip();
                if (!TextEditPanel.this.keyboardButton.isSelected()) {
                    TextEditPanel.this.hideAllPanels();
                    TextEditPanel.this.inputMethodManager.showSoftInput(TextEditPanel.this.editText, 0);
                    TextEditPanel.this.keyboardShowing = true;
                    TextEditPanel.this.keyboardButton.setSelected(true);
                    textButton.setSelected(false);
                    adjustButton.setSelected(false);
                    if (!TextEditPanel.this.editText.isShowCaret()) {
                        TextEditPanel.this.editText.setShowCaretFlag(true);
                    }
                }
            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextEditPanel.this.hideVipTip();
                if (!textButton.isSelected()) {
                    TextEditPanel.this.hideAllPanels();
                    TextEditPanel.this.fontRecyclerView.setVisibility(View.VISIBLE);
                    textButton.setSelected(true);
                    TextEditPanel.this.keyboardButton.setSelected(false);
                    adjustButton.setSelected(false);
                    if (TextEditPanel.this.editText.isShowCaret()) {
                        TextEditPanel.this.editText.setShowCaretFlag(false);
                    }
                }
            }
        });
        adjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextEditPanel.this.hideVipTip();
                if (!adjustButton.isSelected()) {
                    TextEditPanel.this.hideAllPanels();
                    TextEditPanel.this.basicLayout.setVisibility(View.VISIBLE);
                    adjustButton.setSelected(true);
                    TextEditPanel.this.keyboardButton.setSelected(false);
                    textButton.setSelected(false);
                    if (TextEditPanel.this.editText.isShowCaret()) {
                        TextEditPanel.this.editText.setShowCaretFlag(false);
                    }
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextEditPanel.this.hideVipTip();
                TextEditPanel.this.hideAllPanels();
                // The drawer is read before releaseTextDrawer sets it to null, because the
                // argument is evaluated first. The tab selection states are left as they were.
                TextEditPanel.this.releaseTextDrawer(TextEditPanel.this.editText.getTextDrawer());
            }
        });
        // Until the first keyboard-driven layout, the edit area takes the full screen size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(this.context), DensityUtil.getScreenHeight(this.context));
        this.editLayout.setLayoutParams(layoutParams);
        this.fixedSize = false;
        initBasicLayout();
        addView(this.contentView);
    }

    private void hideAllPanels() {
        this.fontRecyclerView.setVisibility(View.GONE);
        this.basicLayout.setVisibility(View.GONE);
        // Clearing keyboardShowing here makes later size changes skip updateLayout until the
        // keyboard tab or showEdit sets it again.
        this.inputMethodManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        this.keyboardShowing = false;
    }

    // Fits the edit area and the list panel to the height left over by the soft keyboard.
    private void updateLayout(int width, int height) {
        // Runs only while the keyboard is meant to be up and the input method is active, so
        // resizes caused by other things leave the layout alone.
        if (this.inputMethodManager != null && this.keyboardShowing && this.inputMethodManager.isActive()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            this.editLayout.setLayoutParams(layoutParams);
            // Uses the bar's layout-param height, not its measured height. For example, a panel
            // height of 1200 with a bar of 150 gives editAreaHeight 1050.
            this.bottomBarHeight = this.linearLayout.getLayoutParams().height;
            editAreaHeight = height - this.bottomBarHeight;
            RelativeLayout.LayoutParams editParams = (RelativeLayout.LayoutParams) this.editText.getLayoutParams();
            int topMargin = 0;
            if (this.fixedSize) {
                editParams.width = this.fixedWidth;
                editParams.height = this.fixedHeight;
                topMargin = this.fixedTopMargin;
            } else {
                editParams.width = DensityUtil.getScreenWidth(this.context);
                editParams.height = editAreaHeight;
            }
            editParams.topMargin = topMargin;
            // With an initial height of 1900 and a current height of 1200, the list panel gets
            // 700, exactly the space the keyboard covers, so the font and adjust panels sit where
            // the keyboard was.
            int listHeight = this.initialHeight - height;
            // A difference of 0 means the panel is back to full height. After the first pass, and
            // only while visible, that triggers refreshInstaText.
            if (this.layoutInitialized && getVisibility() == View.VISIBLE && listHeight == 0) {
                refreshInstaText();
            }
            if (!this.layoutInitialized) {
                this.layoutInitialized = true;
            }
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(width, listHeight);
            this.listLayout.setLayoutParams(listParams);
        }
    }

    private void showVipTip(BaseItem baseItem, OnItemChangeListener onItemChangeListener) {
        if (this.vipTipView != null) {
            // "Fonts" is passed as a fixed label with the item and the adapter.
            this.vipTipView.show(baseItem, onItemChangeListener, "Fonts");
        }
    }

    public void refreshInstaText() {
        if (this.instaTextView != null) {
            this.instaTextView.restoreEditor();
            this.instaTextView.dismissEditor();
        }
    }

    /**
     * A null TextData leaves the panel unchanged. A TextData with a frame gets a box of the
     * frame's size; any other TextData fills the edit area.
     */
    public void showEdit(TextData textData) {
        if (textData != null) {
            if (textData.hasFrame() && textData.frame != null) {
                setFixedSize(true, textData.frameWidth, textData.frameHeight);
            } else {
                setFixedSize(false, 0.0f, 0.0f);
            }
            // setFixedSize runs first so the field's size is set before the drawer is attached,
            // and updateSelection runs after it because it reads the font index from this drawer.
            this.editText.setTextDrawer(textData);
            this.editText.setFocusable(true);
            this.editText.setFocusableInTouchMode(true);
            this.editText.requestFocus();
            this.editText.setKeyCodeListener(new PAEditText.KeyCodeListener() {
            });
            // Hides both panels before the keyboard opens, so only the keyboard tab is active.
            hideAllPanels();
            this.inputMethodManager.showSoftInput(this.editText, 0);
            this.keyboardShowing = true;
            this.keyboardButton.setSelected(true);
            updateSelection();
            if (!this.editText.isShowCaret()) {
                this.editText.setShowCaretFlag(true);
            }
            invalidate();
        }
    }

    public void releaseTextDrawer(TextData textData) {
        // The edit field is detached before the PATextView gets the data back.
        this.editText.setTextDrawer(null);
        if (this.instaTextView != null) {
            this.instaTextView.updateText(textData);
            this.instaTextView.restoreEditor();
        }
    }

    public PAEditText getEditText() {
        return this.editText;
    }

    public int getKeyBoardHeight() {
        return this.keyBoardHeight;
    }

    public View getLinearLayout() {
        return this.linearLayout;
    }

    @Override
    protected void onSizeChanged(final int width, final int height, int oldWidth, final int oldHeight) {
        // Only the first non-zero height is kept, so later keyboard resizes never replace it.
        if (this.initialHeight == 0) {
            this.initialHeight = height;
        }
        if (this.keyBoardVisibleChangeListener != null && height < oldHeight && height > 0) {
            // A shrink from 1900 to 1200 reports a keyboard height of 700. Growth and a height of
            // 0 report nothing, and keyBoardHeight keeps its last value.
            int newKeyBoardHeight = oldHeight - height;
            this.keyBoardHeight = newKeyBoardHeight;
            this.keyBoardVisibleChangeListener.onKeyBoardHeightChanged(newKeyBoardHeight);
        }
        // Posted rather than run directly, so the layout-param changes in updateLayout take effect
        // on a later pass and not during the current size change.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                TextEditPanel.this.updateLayout(width, height);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Always returns true, so every touch that reaches the panel is consumed and does not pass
        // to the views behind it.
        super.onTouchEvent(motionEvent);
        return true;
    }

    public void setInstaTextView(PATextView paTextView) {
        this.instaTextView = paTextView;
    }

    public void setOnKeyBoardVisibleChangeLister(OnKeyBoardVisibleChangeListener onKeyBoardVisibleChangeListener) {
        this.keyBoardVisibleChangeListener = onKeyBoardVisibleChangeListener;
    }

    public void setVipTipView(PAVipTipView paVipTipView) {
        this.vipTipView = paVipTipView;
    }

    /**
     * VISIBLE and INVISIBLE notify the edit field. GONE notifies neither.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            this.editText.onPanelShown();
        } else if (visibility == View.INVISIBLE) {
            if (this.editText != null) {
                this.editText.onPanelHidden();
            }
        }
    }

    public void setFixedSize(boolean fixed, float width, float height) {
        RelativeLayout.LayoutParams layoutParams;
        this.fixedSize = fixed;
        if (fixed) {
            RelativeLayout.LayoutParams fixedParams = (RelativeLayout.LayoutParams) this.editText.getLayoutParams();
            // Float sizes are truncated to whole pixels.
            int widthPx = (int) width;
            fixedParams.width = widthPx;
            int heightPx = (int) height;
            fixedParams.height = heightPx;
            this.fixedWidth = widthPx;
            this.fixedHeight = heightPx;
            int areaHeight = editAreaHeight;
            // A frame shorter than the area is centered: an area of 1050 and a height of 450 give
            // a top margin of 300. A taller frame leaves the margin and fixedTopMargin as they
            // were.
            if (areaHeight > height) {
                int topMargin = (int) ((areaHeight - height) / 2.0f);
                this.fixedTopMargin = topMargin;
                fixedParams.topMargin = topMargin;
            }
            layoutParams = fixedParams;
        } else {
            RelativeLayout.LayoutParams fullParams = (RelativeLayout.LayoutParams) this.editText.getLayoutParams();
            fullParams.topMargin = 0;
            // Without a frame the field takes the full screen width and editAreaHeight, which is 0
            // before the first keyboard layout.
            fullParams.width = DensityUtil.getScreenWidth(this.context);
            fullParams.height = editAreaHeight;
            layoutParams = fullParams;
        }
        this.editText.setLayoutParams(layoutParams);
    }
}
