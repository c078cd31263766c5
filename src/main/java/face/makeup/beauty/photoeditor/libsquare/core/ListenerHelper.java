/*
 * Static hook that SquareViewListener.onStarted calls with itself; its body is empty.
 */
package face.makeup.beauty.photoeditor.libsquare.core;

public final class ListenerHelper {

    public static void attachListener(FilterController.ProcessListener listener)
    {
    }
}
