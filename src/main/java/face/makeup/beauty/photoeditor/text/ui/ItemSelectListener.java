/*
 * Callback reporting a selected item's position together with its view.
 */
package face.makeup.beauty.photoeditor.text.ui;

import android.view.View;

public interface ItemSelectListener
{
    void onItemSelected(int position, View view);
}
