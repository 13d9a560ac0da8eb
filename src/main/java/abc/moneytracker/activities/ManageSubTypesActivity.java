package abc.moneytracker.activities;

import abc.moneytracker.R;
import abc.moneytracker.database.LockManager;
import abc.moneytracker.fragments.ManageCategoriesFragment;
import abc.moneytracker.fragments.ManagePaymentTypesFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

/**
 * This class is responsible for hosting the view for
 * managing subTypes. If the context sent is "category",
 * it will host the manage category view. If the context
 * sent is "payment", it will host the manage payment
 * view.
 *
 * From here, the user is able to create, edit, and
 * delete subtypes.
 */
public class ManageSubTypesActivity extends AppCompatActivity{

    /**
     * The subtype this activity has been told to manage
     */
    private String subType;

    /**
     * The tag to use when logging
     */
    private static final String TAG = ManageSubTypesActivity.class.getSimpleName();

    /**
     * Used as the entry point to managing subtypes.
     * It takes any initial values passed to it and
     * acts on that accordingly.
     * @param bundle the initial state for first time activities and previous state for activities recreates
     * from an orientation change.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        // Expected extras are SUB_TYPE set to "CATEGORY" or "PAYMENT", matched case-sensitively.
        // Any other value shows no fragment.
        super.onCreate(bundle);
        setContentView(R.layout.activity_manage);

        // The lock manager and subType are read on every creation, as the intent is kept.
        lockManager = LockManager.getInstance(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            subType = extras.getString("SUB_TYPE", null);
        }
        //check if we're responding to orientation change
        //if using the same layout, we already have access
        //to opened fragments, etc.
        if (bundle == null) {
            // This runs only on first creation. On recreation the fragment manager restores the
            // earlier fragment, and adding it again would stack a second one.
            showSubTypeFragment();
        }
    }

    /**
     * This is static, so its value outlives a single instance of this activity.
     */
    static LockManager lockManager;

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manage_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Takes the subtype initially sent to the activity
     * and loads the appropriate fragment.
     */
    private void showSubTypeFragment(){
        if(subType != null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (subType.equals("CATEGORY")) {
                setTitle(R.string.title_manage_category);
                ManageCategoriesFragment fragment = new ManageCategoriesFragment();
                /* Add the fragment to the manager container */
                transaction.add(R.id.manager_fragment_container, fragment);
                transaction.commit();
            } else if(subType.equals("PAYMENT")){
                setTitle(R.string.title_manage_pay_type);
                ManagePaymentTypesFragment fragment = new ManagePaymentTypesFragment();
                Log.d(TAG,"opening payment list manager");
                /* Add the fragment to the manager container */
                transaction.add(R.id.manager_fragment_container, fragment);
                transaction.commit();
            }
        }
    }

    /**
     * This method launches an activity capable of
     * creating new subtypes
     */
    public final void openAddSubtype(){
        Intent intent = new Intent(ManageSubTypesActivity.this, NewSubtypeActivity.class);
        Bundle params = new Bundle();
        // The same subtype is forwarded without SUB_TYPE_ID, so the new activity opens in add
        // mode.
        if(subType.equals("CATEGORY"))
            params.putString("SUB_TYPE", "CATEGORY");

        else if(subType.equals("PAYMENT"))
            params.putString("SUB_TYPE", "PAYMENT");

        intent.putExtras(params);
        startActivity(intent);
    }

    /**
     * Responds to any menu item selected in the
     * top nav menu
     * @param item the item selected by the user
     * @return true if the item was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()){
            case R.id.action_add:
                openAddSubtype();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * This method is fired on every onPause() event of
     * the activity. It marks the locking manager as
     * 'unlocked' so that activity's onResume() can
     * know when to force a pin.
     */
    @Override
    protected void onPause(){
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
    protected void onResume(){
        super.onResume();
        // The lock check runs after the superclass resume on every return to this screen.
        if(lockManager.shouldLock())
            lockManager.showLockScreen(ManageSubTypesActivity.this);
    }
}
