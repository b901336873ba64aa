// Stand-in for Android-Toggle-Switch (belka.us.androidtoggleswitch), written from the app's callers,
// not from the maker's code. A row of buttons of which one is checked (green, white text); tapping
// another one checks it and tells the listener.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * setLabels adds one clickable TextView per label, and paint recolours every button from
 * checkedPosition, which starts at -1, so no button looks checked until setCheckedTogglePosition
 * runs. That call repaints and tells the listener only when notifyListener is true, always passing
 * isChecked as true.
 */
public class BaseToggleSwitch extends LinearLayout {

  public interface OnToggleSwitchChangeListener {
    void onToggleSwitchChangeListener(int position, boolean isChecked);
  }

  private static final int CHECKED_COLOR = 0xFF388E3C;
  private static final int UNCHECKED_COLOR = 0xFFE0E0E0;

  private final List<TextView> buttons = new ArrayList<>();
  private int checkedPosition = -1;
  private OnToggleSwitchChangeListener listener;

  public BaseToggleSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  /** Adds one button per label, in order: the first is position 0. */
  protected void setLabels(CharSequence... labels) {
    int padding = (int) (8 * getResources().getDisplayMetrics().density);
    for (int i = 0; i < labels.length; i++) {
      final int position = i;
      TextView button = new TextView(getContext());
      button.setText(labels[i]);
      button.setGravity(Gravity.CENTER);
      button.setPadding(padding, padding, padding, padding);
      button.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (position != checkedPosition) setCheckedTogglePosition(position, true);
        }
      });
      addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      buttons.add(button);
    }
    paint();
  }

  public void setCheckedTogglePosition(int position, boolean notifyListener) {
    checkedPosition = position;
    paint();
    if (notifyListener && listener != null) listener.onToggleSwitchChangeListener(position, true);
  }

  public int getCheckedTogglePosition() {
    return checkedPosition;
  }

  public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
    this.listener = listener;
  }

  private void paint() {
    for (int i = 0; i < buttons.size(); i++) {
      boolean checked = i == checkedPosition;
      buttons.get(i).setBackgroundColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
      buttons.get(i).setTextColor(checked ? Color.WHITE : Color.DKGRAY);
    }
  }
}
