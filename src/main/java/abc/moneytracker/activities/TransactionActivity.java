/*
 * Form for creating or editing one Transaction. onCreate reads "_id" and "TRANSACTION_TYPE" from
 * the intent extras and treats any id other than -1 as an edit. initForm then fills the category,
 * payment-type and recurrence spinners, and either loads the stored Transaction into them or sets
 * today's date. The date is kept as a date-key string in transactionDate, and the type is whatever
 * text btnType shows. The save action builds a Transaction from the widgets and updates or inserts
 * it through EntryDao, which is closed in onPause and reopened in onResume.
 */
package abc.moneytracker.activities;

import abc.moneytracker.R;
import abc.moneytracker.adapters.SpinnerAccountAdapter;
import abc.moneytracker.adapters.SpinnerCategoryAdapter;
import abc.moneytracker.database.CategoryDao;
import abc.moneytracker.database.EntryDao;
import abc.moneytracker.database.LockManager;
import abc.moneytracker.database.PaymentTypeDao;
import abc.moneytracker.format.DateFormatter;
import abc.moneytracker.fragments.DatePickerFragment;
import abc.moneytracker.model.Category;
import abc.moneytracker.model.Payee;
import abc.moneytracker.model.Transaction;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.List;

public class TransactionActivity extends AppCompatActivity implements
DatePickerDialog.OnDateSetListener {

  @BindColor(R.color.Danger)
  int colorExpense;

  @BindColor(R.color.Green500)
  int colorIncome;
  boolean isEditing;
  static LockManager lockHelper;
  /**
   * -1 marks a new transaction; isEditing is derived from it once, in onCreate.
   */
  long transactionId = -1L;
  EntryDao dataSource;

  String transactionType;

  /**
   * Stored as a DateFormatter date key, not as display text; the label shows the formatted form.
   */
  String transactionDate;

  @OnClick
  public final void openDatePicker() {
    Calendar c;
    // When editing, the picker opens on transactionDate, which onDateSet updates after each pick;
    // a new entry always starts from today.
    if (isEditing) {
      c = DateFormatter.parseDateKey(transactionDate);
    } else {
      c = Calendar.getInstance();
    }

    DatePickerFragment picker = DatePickerFragment.newInstance(c);
    picker.show(this.getSupportFragmentManager(), "date_picker");
  }

  private void loadCategories() {
    // A local CategoryDao is closed right after the read, so this method keeps no database handle.
    CategoryDao dataSource = new CategoryDao(this);
    List<Category> categories = dataSource.getAll();
    dataSource.close();
    Log.d(this.getClass().getSimpleName(), "cat_size: " + categories.size());

    // With no categories, the blocking dialog is shown and will finish the activity, but the empty
    // adapter is still set below.
    if (categories.size() < 1) {
      Log.d(this.getClass().getSimpleName(), "condition caught for pt");
      showMissingDataDialog(1);
    }

    final SpinnerAccountAdapter spAdapter = new SpinnerAccountAdapter(this,
        categories);

    spCategory.setAdapter(spAdapter);
  }

  @BindView(R.id.spinner_transaction_category)
  Spinner spCategory;

  @BindView(R.id.spinner_transaction_pay_type)
  Spinner spPaymentType;

  /**
   * Order matters: both spinners need their adapters before loadTransaction runs, since
   * selectCategory and selectPaymentType look up positions through those adapters.
   */
  public final void initForm() {

    if (transactionType != null) {
      setType(transactionType);
    }

    loadCategories();
    loadPaymentTypes();
    setupRecurrenceSpinner();

    if (isEditing) {
      loadTransaction(transactionId);
    } else {
      setDefaultValues();
    }
  }

  public final void setDefaultValues() {
    setDate(Calendar.getInstance());
    spPaymentType.setSelection(0);
    spCategory.setSelection(0);
  }

  @OnClick
  public final void toggleTransactionType() {
    // The new type comes from the button's current text. Text other than "income" or "expense"
    // leaves type empty, and setType ignores it.
    String type = "";

    switch (btnType.getText().toString()) {
    case "income":
      type = "expense";
      break;
    case "expense":
      type = "income";
      break;
    }

    setType(type);
  }

  public final void loadPaymentTypes() {
    PaymentTypeDao dataSource = new PaymentTypeDao(this);
    List<Payee> payTypes = dataSource.getAll();
    Log.d(this.getClass().getSimpleName(), "pt_size: " + payTypes.size());
    dataSource.close();

    if (payTypes.size() < 1) {
      Log.d(this.getClass().getSimpleName(), "condition caught for pt");
      showMissingDataDialog(2);
    }
    final SpinnerCategoryAdapter spAdapter = new SpinnerCategoryAdapter(this,
        payTypes);

    spPaymentType.setAdapter(spAdapter);
  }

  @BindView(R.id.edit_text_transaction_amount)
  EditText etAmount;

  final public void selectCategory(long id) {
    SpinnerAccountAdapter adapter = (SpinnerAccountAdapter) spCategory
        .getAdapter();
    // A position of -1, meaning the id is not in the list, leaves the current selection unchanged.
    int pos = adapter.getPositionForId(id);

    if (pos > -1) {
      spCategory.setSelection(pos);
    }
  }

  @BindView(R.id.edit_text_transaction_note)
  EditText etNote;

  @BindView(R.id.text_transaction_date)
  TextView tDate;

  final public void selectPaymentType(long id) {
    SpinnerCategoryAdapter adapter = (SpinnerCategoryAdapter) spPaymentType
        .getAdapter();
    int pos = adapter.getPositionForId(id);

    if (pos > -1) {
      spPaymentType.setSelection(pos);
    }
  }

  @BindView(R.id.spinner_transaction_recurrence_period)
  Spinner spRecurrence;

  /**
   * Positions here line up with recurrence_option_seconds, which saveTransaction and
   * loadTransaction index by the same position.
   */
  final public void setupRecurrenceSpinner() {
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
        R.array.recurrence_option_names, android.R.layout.simple_spinner_item);

    adapter
    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    spRecurrence.setAdapter(adapter);
  }

  final public void setAmount(Double value) {
    etAmount.setText(String.valueOf(value));
  }

  /**
   * sets the date value and shows it on the text-label
   * 
   * @param c
   *          instance of calendar. if null, value will be unchanged.
   */
  final public void setDate(Calendar c) {
    if (c != null) {
      transactionDate = DateFormatter.toDateKey(c);
      tDate.setText(DateFormatter.formatDate(c));
    }
  }

  /**
   * sets the date value from a stored date key and shows it formatted on the
   * text-label
   * 
   * @param dateKey
   *          stored date. if null, value will be unchanged.
   */
  final public void setDateText(String dateKey) {
    if (dateKey != null) {
      transactionDate = dateKey;
      tDate.setText(DateFormatter.formatDateKey(dateKey));
    }
  }

  @BindView(R.id.btn_transaction_Type)
  Button btnType;

  /**
   * Any value other than "income" or "expense" is ignored, and the button keeps its previous
   * colour and text.
   */
  final public void setType(String type) {
    if (type != null) {
      switch (type) {
      case "income":
        btnType.setBackgroundColor(colorIncome);
        btnType.setText("income");
        break;
      case "expense":
        btnType.setBackgroundColor(colorExpense);
        btnType.setText("expense");
        break;
      }
    }
  }

  public final void saveTransaction() {
    Transaction tr;
    String note = etNote.getText().toString();
    String ts = btnType.getText().toString();
    // The selected spinner items are cast to Payee and Category to read the ids stored with the
    // transaction.
    long ptId = ((Payee) spPaymentType.getSelectedItem()).getId();
    long catId = ((Category) spCategory.getSelectedItem()).getId();

    Double amount;
    try {
      // Unparseable text, such as an empty field, is logged and saved as an amount of 0.0.
      amount = Double.parseDouble(etAmount.getText().toString());
    } catch (Exception ex) {
      Log.e(this.getClass().getSimpleName(), ex.getMessage());
      amount = 0.0;
    }

    int recurrPos = spRecurrence.getSelectedItemPosition();
    long period = 0L;

    // Position 0 means no recurrence and leaves period at 0. Position 2, for example, takes the
    // seconds value at index 2 of recurrence_option_seconds.
    if (recurrPos > 0) {
      String[] periods = getResources().getStringArray(
          R.array.recurrence_option_seconds);
      period = Long.parseLong(periods[recurrPos]);
      Log.d(this.getClass().getSimpleName(), "recurr period " + period);
    }
    tr = new Transaction(note, transactionDate, amount, ts, catId, ptId,
        period);

    // Editing reuses transactionId so the update targets the existing row; otherwise a new row is
    // inserted.
    if (isEditing) {
      tr.setId(transactionId);
      dataSource.update(tr);
    } else {
      dataSource.insert(tr);
    }
  }

  /**
   * loads a transaction to screen
   * 
   * @param id
   *          unique-id of the transaction
   */
  public final void loadTransaction(long id) {
    // Creates the EntryDao on demand if none is set yet.
    if (dataSource == null) {
      dataSource = new EntryDao(this);
    }
    Transaction tr = dataSource.getById(id);
    if (tr.getType() != null) {
      setType(tr.getType());
    }

    setAmount(tr.getAmount());
    selectCategory(tr.getCategoryId());
    selectPaymentType(tr.getPaymentTypeId());
    setDateText(tr.getDate());

    if (tr.getNote() != null) {
      etNote.setText(tr.getNote());
    }

    // A stored period of 0 leaves the recurrence spinner on its first item. Otherwise the loop
    // finds the index whose seconds value matches and selects that row.
    if (tr.getRecurrencePeriod() > 0L) {
      String[] periods = getResources().getStringArray(
          R.array.recurrence_option_seconds);
      int pos = periods.length;
      long period = tr.getRecurrencePeriod();
      for (int i = 0; i < pos; i++) {
        if (period == Long.parseLong(periods[i])) {
          pos = i;
          break;
        }
      }
      spRecurrence.setSelection(pos);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_transaction);
    ButterKnife.bind(this);

    Bundle b = getIntent().getExtras();

    lockHelper = LockManager.getInstance(this);

    // -1 is the fallback when "_id" is missing from the extras, or there are no extras.
    if (b != null) {
      transactionId = b.getLong("_id", -1L);
      transactionType = b.getString("TRANSACTION_TYPE", null);
    }

    isEditing = transactionId != -1L;
    dataSource = new EntryDao(this);
    initForm();

  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.common_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public final void onDateSet(DatePicker view, int year,
      int monthOfYear, int dayOfMonth) {
    Calendar c = Calendar.getInstance();
    // Fields not set here, such as the time of day, keep the current time; monthOfYear is
    // zero-based, as Calendar.set expects.
    c.set(year, monthOfYear, dayOfMonth);
    setDate(c);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean status;
    int itemId = item.getItemId();
    if (itemId == R.id.action_save) {
      // call save method
      saveTransaction();
      // The screen closes as soon as saveTransaction returns.
      finish();
      status = true;
    } else {
      status = super.onOptionsItemSelected(item);
    }
    return status;
  }

  @Override
  protected final void onPause() {
    super.onPause();
    lockHelper.markUnlocked();
    // The EntryDao is released while the screen is hidden and reopened in onResume, so saving
    // happens only between the two.
    if (dataSource != null && dataSource.isOpen()) {
      dataSource.close();
    }
  }

  @Override
  protected final void onResume() {
    super.onResume();
    if (lockHelper.shouldLock()) {
      lockHelper.showLockScreen(this);
    }

    if (dataSource != null && !dataSource.isOpen()) {
      dataSource.open();
    }
  }

  public final void showMissingDataDialog(int id) {
    Log.d(this.getClass().getSimpleName(), "got: " + id);
    String title, msg;

    // Id 1 is for missing categories and id 2 for missing payment types; any other id shows
    // nothing.
    switch (id) {
    case 1:
      title = "Missing Categories";
      msg = "No categories available. Please add a category first.";
      break;
    case 2:
      title = "Missing Payment Type";
      msg = "No payment type found. Please add a payment type first.";
      break;

    default:
      return;
    }

    AlertDialog.Builder alert_builder = new AlertDialog.Builder(this);
    alert_builder.setTitle(title);
    alert_builder.setMessage(msg);
    // Not cancelable, so the only way out is Ok, which dismisses the dialog and finishes the
    // activity.
    alert_builder.setCancelable(false);
    alert_builder.setIcon(android.R.drawable.stat_notify_error);
    alert_builder.setPositiveButton("Ok",
        new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
      }
    });
    alert_builder.create().show();
  }
}
