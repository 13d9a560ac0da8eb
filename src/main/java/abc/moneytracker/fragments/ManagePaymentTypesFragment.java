package abc.moneytracker.fragments;

import abc.moneytracker.R;
import abc.moneytracker.activities.NewSubtypeActivity;
import abc.moneytracker.adapters.PaymentTypeListAdapter;
import abc.moneytracker.model.PaymentType;
import abc.moneytracker.database.PaymentTypeDao;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Same behaviour as ManageCategoriesFragment, applied to payment types.
 */
public class ManagePaymentTypesFragment extends Fragment implements View.OnCreateContextMenuListener {

    /**
     * Created and opened in setupList, closed in d() and reopened in e(). Every call on it assumes
     * it is open.
     */
    private PaymentTypeDao repository;
    private PaymentTypeListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_manage_subtype_list, container, false);
        setupList(v);

        return v;
    }

    private void setupList(View v) {
        RecyclerView recycler = (RecyclerView) v.findViewById(R.id.recycler_list_manage_items);
        repository = new PaymentTypeDao(j());

        // The whole list is loaded once here. Later changes arrive through reloadList or
        // removeItem.
        List<PaymentType> list = repository.getAll();
        adapter = new PaymentTypeListAdapter(j(), list);
        recycler.setLayoutManager(new LinearLayoutManager(j()));
        recycler.setAdapter(adapter);
        recycler.setHasFixedSize(true);
        b(recycler);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Handles edit and delete from the context menu and returns true for both. Any other item goes
     * to the superclass, and its result is returned.
     */
    @Override
    public boolean a(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.cmenu_action_edit:
                editSelected();
                break;

            case R.id.cmenu_action_delete:
                showDeleteDialog();
                break;

            default:
                return super.a(item);

        }
        return true;

    }

    /**
     * Asks for confirmation. Deletion only happens if Yes is chosen.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(j());
        builder.c(android.R.drawable.ic_delete);
        builder.a(R.string.dialog_title_delete_category);
        builder.b(R.string.dialog_msg_delete_category);
        builder.a("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSelected();
            }
        });

        builder.b("No", null);
        builder.c();

    }

    /**
     * Deletes the selected payment type from the database, then from the adapter at the same
     * position. Returns without change when no row is selected, when the id is -1 or lower, or
     * when the lookup throws.
     */
    public void deleteSelected() {

        int pos;
        long selectedId;
        try {

            pos = adapter.getSelectedPosition();
            selectedId = pos > -1 ? adapter.getIdAt(pos) : -1;

            if (selectedId <= -1)
                return;

        } catch (Exception exception) {
            return;
        }

        repository.deleteById(selectedId);
        adapter.removeItem(pos);

    }

    /**
     * Closes the dao if it is open. e() reopens it.
     */
    @Override
    public void d() {

        if (repository != null && repository.isOpen())
            repository.close();

        super.d();
    }

    @Override
    public void e() {
        // Reloads only after a reopen, so the list picks up changes saved while the dao was
        // closed.
        if (repository != null && !repository.isOpen()) {
            repository.open();
            reloadList();
        }
        super.e();
    }

    private void reloadList() {
        List<PaymentType> items = repository.getAll();
        adapter.setItems(items);
    }

    /**
     * Opens NewSubtypeActivity for the selected payment type. A negative id stops here.
     */
    public void editSelected() {

        int selectedPosition = adapter.getSelectedPosition();
        long selectedId = adapter.getIdAt(selectedPosition);

        if (selectedId < 0)
            return;

        Intent intent = new Intent(j(), NewSubtypeActivity.class);

        Bundle b = new Bundle();
        // "PAYMENT" tells the shared screen which kind of row SUB_TYPE_ID refers to.
        b.putString("SUB_TYPE", "PAYMENT");
        b.putLong("SUB_TYPE_ID", selectedId);

        intent.putExtras(b);
        startActivity(intent);
    }


    @Override
    public void e_() {
        super.e_();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        k().getMenuInflater().inflate(R.menu.menu_context_edit_delete, menu);
    }
}
