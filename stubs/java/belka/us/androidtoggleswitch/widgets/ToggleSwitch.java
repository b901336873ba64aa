// Stand-in for Android-Toggle-Switch (belka.us.androidtoggleswitch), written from the app's callers,
// not from the maker's code. Two buttons labelled from the layout attributes textToggleLeft
// (position 0) and textToggleRight (position 1), which the app's res declares in
// <declare-styleable name="ToggleSwitch">; they are looked up by name, as this code cannot see the
// app's R.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ToggleSwitch extends BaseToggleSwitch {

  public ToggleSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLabels(text(context, attrs, "textToggleLeft"), text(context, attrs, "textToggleRight"));
  }

  private static CharSequence text(Context context, AttributeSet attrs, String attrName) {
    int attr = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
    TypedArray values = context.obtainStyledAttributes(attrs, new int[]{attr});
    try {
      return values.getText(0);
    } finally {
      values.recycle();
    }
  }
}
