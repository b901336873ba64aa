// Stand-in for Google Play services tasks (play-services-tasks), written from the app's callers,
// not from the maker's code.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
  void onSuccess(T result);
}
