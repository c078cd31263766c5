package face.makeup.beauty.photoeditor.libmakeup.ui;

import app.braralia.filter.LookupItem;

/**
 * The body is empty, so no call here reaches the listener.
 */
public final class FilterListenerStub {
	public static void notifyFilterChanged(FilterMakeupView.OnFilterListener listener, LookupItem item,
	                                       int position) {
	}
}
