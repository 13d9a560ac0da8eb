/*
 * Binds TransactionActivity's date label, amount and note fields, type button and three spinners
 * to views found by id in a root view, and resolves its two colour fields. Only the date label and
 * the type button get click listeners: one opens the date picker and the other toggles the type.
 * unbind nulls the view fields and removes both listeners, and it can run only once.
 */
package abc.moneytracker.activities;

import abc.moneytracker.R;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TransactionActivity_ViewBinding implements Unbinder {
  private TransactionActivity target;

  /**
   * The saved clickable views let unbind remove the listeners after target's fields are nulled.
   */
  private View viewDate;

  private View viewType;

  public TransactionActivity_ViewBinding(final TransactionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_transaction_date, "field 'tDate' and method 'openDatePicker'");
    target.tDate = Utils.castView(view, R.id.text_transaction_date, "field 'tDate'", TextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openDatePicker();
      }
    });
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.edit_text_transaction_amount, "field 'etAmount'", EditText.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.edit_text_transaction_note, "field 'etNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_transaction_Type, "field 'btnType' and method 'toggleTransactionType'");
    target.btnType = Utils.castView(view, R.id.btn_transaction_Type, "field 'btnType'", Button.class);
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleTransactionType();
      }
    });
    target.spCategory = Utils.findRequiredViewAsType(source, R.id.spinner_transaction_category, "field 'spCategory'", Spinner.class);
    target.spPaymentType = Utils.findRequiredViewAsType(source, R.id.spinner_transaction_pay_type, "field 'spPaymentType'", Spinner.class);
    target.spRecurrence = Utils.findRequiredViewAsType(source, R.id.spinner_transaction_recurrence_period, "field 'spRecurrence'", Spinner.class);

    // Colours are read through the root view's context and fill the ints that setType paints on
    // btnType.
    Context context = source.getContext();
    target.colorExpense = ContextCompat.getColor(context, R.color.Danger);
    target.colorIncome = ContextCompat.getColor(context, R.color.Green500);
  }

  @Override
  public void unbind() {
    TransactionActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // colorExpense and colorIncome are plain ints and are left unchanged.
    target.tDate = null;
    target.etAmount = null;
    target.etNote = null;
    target.btnType = null;
    target.spCategory = null;
    target.spPaymentType = null;
    target.spRecurrence = null;

    viewDate.setOnClickListener(null);
    viewDate = null;
    viewType.setOnClickListener(null);
    viewType = null;
  }
}
