package photoeditor.effect.backgroundchanger.backgrounderaser;

import face.makeup.beauty.photoeditor.libsquare.ui.PAAbsSquareActivity;

/**
 * The square editor. It opens with the photo's Uri as the intent's data; a saved picture opens the
 * result screen.
 */
public class SquareActivity extends PAAbsSquareActivity {

    @Override
    protected Class getResultActivityClass() {
        return ShareActivity.class;
    }
}
