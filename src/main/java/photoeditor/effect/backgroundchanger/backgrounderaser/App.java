package photoeditor.effect.backgroundchanger.backgrounderaser;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
