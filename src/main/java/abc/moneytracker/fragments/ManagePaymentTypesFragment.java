/*
 * Lists every payment type in a RecyclerView and lets the user edit or delete one from a context
 * menu, in the same way as the categories screen but backed by PaymentTypeDao and Payee rows. Edit
 * opens NewSubtypeActivity with the selected id. Delete asks first, then removes the row from the
 * database and the adapter. The dao closes on pause and reopens with a fresh read on resume.
 */
package abc.moneytracker.fragments;

import abc.moneytracker.R;
import abc.moneytracker.activities.NewSubtypeActivity;
import abc.moneytracker.adapters.ManageCategoryAdapter;
import abc.moneytracker.model.Payee;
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

public class ManagePaymentTypesFragment extends Fragment implements View.OnCreateContextMenuListener {

    /**
     * Created and opened in setupList, closed in onPause() and reopened in onResume(). Every call on it assumes
     * it is open.
     */
    private PaymentTypeDao repository;
    /**
     * Holds the Payee rows shown and the selected position that edit and delete use.
     */
    private ManageCategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_manage_subtype_list, container, false);
        setupList(v);

        return v;
    }

    private void setupList(View v) {
        RecyclerView recycler = v.findViewById(R.id.recycler_list_manage_items);
        // Created only here, so the pause and resume handling skips the dao until the view exists.
        repository = new PaymentTypeDao(getContext());

        List<Payee> list = repository.getAll();
        adapter = new ManageCategoryAdapter(getContext(), list);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        recycler.setHasFixedSize(true);
        // Lets the recycler show the edit and delete menu inflated in onCreateContextMenu.
        registerForContextMenu(recycler);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.cmenu_action_edit:
                editSelected();
                break;

            case R.id.cmenu_action_delete:
                showDeleteDialog();
                break;

            default:
                return super.onContextItemSelected(item);

        }
        // True tells the framework the edit or delete click was handled here.
        return true;

    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setIcon(android.R.drawable.ic_delete);
        builder.setTitle(R.string.dialog_title_delete_category);
        builder.setMessage(R.string.dialog_msg_delete_category);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSelected();
            }
        });

        builder.setNegativeButton("No", null);
        builder.show();

    }

    public void deleteSelected() {

        int pos;
        long selectedId;
        try {

            pos = adapter.getSelectedPosition();
            // No selection gives position -1 and id -1, which the next check turns into a return
            // without deleting.
            selectedId = pos > -1 ? adapter.getItemId(pos) : -1;

            if (selectedId <= -1)
                return;

        } catch (Exception exception) {
            return;
        }

        // Removing from the database before the adapter keeps the shown list in step with the
        // table without reloading it.
        repository.deleteById(selectedId);
        adapter.removeItem(pos);

    }

    /**
     * Closes the dao if it is open. onResume() reopens it.
     */
    @Override
    public void onPause() {

        if (repository != null && repository.isOpen())
            repository.close();

        super.onPause();
    }

    @Override
    public void onResume() {
        // Reads the list again only after a pause has closed the dao; on the first resume the dao
        // is still open from setupList, so nothing is reloaded.
        if (repository != null && !repository.isOpen()) {
            repository.open();
            reloadList();
        }
        super.onResume();
    }

    private void reloadList() {
        List<Payee> items = repository.getAll();
        adapter.setItems(items);
    }

    public void editSelected() {

        int selectedPosition = adapter.getSelectedPosition();
        long selectedId = adapter.getItemId(selectedPosition);

        // A negative id stops the edit before any activity starts.
        if (selectedId < 0)
            return;

        Intent intent = new Intent(getContext(), NewSubtypeActivity.class);

        Bundle b = new Bundle();
        // PAYMENT distinguishes this request from the CATEGORY one the categories screen sends
        // under the same key.
        b.putString("SUB_TYPE", "PAYMENT");
        b.putLong("SUB_TYPE_ID", selectedId);

        intent.putExtras(b);
        startActivity(intent);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        getActivity().getMenuInflater().inflate(R.menu.menu_context_edit_delete, menu);
    }
}
