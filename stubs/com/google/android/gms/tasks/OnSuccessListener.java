// Stand-in for Google Play services Tasks (com.google.android.gms.tasks, not served on Maven Central):
// the listener ML Kit's face detector task calls with its result.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
