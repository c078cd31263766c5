package face.makeup.beauty.photoeditor.libmakeup.ui;

import app.braralia.filter.LookupItem;

/**
 * Hands a filter pick on to the listener's onFilterSelectedChanged.
 */
public final class FilterListenerStub {
	public static void notifyFilterChanged(FilterMakeupView.OnFilterListener listener, LookupItem item,
	                                       int position) {
		listener.onFilterSelectedChanged(item, position);
	}
}
