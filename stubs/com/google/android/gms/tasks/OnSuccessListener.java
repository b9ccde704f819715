// Stand-in for Google Play services Tasks API (com.google.android.gms:play-services-tasks): success listener.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
