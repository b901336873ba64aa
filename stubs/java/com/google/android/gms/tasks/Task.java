// Stand-in for Google Play services tasks (play-services-tasks), written from the app's callers,
// not from the maker's code.
// A task that has already succeeded with its result.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {

  private final T result;

  public Task(T result) {
    this.result = result;
  }

  /** Hands the result to the listener on the main thread, after the current message. */
  public Task<T> addOnSuccessListener(Activity activity, final OnSuccessListener<? super T> listener) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        listener.onSuccess(result);
      }
    });
    return this;
  }
}
