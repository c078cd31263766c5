/*
 * Sets up VIP state first and then loads the materials. This runs once per process, before any
 * activity is created.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser;

import android.app.Application;

import app.material.MaterialLoader;

import face.makeup.beauty.photoeditor.libcommon.vip.PAVipManager;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PAVipManager.initVip(this);
        MaterialLoader.load(this);
    }
}
