// Stand-in for Google Play services Tasks (com.google.android.gms.tasks, not served on Maven Central):
// the listener ML Kit's face detector task calls when detection fails.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
