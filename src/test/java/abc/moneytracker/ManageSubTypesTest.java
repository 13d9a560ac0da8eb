/*
 * Drives the screen that manages categories and payment types, chosen by a SUB_TYPE extra of
 * "CATEGORY" or "PAYMENT", together with the form it starts. Each test seeds the six default
 * categories and three payment types, opens the manage screen and acts through its menu or a row's
 * context menu. For add and edit it builds the started form by hand. The manage screen is paused
 * while the form runs and resumed afterwards, and the list's visible text is compared to check
 * that the saved change shows.
 */
package abc.moneytracker;

import abc.moneytracker.activities.ManageSubTypesActivity;
import abc.moneytracker.activities.NewSubtypeActivity;
import abc.moneytracker.database.CategoryDao;
import abc.moneytracker.database.CategoryIcons;
import abc.moneytracker.database.EntryDao;
import abc.moneytracker.database.PaymentTypeDao;
import abc.moneytracker.model.Category;
import abc.moneytracker.model.Payee;
import abc.moneytracker.model.Transaction;
import abc.moneytracker.setup.DefaultDataSeeder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** List, add, edit and delete categories and payment types. */
public class ManageSubTypesTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<ManageSubTypesActivity> manage;

    @Before
    public void seed() {
        // Runs before each test on a fresh app, so every test starts from the same default rows in
        // the same order.
        new DefaultDataSeeder(context).seedDefaults();
    }

    private ManageSubTypesActivity open(String subType) {
        manage = Robolectric.buildActivity(ManageSubTypesActivity.class,
                new Intent(context, ManageSubTypesActivity.class).putExtra("SUB_TYPE", subType)).setup();
        idle();
        return manage.get();
    }

    private RecyclerView list() {
        return manage.get().findViewById(R.id.recycler_list_manage_items);
    }

    /** Long-presses a row and picks an item of its context menu. */
    private void contextAction(int row, int itemId) {
        // The long press records which row the menu acts on; the fragment's handler is then called
        // directly with a RoboMenuItem carrying the item id.
        list().findViewHolderForAdapterPosition(row).itemView.performLongClick();
        Fragment fragment = manage.get().getSupportFragmentManager()
                .findFragmentById(R.id.manager_fragment_container);
        // True means the fragment handled that id.
        assertTrue(fragment.onContextItemSelected(new RoboMenuItem(itemId)));
    }

    /** Opens the form the manage screen started, with the manage screen paused behind it. */
    private NewSubtypeActivity openForm() {
        Intent intent = shadowOf(manage.get()).getNextStartedActivity();
        assertEquals(NewSubtypeActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing matches the manage screen going behind the form, so the resume in backToList is
        // what reloads it.
        manage.pause();
        return Robolectric.buildActivity(NewSubtypeActivity.class, intent).setup().get();
    }

    private void save(NewSubtypeActivity form, String name) {
        ((EditText) form.findViewById(R.id.edit_text_add_new_name)).setText(name);
        // Saving goes through the form's options-item handler with the save id, the same handler a
        // menu tap reaches.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
    }

    private void backToList() {
        manage.resume();
        idle();
    }

    @Test
    public void addChecksTheNameAndStoresTheCategoryWithItsIcon() {
        open("CATEGORY").onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        // These are the default categories in seed order.
        assertEquals("Food\nVacation\nSports\nCommute\nTravel\nSalary\n", screenText(list()));
        NewSubtypeActivity form = openForm();
        assertEquals("CATEGORY", form.getIntent().getStringExtra("SUB_TYPE"));

        // A two-letter name is rejected: the error string is set on the input layout and the form
        // stays open.
        save(form, "Pe");
        assertEquals(context.getString(R.string.err_name_too_short),
                ((TextInputLayout) form.findViewById(R.id.text_layout_add_new_name)).getError().toString());
        assertFalse(form.isFinishing());

        // An icon's index in CategoryIcons.ICONS is its position in the picker grid, so clicking
        // that position picks it.
        int pet = Arrays.asList(CategoryIcons.ICONS).indexOf(R.drawable.ic_cat_pet);
        form.findViewById(R.id.image_add_new_icon).performClick();
        GridView icons = ShadowDialog.getLatestDialog().findViewById(R.id.grid_view_icon_picker);
        icons.performItemClick(null, pet, -1);
        save(form, "Pets");
        assertTrue(form.isFinishing());

        backToList();
        assertEquals("Food\nVacation\nSports\nCommute\nTravel\nSalary\nPets\n", screenText(list()));
        // The new row is the seventh (index 6), after the six defaults.
        Category added = new CategoryDao(context).getAll().get(6);
        // The icon is stored as the drawable resource id in text form.
        assertEquals(String.valueOf(R.drawable.ic_cat_pet), added.getIconId());
    }

    @Test
    public void editOpensTheFilledFormAndUpdatesTheRow() {
        open("CATEGORY");
        // Row 1 is Vacation in seed order.
        contextAction(1, R.id.cmenu_action_edit);
        NewSubtypeActivity form = openForm();
        EditText name = form.findViewById(R.id.edit_text_add_new_name);
        assertEquals("Vacation", name.getText().toString());

        save(form, "Holidays");
        assertTrue(form.isFinishing());
        backToList();
        // The renamed row keeps its place in the list.
        assertEquals("Food\nHolidays\nSports\nCommute\nTravel\nSalary\n", screenText(list()));
    }

    @Test
    public void deleteAsksThenRemovesTheRowAndItsEntries() {
        Category food = new CategoryDao(context).getAll().get(0);
        EntryDao entries = new EntryDao(context);
        // The entry is tied to Food, so the test can check that deleting the category also deletes
        // the entries that use it.
        long entry = entries.insert(new Transaction("", "20240105", 5.0, "expense", food.getId(), 1, 0));
        open("CATEGORY");

        contextAction(0, R.id.cmenu_action_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is removed until the confirmation dialog's positive button is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("Vacation\nSports\nCommute\nTravel\nSalary\n", screenText(list()));
        assertNull(new CategoryDao(context).getById(food.getId()));
        assertNull(entries.getById(entry));
    }

    @Test
    public void aRestoredScreenKeepsItsSubTypeAndLock() throws Exception {
        open("PAYMENT");
        Bundle state = new Bundle();
        // The filled Bundle is what the rebuilt activity restores from.
        manage.pause().saveInstanceState(state).stop().destroy();
        // Clearing the static lock manager makes the rebuilt screen set it up again.
        setStatic(ManageSubTypesActivity.class, "lockManager", null);
        // The same intent is reused, and setup(state) hands the saved Bundle to the new instance.
        manage = Robolectric.buildActivity(ManageSubTypesActivity.class, manage.getIntent()).setup(state);
        manage.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        assertEquals("PAYMENT", openForm().getIntent().getStringExtra("SUB_TYPE"));
    }

    @Test
    public void paymentTypesGoThroughTheSameScreensToTheirOwnTable() {
        Payee bank = new PaymentTypeDao(context).getAll().get(1);
        EntryDao entries = new EntryDao(context);
        // Here the entry is tied to Bank through its payment type id.
        long entry = entries.insert(new Transaction("", "20240105", 5.0, "expense", 1, bank.getId(), 0));
        ManageSubTypesActivity activity = open("PAYMENT");
        assertEquals(context.getString(R.string.title_manage_pay_type), activity.getTitle().toString());
        assertEquals("Cash\nBank\nCredit Card\n", screenText(list()));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        NewSubtypeActivity form = openForm();
        assertEquals("PAYMENT", form.getIntent().getStringExtra("SUB_TYPE"));
        save(form, "Voucher");
        backToList();
        assertEquals("Cash\nBank\nCredit Card\nVoucher\n", screenText(list()));
        // Adding a payment type leaves the category count at six, so it went to its own table.
        assertEquals(6, new CategoryDao(context).getAll().size());

        // Row 2 is Credit Card; its form is opened and left without saving.
        contextAction(2, R.id.cmenu_action_edit);
        form = openForm();
        assertEquals("Credit Card", ((EditText) form.findViewById(R.id.edit_text_add_new_name)).getText().toString());
        backToList();

        // Row 1 is Bank.
        contextAction(1, R.id.cmenu_action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Cash\nCredit Card\nVoucher\n", screenText(list()));
        assertNull(new PaymentTypeDao(context).getById(bank.getId()));
        assertNull(entries.getById(entry));
    }
}
