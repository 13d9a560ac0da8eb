package abc.moneytracker.dialogs;

import abc.moneytracker.R;
import abc.moneytracker.adapters.IconPickerAdapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Static class to build Dialogs for use within the app.
 */
public class IconPickerDialogs {

    /**
     * Returns the dialog without showing it. Taps on grid cells go to itemClickListener.
     */
    public static final AlertDialog createIconPicker(Context context, AdapterView.OnItemClickListener itemClickListener) {
        // setup the gridview with adapter
        // set it in the dialog builder
        // return the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose an Icon");

        // Only the grid from this layout is passed to the builder, not the inflated root.
        View view = View.inflate(context, R.layout.list_icon_picker, null);
        GridView gridView = view.findViewById(R.id.grid_view_icon_picker);

        IconPickerAdapter adapter = new IconPickerAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);

        builder.setView(gridView);

        return builder.create();
    }

}
