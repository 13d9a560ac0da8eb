/*
 * Lists every category in a RecyclerView and lets the user edit or delete one from a context menu.
 * The adapter tracks the selected row. Edit opens NewSubtypeActivity with that row's id. Delete
 * asks for confirmation, removes the row through CategoryDao, then drops it from the adapter. The
 * dao closes on pause and reopens on resume, where the list is read again so changes made in other
 * screens show up.
 */
package abc.moneytracker.fragments;

import abc.moneytracker.R;
import abc.moneytracker.activities.NewSubtypeActivity;
import abc.moneytracker.adapters.ManageListAdapter;
import abc.moneytracker.model.Category;
import abc.moneytracker.database.CategoryDao;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Fragment that lists all the Categories available.
 * It enables the user to perform different actions on Categories.
 */
public class ManageCategoriesFragment extends Fragment implements View.OnCreateContextMenuListener {

    // Tag for debugging purposes
    private static final String TAG = ManageCategoriesFragment.class.getSimpleName();
    /**
     * Created and opened in setupList, closed in onPause() and reopened in onResume(). Every call on it assumes
     * it is open.
     */
    private CategoryDao repository;
    /**
     * Holds the rows shown and the selected position that the edit and delete actions act on.
     */
    private ManageListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_manage_subtype_list, container, false);
        setupList(view);

        return view;
    }

    public final void setupList(View v) {
        RecyclerView recycler = v.findViewById(R.id.recycler_list_manage_items);
        // The dao is created here, so onPause and onResume do nothing to it until the view has
        // been built.
        repository = new CategoryDao(getContext());

        List<Category> list = repository.getAll();
        adapter = new ManageListAdapter(getContext(), list);

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        recycler.setHasFixedSize(true);
        // Lets the recycler open the menu built in onCreateContextMenu.
        registerForContextMenu(recycler);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.cmenu_action_edit:
                Log.d(TAG, "edit clicked for: " + adapter.getSelectedPosition());
                editSelected();
                break;

            case R.id.cmenu_action_delete:
                Log.d(TAG, "delete clicked for: " + adapter.getSelectedPosition());
                showDeleteDialog();
                break;

            default:
                return super.onContextItemSelected(menuItem);

        }
        // Returning true marks the edit or delete click as handled here.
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
            // A position of -1 means no row is selected and maps to id -1, which the check below
            // turns into an early return.
            selectedId = pos > -1 ? adapter.getItemId(pos) : -1;

            if (selectedId <= -1)
                return;

        } catch (Exception exception) {
            return;
        }

        // The database row goes first, then the adapter row at the same position, so the list
        // matches the table without a full reload.
        repository.deleteById(selectedId);
        adapter.removeItem(pos);

    }

    public final void reloadList() {
        List<Category> items = repository.getAll();
        adapter.setItems(items);
    }

    /**
     * Closes the dao if it is open. onResume() reopens it.
     */
    @Override
    public final void onPause() {

        if (repository != null && repository.isOpen())
            repository.close();

        super.onPause();
    }

    public void editSelected() {

        int selectedPosition = adapter.getSelectedPosition();
        long selectedId = adapter.getItemId(selectedPosition);

        // A negative id means there is no row to edit, so no activity starts.
        if (selectedId < 0)
            return;

        Intent intent = new Intent(getContext(), NewSubtypeActivity.class);

        Bundle b = new Bundle();
        // The kind string and the row id travel as extras; the payment types screen sends PAYMENT
        // under the same key.
        b.putString("SUB_TYPE", "CATEGORY");
        b.putLong("SUB_TYPE_ID", selectedId);

        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public final void onResume() {

        // Only a dao that exists and has been closed is reopened. The first resume after
        // onCreateView finds the dao still open from setupList and skips the reload, while later
        // resumes after a pause read the list fresh.
        if (repository != null && !repository.isOpen()) {
            repository.open();
            reloadList();
        }
        super.onResume();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The edit and delete ids in this menu are the ones onContextItemSelected() handles.
        getActivity().getMenuInflater().inflate(R.menu.menu_context_edit_delete, menu);
    }
}
