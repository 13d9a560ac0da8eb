/*
 * Looks up the lock screen's pin field in the given view and stores it on the activity. Unbind
 * clears that field and the held activity, and a second call throws.
 */
package abc.moneytracker.activities;

import abc.moneytracker.R;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LockScreenActivity_ViewBinding implements Unbinder {
  private LockScreenActivity target;

  public LockScreenActivity_ViewBinding(LockScreenActivity target, View source) {
    this.target = target;

    target.et_Pin = Utils.findRequiredViewAsType(source, R.id.edit_text_lock_pin, "field 'et_Pin'", EditText.class);
  }

  public void unbind() {
    LockScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_Pin = null;
  }
}
