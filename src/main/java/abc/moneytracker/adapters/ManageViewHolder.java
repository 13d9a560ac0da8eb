/*
 * Holds the name text and icon image of one manage-list row, found once by id so each bind reuses
 * them.
 */
package abc.moneytracker.adapters;

import abc.moneytracker.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ManageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so the manage adapters in this package set them directly.
     */
    TextView name;
    ImageView icon;

    public ManageViewHolder(final View itemView) {
        super(itemView);

        this.name = itemView.findViewById(R.id.manage_list_item_name);
        this.icon = itemView.findViewById(R.id.manage_list_item_icon);

    }
}
