/*
 * Declares a static dispatch method that takes a filter listener, a filter item and a page number
 * and does nothing with them.
 */
package face.makeup.beauty.photoeditor.libcommon.ui;

import app.braralia.filter.LookupItem;

public final class FilterEventDispatcher {
  // No-op
  public static void dispatch(FilterView.OnFilterListener listener, LookupItem item, int page) {
  }
}
