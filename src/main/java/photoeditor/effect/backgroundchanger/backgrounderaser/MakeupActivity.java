package photoeditor.effect.backgroundchanger.backgrounderaser;

import face.makeup.beauty.photoeditor.libmakeup.ui.PAAbsMakeupActivity;

/** The makeup editor; the photo to edit is the intent's data Uri. A saved photo opens the result screen. */
public class MakeupActivity extends PAAbsMakeupActivity {
    @Override
    protected Class getResultActivityClass() {
        return ShareActivity.class;
    }
}
