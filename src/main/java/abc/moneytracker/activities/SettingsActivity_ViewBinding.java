/*
 * Binds SettingsActivity's status icon and five text rows to views found by id in a root view.
 * Each row's click calls the matching activity method for categories, payment types, PIN, currency
 * or user name. unbind clears those fields and detaches every listener, and it may run only once
 * per binding.
 */
package abc.moneytracker.activities;

import abc.moneytracker.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * The five view fields keep each clickable row so unbind can remove its listener after the
   * activity's own fields are nulled.
   */
  private View viewManageCategories;

  private View viewManagePayTypes;

  private View viewManagePin;

  private View viewChangeCurrency;

  private View viewChangeUsername;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The icon gets no listener; only the five rows are clickable.
    target.ivLockStatus = Utils.findRequiredViewAsType(source, R.id.image_settings_pin_status, "field 'ivLockStatus'", ImageView.class);
    // findRequiredView fails with the quoted field and method names when the id is absent, and
    // castView fails the same way when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.text_settings_manage_categories, "field 'tvManageCategories' and method 'startCategoryManager'");
    target.tvManageCategories = Utils.castView(view, R.id.text_settings_manage_categories, "field 'tvManageCategories'", TextView.class);
    viewManageCategories = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // opens one manager, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startCategoryManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_settings_manage_pay_types, "field 'tvManagePaymentTypes' and method 'startPayTypeManager'");
    target.tvManagePaymentTypes = Utils.castView(view, R.id.text_settings_manage_pay_types, "field 'tvManagePaymentTypes'", TextView.class);
    viewManagePayTypes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPayTypeManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_settings_manage_pin, "field 'tvManagePINLock' and method 'managePinLock'");
    target.tvManagePINLock = Utils.castView(view, R.id.text_settings_manage_pin, "field 'tvManagePINLock'", TextView.class);
    viewManagePin = view;
    // managePinLock chooses between the enable and disable dialogs when the row is clicked, not
    // when it is bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.managePinLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_settings_change_currency, "field 'tvChangeCurrency' and method 'showCurrencyChooser'");
    target.tvChangeCurrency = Utils.castView(view, R.id.text_settings_change_currency, "field 'tvChangeCurrency'", TextView.class);
    viewChangeCurrency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCurrencyChooser();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_settings_change_username, "field 'tvChangeUsername' and method 'showUsernameEditor'");
    target.tvChangeUsername = Utils.castView(view, R.id.text_settings_change_username, "field 'tvChangeUsername'", TextView.class);
    viewChangeUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showUsernameEditor();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind throws above instead of clearing the fields a
    // second time.
    this.target = null;

    target.ivLockStatus = null;
    target.tvManageCategories = null;
    target.tvManagePaymentTypes = null;
    target.tvManagePINLock = null;
    target.tvChangeCurrency = null;
    target.tvChangeUsername = null;

    // Listeners are removed through the saved views, because the activity's fields are already
    // null at this point.
    viewManageCategories.setOnClickListener(null);
    viewManageCategories = null;
    viewManagePayTypes.setOnClickListener(null);
    viewManagePayTypes = null;
    viewManagePin.setOnClickListener(null);
    viewManagePin = null;
    viewChangeCurrency.setOnClickListener(null);
    viewChangeCurrency = null;
    viewChangeUsername.setOnClickListener(null);
    viewChangeUsername = null;
  }
}
