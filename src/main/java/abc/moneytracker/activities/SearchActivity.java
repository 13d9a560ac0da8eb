/*
 * Hosts the search screen. SearchForm owns the results and the selected row, while
 * SearchController collects criteria and hands them back through onSearchCriteria. The edit and
 * delete context-menu choices and the show-search-form option are routed to these two helpers.
 * Pause and resume are passed on to the form after the lock bookkeeping.
 */
package abc.moneytracker.activities;

import abc.moneytracker.R;
import abc.moneytracker.database.LockManager;
import abc.moneytracker.ui.search.SearchController;
import abc.moneytracker.ui.search.SearchForm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class SearchActivity extends AppCompatActivity implements SearchController.SearchListener,
		android.view.View.OnCreateContextMenuListener {
	static LockManager lockHelper;
	SearchForm searchForm;
	SearchController searchController;

	@Override
	public void onSearchCriteria(SearchController.SearchCriteria sc) {
		// Criteria are ignored until onCreate has built the form.
		if (searchForm != null) {
			searchForm.applyCriteria(sc.startDate, sc.endDate, sc.categoryIds,
					sc.paymentTypeIds, sc.minAmount, sc.maxAmount,
					sc.includeRecurring);
		}
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		boolean status = true;

		// Only the edit and delete items are handled here; any other item goes to the superclass,
		// and its result is returned.
		switch (item.getItemId()) {
		case R.id.cmenu_action_edit:
			searchForm.editSelected();
			break;
		case R.id.cmenu_action_delete:
			searchForm.deleteSelected();
			break;
		default:
			status = super.onContextItemSelected(item);
			break;
		}

		return status;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated by hand so the same root view can be passed to both SearchForm
		// and SearchController before the context menu is registered.
		View layout = View.inflate(this, R.layout.activity_search, null);
		setContentView(layout);
		lockHelper = LockManager.getInstance(this);
		searchForm = new SearchForm(this, layout);
		searchController = new SearchController(this, layout, this);
		// register context menu
		registerForContextMenu(searchForm.getContextMenuView());
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			android.view.ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.menu_context_edit_delete, menu);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean status;
		if (item.getItemId() == R.id.action_show_search_form) {
			searchController.showSearchForm();
			status = true;
		} else {
			status = super.onOptionsItemSelected(item);
		}
		return status;
	}

	@Override
	public final void onPause() {
		super.onPause();
		lockHelper.markUnlocked();
		if (searchForm != null) {
			searchForm.pause();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Runs before the form resumes, so the lock screen is requested first.
		if (lockHelper.shouldLock()) {
			lockHelper.showLockScreen(this);
		}

		if (searchForm != null) {
			searchForm.resume();
		}
	}
}
