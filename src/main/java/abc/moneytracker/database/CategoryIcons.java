/*
 * Maps a numeric icon index to an Android drawable resource id through the fixed ICONS array, so a
 * stored index can be turned back into an image.
 */
package abc.moneytracker.database;

import abc.moneytracker.R;

public final class CategoryIcons {
    /**
     * Lookup is by position: index 0 is the first drawable listed, and inserting, removing or
     * reordering entries changes which image every later index resolves to.
     */
    public static final Integer[] ICONS = {

            R.drawable.ic_cat_album,
            R.drawable.ic_cat_birthday,
            R.drawable.ic_cat_bus,
            R.drawable.ic_cat_cafe,
            R.drawable.ic_cat_camera,
            R.drawable.ic_cat_childcare,
            R.drawable.ic_cat_cloud,
            R.drawable.ic_cat_car,
            R.drawable.ic_cat_education,
            R.drawable.ic_cat_fitness,
            R.drawable.ic_cat_food,
            R.drawable.ic_cat_friend,
            R.drawable.ic_cat_games,
            R.drawable.ic_cat_gas_station,
            R.drawable.ic_cat_headset,
            R.drawable.ic_cat_healthcare,
            R.drawable.ic_cat_holiday,
            R.drawable.ic_cat_home,
            R.drawable.ic_cat_hotel,
            R.drawable.ic_cat_home,
            R.drawable.ic_cat_kitchen,
            R.drawable.ic_cat_laptop,
            R.drawable.ic_cat_laundry,
            R.drawable.ic_cat_movie,
            R.drawable.ic_cat_office,
            R.drawable.ic_cat_park,
            R.drawable.ic_cat_pet,
            R.drawable.ic_cat_phone,
            R.drawable.ic_cat_plane,
            R.drawable.ic_cat_railway,
            R.drawable.ic_cat_router,
            R.drawable.ic_cat_shopping_basket,
            R.drawable.ic_cat_shopping_cart,
            R.drawable.ic_cat_smartphone,
            R.drawable.ic_cat_sports,
            R.drawable.ic_cat_time,
            R.drawable.ic_cat_tram,
            R.drawable.ic_cat_travel,
            R.drawable.ic_cat_wc,
            R.drawable.ic_cat_work,
            R.drawable.ic_paytype_atm,
            R.drawable.ic_paytype_bank,
            R.drawable.ic_paytype_creditcard,
            R.drawable.ic_paytype_creditcard,
            R.drawable.ic_paytype_wallet,
    };

    public static int getIconResource(int icon_id) {
        // Indices outside 0 to ICONS.length - 1 give -1 rather than an exception; with the 45
        // entries listed, 44 returns the last drawable while 45 and -1 both return -1.
        if(icon_id > -1 && icon_id  < ICONS.length)
            return ICONS[icon_id];
        else
            return -1;
    }
}
