/*
 * Binds NewSubtypeActivity's name field, name layout and icon image from the source view, and
 * wires their clicks. A click on the name field calls hideError, and a click on the icon calls
 * openIconSelector. The two clicked views are kept so that unbind can detach their listeners as
 * well as null the fields.
 */
package abc.moneytracker.activities;

import abc.moneytracker.R;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewSubtypeActivity_ViewBinding implements Unbinder {
  private NewSubtypeActivity target;

  private View nameView;

  private View iconView;

  public NewSubtypeActivity_ViewBinding(NewSubtypeActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are split so the same view can both fill the field and receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.edit_text_add_new_name, "field 'etName' and method 'hideError'");
    target.etName = Utils.castView(view, R.id.edit_text_add_new_name, "field 'etName'", EditText.class);
    nameView = view;
    // ButterKnife's debouncing listener ignores a click that comes too quickly after the previous
    // one, so a rapid double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideError();
      }
    });
    target.tlName = Utils.findRequiredViewAsType(source, R.id.text_layout_add_new_name, "field 'tlName'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.image_add_new_icon, "field 'ivIcon' and method 'openIconSelector'");
    target.ivIcon = Utils.castView(view, R.id.image_add_new_icon, "field 'ivIcon'", ImageView.class);
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openIconSelector();
      }
    });
  }

  public void unbind() {
    NewSubtypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tlName = null;
    target.ivIcon = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    nameView.setOnClickListener(null);
    nameView = null;
    iconView.setOnClickListener(null);
    iconView = null;
  }
}
