/*
 * Callback that receives the color value picked in a color chooser.
 */
package face.makeup.beauty.photoeditor.text.ui;

public interface ColorChooseListener {
    void onColorSelected(int color);
}
