package abc.moneytracker.activities;

import abc.moneytracker.R;
import abc.moneytracker.adapters.TransactionListAdapter;
import abc.moneytracker.database.EntryDao;
import abc.moneytracker.database.LockManager;
import abc.moneytracker.database.PreferenceStore;
import abc.moneytracker.database.ReportDao;
import abc.moneytracker.format.DateFormatter;
import abc.moneytracker.listeners.timeline.DrawerItemListener;
import abc.moneytracker.listeners.timeline.TimelineTouchHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The timeline screen shows the balance and recent transactions. It reloads them on resume and on
 * swipe, and offers edit and delete through a long-press context menu.
 */
public class MainActivity extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnCreateContextMenuListener {

    /**
     * These fields are initialized using @ButterKnife
     */
    @BindView(R.id.recycler_list_main_transactions)
    RecyclerView rvTransactionList;

    @BindView(R.id.text_main_balance)
    TextView tBalance;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    /* Views for the navigation header */
    TextView usernameView;
    TextView currencyView;

    @BindView(R.id.swipe_refresh_main_transactions)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /* Loads the balance and the transactions */
    ReportDao dataLoader;
    /**
     * This field is static and reassigned in every onCreate. onPause and onResume dereference it,
     * so onCreate must run first.
     */
    static LockManager lockManager;

    /* Holds the data displayed in the recycler view */
    TransactionListAdapter transactionAdapter;

    /**
     * Called on start of the activity. This method inflates
     * and initializes all necessary components of the
     * class.
     * @param savedInstanceState the previous activity instance. Used for
     *                           orientation change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root is inflated by hand so the same view can be handed to TimelineTouchHelper
        // below.
        ViewGroup contentView = (ViewGroup) View.inflate(this, R.layout.activity_timeline, null);
        setContentView(contentView);
        // Binding must follow setContentView, otherwise the @BindView lookups find no views.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        //init all drawer stuff
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();
        navigationView.setCheckedItem(R.id.nav_timeline);
        navigationView.setNavigationItemSelectedListener(new DrawerItemListener(this, mDrawer));

        dataLoader = new ReportDao(this);
        lockManager = LockManager.getInstance(this);
        setupRecyclerView();
        // Header views sit outside the ButterKnife bindings, so they are looked up in header 0.
        initNavHeader(navigationView.getHeaderView(0));
        new TimelineTouchHelper(this, contentView, rvTransactionList).attach();
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Stops the application from quitting when back is
     * pressed. Specifically, it collapses the drawer
     * if it's rendered.
     */
    @Override
    public final void onBackPressed() {
        if (mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawer(Gravity.START);
        }
        else
            super.onBackPressed();
    }

    /**
     * This method is fired on every onPause() event of
     * the activity. It marks the locking manager as
     * 'unlocked' so that activity's onResume() can
     * know when to force a pin.
     */
    @Override
    public final void onPause() {
        // Every pause marks the lock manager unlocked and closes the loader, and onResume reopens
        // it. Data calls between the two need the loader open.
        lockManager.markUnlocked();
        if(dataLoader != null && dataLoader.isOpen())
            dataLoader.close();
        super.onPause();
    }

    /**
     * This method is fired on every onResume() event of
     * the activity. It checks with @LockManager to see
     * if a pin should be forced. If it should be forced,
     * it transfers execution to the lock pin activity.
     */
    @Override
    protected final void onResume() {
        // The lock check does not return early, so loading below still runs after showLockScreen.
        if (lockManager.shouldLock())
            lockManager.showLockScreen(this);
        if(dataLoader != null && !dataLoader.isOpen())
            dataLoader.open();
        if(dataLoader != null) {
            refreshTransactions();
            updateBalance();
        }
        updateNavHeader();
        if(navigationView != null)
            navigationView.setCheckedItem(R.id.nav_timeline);
        super.onResume();
    }

    /**
     * This method is called when a user long clicks on an
     * item in the recycler view (thus activating the context
     * menu). It inflates a specific context menu.
     * @param menu the inflated context menu
     * @param v the the view that if long-clicked
     * @param menuInfo the info provided by the context menu
     */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v,menuInfo);
        getMenuInflater().inflate(R.menu.menu_context_edit_delete, menu);
    }

    /**
     * Handles every item selected from an options menu
     * or context menu.
     * @param item the menu item the user has selected.
     * @return true if the selected item was handled!
     * false if you don't know the selected item.
     */
    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // Position -1 means no row is selected, and the menu item is then reported unhandled. Any
        // exception while reading the adapter, for example before it exists, defers to the
        // superclass.
        boolean result;
        int position;
        long itemId;
        try {
            position = transactionAdapter.getSelectedPosition();
            itemId = position > -1 ? transactionAdapter.getItemId(position) : -1;

            if (itemId == -1)
                return false;
        }
        catch (Exception e){
            return super.onContextItemSelected(item);
        }

        switch (item.getItemId()) {
            case R.id.cmenu_action_edit:
                openTransaction(itemId);
                result = true;
                break;

            case R.id.cmenu_action_delete:
                // The position is passed along so the row can be dropped without reloading the
                // whole list.
                confirmDelete(itemId, position);
                result = true;
                break;

            default:
                result = super.onContextItemSelected(item);
        }
        return result;
    }

    /**
     * Find the views of the navigation header.
     */
    private void initNavHeader(View header){
        // These may be null if the header layout lacks the ids, and updateNavHeader skips them in
        // that case.
        usernameView = header.findViewById(R.id.text_nav_main_username);
        currencyView = header.findViewById(R.id.text_nav_main_currency);
    }

    /**
     * Show the user what their username is and what currency they are using.
     */
    private void updateNavHeader(){
        if(usernameView != null && currencyView != null){
            PreferenceStore store = PreferenceStore.getInstance(this);
            usernameView.setText(store.getUserName());
            currencyView.setText(store.getCurrency());
        }
    }

    /**
     * Show the user how much money they have.
     */
    private void updateBalance(){
        if(tBalance == null)
            tBalance = findViewById(R.id.text_main_balance);

        // A null balance would throw on unboxing in the comparison below.
        Double amount = dataLoader.getBalance();
        // Negatives are formatted by magnitude with a leading minus so the K, M and B thresholds
        // still apply. -15000 is shown in red as "-15.00 K".
        if(amount < 0){
            tBalance.setText(String.format("-%s",DateFormatter.formatAmount(-amount)));
            tBalance.setTextColor(Color.RED);
        } else {
            tBalance.setText(DateFormatter.formatAmount(amount));
            int greyColor = ContextCompat.getColor(this, R.color.text_grey_medium);
            tBalance.setTextColor(greyColor);
        }
    }

    /**
     * Setup the recycler that will hold all
     * transactions and register it for the
     * context menu.
     */
    public void setupRecyclerView() {
        rvTransactionList.setLayoutManager(new LinearLayoutManager(this));
        // With a fixed size, changes to the adapter's contents do not resize the RecyclerView
        // itself.
        rvTransactionList.setHasFixedSize(true); //for performance

        registerForContextMenu(rvTransactionList);
    }

    /**
     * Called when the user has selected a transaction from
     * the context menu to be edited. It creates an intent to
     * start the transaction activity class and passes it the
     * id of a transaction.
     * @param itemId the id of the transaction being edited
     */
    public final void openTransaction(long itemId){
        Bundle params = new Bundle();
        Intent layoutEdit = new Intent(this, TransactionActivity.class);
        // The id travels under "_id", and the receiving activity must read the same key.
        params.putLong("_id", itemId);
        layoutEdit.putExtras(params);
        startActivity(layoutEdit);
    }

    /**
     * Once a transaction is deleted, this method is fired
     * to forcefully remove the item from the recycler.
     * @param position the position of the item removed
     */
    public final void refreshItemAt(int position){
        // A missing adapter or position -1 is ignored.
        if(transactionAdapter != null && position > -1)
            transactionAdapter.removeItem(position);
    }

    /**
     * Once the user has selected delete from the context menu,
     * this method is called to show them a confirmation window.
     * On confirmation it initiates the deletion operation model
     * class.
     * @param id the id of the item being deleted
     * @param position the position of the item being deleted
     */
    public final void confirmDelete(final long id, final int position){
        //show popup
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_delete)
                .setTitle("Delete Transactions")
                .setMessage("Are you sure you want to delete this transaction?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is deleted from the store first, so the balance recomputed after
                        // it reflects the deletion.
                        deleteTransaction(id);
                        refreshItemAt(position);
                        updateBalance();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * This method updates the adapter used by the
     * recycler list. It pulls the most recent transactions
     * from the data store and repopulates the recycler.
     */
    public void refreshTransactions() {
        if (transactionAdapter == null) {
            // The first call creates and attaches the adapter, and later calls only replace its
            // items.
            transactionAdapter = new TransactionListAdapter(MainActivity.this, dataLoader.getRecent());
            rvTransactionList.setAdapter(transactionAdapter);
        } else
            transactionAdapter.setItems(dataLoader.getRecent());
    }

    /**
     * This method sends a query to delete the specified transaction
     * from the data store.
     * @param itemId the id of the transaction being deleted.
     */
    public final void deleteTransaction(long itemId){
        // A separate DAO is opened for the delete and closed straight after, leaving dataLoader
        // untouched.
        EntryDao dao = new EntryDao(MainActivity.this);
        dao.deleteById(itemId);
        dao.close();
    }

    @Override
    public void onRefresh() {
        // This reopens the loader if a pause closed it, then reloads before the spinner is
        // stopped.
        if(dataLoader == null)
            dataLoader = new ReportDao(this);
        else if(!dataLoader.isOpen())
            dataLoader.open();
        updateBalance();
        refreshTransactions();
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
