// Stand-in for Google Play services base (play-services-base), written from the app's callers,
// not from the maker's code.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
  void onResult(R result);
}
