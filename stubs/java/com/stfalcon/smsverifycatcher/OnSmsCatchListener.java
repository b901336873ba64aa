// Stand-in for SmsVerifyCatcher (com.stfalcon.smsverifycatcher), written from the app's callers,
// not from the maker's code.
package com.stfalcon.smsverifycatcher;

public interface OnSmsCatchListener<T> {
  void onSmsCatch(T message);
}
