// Stand-in for Google Play services base (play-services-base), written from the app's callers,
// not from the maker's code.
// A result that is already there.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {

  private final R result;

  public PendingResult(R result) {
    this.result = result;
  }

  /** Hands the result to the callback on the main thread, after the current message. */
  public void setResultCallback(final ResultCallback<? super R> callback) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        callback.onResult(result);
      }
    });
  }
}
