package abc.moneytracker.activities;

import abc.moneytracker.R;
import abc.moneytracker.database.CategoryDao;
import abc.moneytracker.database.CategoryIcons;
import abc.moneytracker.database.LockManager;
import abc.moneytracker.database.PaymentTypeDao;
import abc.moneytracker.dialogs.IconPickerDialogs;
import abc.moneytracker.model.Category;
import abc.moneytracker.model.Payee;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * This form adds or edits one category or payment type. SUB_TYPE picks which, and SUB_TYPE_ID
 * picks edit for ids above -1 or add for -1.
 */
public class NewSubtypeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * the tag to use when logging
     */
    private static final String TAG = NewSubtypeActivity.class.getSimpleName();

    /**
     * the id of this subtype
     */
    private Long subTypeId;

    /**
     * the type of this subtype
     */
    private String subType;

    @BindView(R.id.image_add_new_icon)
    ImageView ivIcon;
    @BindView(R.id.edit_text_add_new_name)
    EditText etName;
    @BindView(R.id.text_layout_add_new_name)
    TextInputLayout tlName;

    /**
     * Dialog holding the icon options.
     * Created the first time it is needed.
     */
    private AlertDialog iconDialog;

    /**
     * this instance of the lock manager.
     */
    static LockManager lockManager;

    /**
     * This is a lifecycle method called on every first time
     * create of the activity. Here, it retrieves the specific
     * subtype if this is an edit and populates the views.
     *
     * @param savedInstanceState saved bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_subtype);

        ButterKnife.bind(NewSubtypeActivity.this);
        //take in parameters as specified
        Bundle params = getIntent().getExtras();
        lockManager = LockManager.getInstance(this);
        if (params != null) {
            // A missing SUB_TYPE_ID yields -1, which means add.
            subTypeId = params.getLong("SUB_TYPE_ID", -1L);
            subType   = params.getString("SUB_TYPE", null);
        } else {
            subTypeId = -1L;
        }
        //set default icon
        ivIcon.setTag(R.drawable.ic_cat_friend);
        // For edits, populateFields replaces the default icon tag with the stored icon.
        populateFields();
    }

    /**
     * Called when the activity is run against a version of android
     * that is >= honeycomb. This method sets up the options menu.
     *
     * @param menu the options menu
     * @return true to accept the menu,
     *         else false
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * This method is fired on every onPause() event of
     * the activity. It marks the locking manager as
     * 'unlocked' so that activity's onResume() can
     * know when to force a pin.
     */
    @Override
    protected void onPause() {
        super.onPause();
        lockManager.markUnlocked();
    }

    /**
     * This method is fired on every onResume() event of
     * the activity. It checks with @LockManager to see
     * if a pin should be forced. If it should be forced,
     * it transfers execution to the lock pin activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (lockManager.shouldLock())
            lockManager.showLockScreen(NewSubtypeActivity.this);
    }

    /**
     * If the name is valid, the subtype is saved to local storage
     * as a category or a payment type and the activity is closed.
     */
    private void saveSubtype() {
        if (isNameInvalid())
            showNameError();
        else {
            // Any value other than "CATEGORY", including "PAYMENT", is saved as a payment type.
            if(subType.equals("CATEGORY"))
                saveCategory(subTypeId);
            else
                savePaymentType(subTypeId);

            closeWithResult();
        }
    }

    /**
     * Evaluates the name control of the view. If it has
     * less than 3 characters, it's invalid
     *
     * @return         true if name is invalid
     */
    private boolean isNameInvalid() {
        String name = etName.getText().toString();
        // Names shorter than three characters, including empty ones, are rejected. Whitespace is
        // not trimmed and counts.
        return name.isEmpty() || name.length() < 3;
    }

    /**
     * Shows the user a short description as
     * to why a name entered is not acceptable
     */
    private void showNameError() {
        tlName.setErrorEnabled(true);
        tlName.setError(getResources().getString(R.string.err_name_too_short));
    }

    /**
     * Creates a new category object using the data
     * entered on the form. It then persists it into the
     * data store.
     *
     * @param subTypeId the is of the category. -1 means
     *                      add new category.
     *                      else, update existing category.
     */
    private void saveCategory(long subTypeId) {
        String name = etName.getText().toString();
        // The icon is stored as the decimal text of its resource id tag, and the load methods
        // parse it back with Integer.parseInt.
        String type = String.valueOf(ivIcon.getTag());

        Category category = new Category(name, type);
        CategoryDao dao = new CategoryDao(this);
        // -1 inserts a new row, and any other id updates that row.
        if (subTypeId == -1)
            dao.insert(category);
        else{
            category.setId(subTypeId);
            dao.update(category);
        }
        dao.close();
    }

    /**
     * Creates a new payment type object using the data
     * entered on the form. It then persists it into the
     * data store.
     *
     * @param id the is of the payment type. -1 means
     *           add new payment type.
     *           else, update existing payment type.
     */
    private void savePaymentType(long id){
        String name = etName.getText().toString();
        String type = String.valueOf(ivIcon.getTag());

        Payee payee = new Payee(name, type);
        PaymentTypeDao dao = new PaymentTypeDao(this);
        if (id == -1)
            dao.insert(payee);
        else{
            payee.setId(id);
            dao.update(payee);
        }
        dao.close();
    }

    /**
     * Closes the activity once the data has
     * been saved.
     */
    private void closeWithResult() {
        setResult(RESULT_OK);
        this.finish();
    }

    /**
     * Loads the category that matches the passed-in id.
     * Once loaded it's then displayed to the user.
     */
    public void loadCategory(long itemId) {

        CategoryDao dao = new CategoryDao(this);
        Category category = dao.getById(itemId);
        //set the name
        etName.setText(category.getName());
        try{
            // If the stored icon text is not a number, the default icon stays and only a log line
            // is written.
            int iconId = Integer.parseInt(category.getIconId());
            ivIcon.setImageResource(iconId);
            ivIcon.setTag(iconId);
        } catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
        //release resources.
        dao.close();
    }

    /**
     * Loads the payment type that matches the passed-in id.
     * Once loaded, it's then displayed to the user.
     *
     * @param itemId the id of the item to retrieve.
     */
    private void loadPaymentType(long itemId) {
        PaymentTypeDao dao = new PaymentTypeDao(this);
        Payee payment      = dao.getById(itemId);
        etName.setText(payment.getName());
        try {
            int iconId = Integer.parseInt(payment.getIconId());
            ivIcon.setImageResource(iconId);
            ivIcon.setTag(iconId);
        } catch (NumberFormatException e) {
            Log.e(TAG, e.getMessage());
        }
        dao.close();
    }

    /**
     * Hides the error that was being shown on the screen
     * to tell the user that their name was invalid.
     */
    @OnClick(R.id.edit_text_add_new_name)
    void hideError() {
        tlName.setErrorEnabled(false);
        tlName.setError(null);
    }

    /**
     * Determines if the passed in subtype is an edit of an
     * existing subtype or a new one.
     * If it's an edit, it puts the subtype fields.
     * else, it left them blank.
     */
    private void populateFields(){
        if(subType != null){
            if(subType.equals("CATEGORY")){
                // Ids above -1 are edits, so the stored values are loaded before the title is set.
                if(subTypeId > -1){
                    loadCategory(subTypeId);
                    setTitle(R.string.title_edit_category);
                } else
                    setTitle(R.string.title_add_category);
            } else if(subType.equals("PAYMENT")){
                if(subTypeId > -1){
                    loadPaymentType(subTypeId);
                    setTitle(R.string.title_edit_pay_type);
                } else
                    setTitle(R.string.title_add_pay_type);
            }

        }
    }

    /**
     * Shows a list of all available icons for selection
     */
    @OnClick(R.id.image_add_new_icon)
    void openIconSelector() {
        //init dialog
        if(iconDialog == null)
            iconDialog = IconPickerDialogs.createIconPicker(this, this);
        //show dialog
        iconDialog.show();
    }

    /**
     * Responds to an icon being selected from the icon picker dialog.
     * Once selected, it's put on the screen where it should be.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Negative results leave the current icon in place, and the dialog is dismissed either
        // way.
        int icon = CategoryIcons.getIconResource(position);
        if (icon > -1) {
            ivIcon.setImageResource(icon);
            ivIcon.setTag(icon);
        }
        iconDialog.dismiss();
    }

    /**
     * Responds to any menu item selected in the
     * top nav menu
     *
     * @param item the item selected by the user
     * @return true if the item was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_save:
                // A valid name saves and finishes the activity. Otherwise the form stays open with
                // the error shown.
                saveSubtype();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
