/*
 * Base class for a horizontally scrolling bar whose items are the children of a container in a
 * subclass's layout. Construction inflates the layout, tags each child with its index, makes this
 * view its click listener and can force a fixed width. A click reports the index to the listener
 * and then marks the item selected. Clicks on the already selected item are ignored, and the one
 * item set as not selectable is never marked selected. scrollToView centers a child inside the
 * scroll view.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

public abstract class BottomBarView extends FrameLayout implements View.OnClickListener {

	private HorizontalScrollView scrollView;
	private ViewGroup itemsContainer;
	private View selectedView;
	private OnBottomBarListener listener;
	private View cannotSelectedView;

	public BottomBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// initViews runs from the constructor and calls the overridable getters, so subclass
		// overrides must not rely on subclass fields, which Java has not initialized yet.
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
		itemsContainer = findViewById(getBottomItemsContainerId());
		// The container's direct parent must be a HorizontalScrollView, or this cast throws.
		scrollView = (HorizontalScrollView) itemsContainer.getParent();

		int width = getItemWidth();
		for (int i = 0; i < itemsContainer.getChildCount(); i++) {
			View itemView = itemsContainer.getChildAt(i);
			// The tag is the child's index, read back in onClick; only children present at
			// inflation get a tag and a click listener.
			itemView.setTag(i);
			itemView.setOnClickListener(this);

			if (width != 0) {
				ViewGroup.LayoutParams params = itemView.getLayoutParams();
				params.width = width;
				itemView.setLayoutParams(params);
			}
		}
	}

	/**
	 * Bottom layout id.
	 *
	 * @return layout id
	 */
	protected abstract int getLayoutId();

	/**
	 * Entry view container id.
	 *
	 * @return container id
	 */
	protected abstract int getBottomItemsContainerId();

	/**
	 * Item width.
	 * When no need to set width should return 0.
	 *
	 * @return Fixed width or 0.
	 */
	protected int getItemWidth() {
		return 0;
	}

	public int getItemCount() {
		return itemsContainer != null ? itemsContainer.getChildCount() : 0;
	}

	@Override
	public void onClick(View v) {
		// A click on the already selected item is dropped entirely, so the listener is not told
		// either.
		if (v == selectedView) {
			return;
		}

		int i = (int) v.getTag();
		if (listener != null) {
			listener.onItemClick(v, i);
		}
		// The item set as not selectable still notifies the listener but leaves the previous
		// selection in place.
		if (v != cannotSelectedView) {
			setItemSelected(i);
		}
	}

	public void setItemSelected(int index) {
		// An index outside the container's children is ignored.
		if (0 <= index && index < itemsContainer.getChildCount()) {
			View view = itemsContainer.getChildAt(index);
			setItemViewSelected(view);
		}
	}

	public void setItemViewSelected(int viewId) {
		View view = itemsContainer.findViewById(viewId);
		setItemViewSelected(view);
	}

	/**
	 * Marks the given item view as selected and deselects the previous one.
	 *
	 * @param view selected view
	 */
	public void setItemViewSelected(View view) {
		if (view == null) {
			return;
		}
		if (view == selectedView) {
			return;
		}
		View previousView = selectedView;
		selectedView = view;

		if (previousView != null) {
			previousView.setSelected(false);
		}
		selectedView.setSelected(true);
	}

	public void setCannotSelectedItemView(int viewId) {
		View view = itemsContainer.findViewById(viewId);
		setCannotSelectedItemView(view);
	}

	public void setCannotSelectedItemView(View view) {
		cannotSelectedView = view;
	}

	public void setItemCannotSelected(int index) {
		if (0 <= index && index < itemsContainer.getChildCount()) {
			View view = itemsContainer.getChildAt(index);
			setCannotSelectedItemView(view);
		}
	}

	public void scrollToView(View view, boolean anim) {
		if (view == null) {
			return;
		}
		// Offset that puts the view's center at the scroll view's center. Example: a child
		// spanning 400 to 600 in a 300-wide scroll view gives 500 - 150 = 350. A result of exactly
		// 0 returns without scrolling.
		int basicX = (int) ((view.getLeft() + view.getRight()) * 0.5f - scrollView.getWidth() * 0.5);
		if (basicX == 0) {
			return;
		}
		if (anim) {
			scrollView.smoothScrollTo(basicX, 0);
		} else {
			scrollView.scrollTo(basicX, 0);
		}
	}

	/**
	 * Set bottom bar listener
	 *
	 * @param listener listener
	 */
	public void setOnBottomBarListener(OnBottomBarListener listener) {
		this.listener = listener;
	}

	public interface OnBottomBarListener {
		void onItemClick(View view, int index);
	}
}
