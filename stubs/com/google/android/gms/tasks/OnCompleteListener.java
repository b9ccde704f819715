// Stand-in for Google Play services Tasks API (com.google.android.gms:play-services-tasks): completion listener.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
