/*
 * Shows per-category totals for one calendar month and lets the user step backward or forward a
 * month at a time. onCreate pins currentMonth to day 1 of the current month, labels it and builds
 * the list once through loadList. Each step then moves currentMonth, relabels it and calls
 * refreshList, which swaps the adapter's items for ReportDao.getCategoryTotals over the month's
 * first and last date keys. The ReportDao is closed in onPause and reopened in onResume, and the
 * lock check runs on each resume.
 */
package abc.moneytracker.activities;

import abc.moneytracker.R;
import abc.moneytracker.adapters.RvAdapterOverviews;
import abc.moneytracker.database.LockManager;
import abc.moneytracker.database.ReportDao;
import abc.moneytracker.format.DateFormatter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class OverviewActivity extends AppCompatActivity {
	/**
	 * Static, so one LockManager reference is shared by every instance of this activity.
	 */
	static LockManager lockHelper;
	ReportDao overviewLoader;
	final SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMMM yyyy",
			Locale.getDefault());

	@BindView(R.id.txtView_overview_month_year)
	TextView txtMonthYear;

	/**
	 * Held at day 1 of the shown month, so its date key also serves as the start of the range.
	 */
	Calendar currentMonth;

	@BindView(R.id.iView_overview_next)
	ImageView btnNext;

	@BindView(R.id.iView_overview_previous)
	ImageView btnPrevious;

	@BindView(R.id.rv_overview_items)
	RecyclerView rvList;
	RvAdapterOverviews adapter;

	@OnClick
	public final void backwardByOneMonth() {
		// January steps back to December of the previous year; any other month just decrements.
		// Because the day is 1, setting the new month never spills into the next one.
		int m = currentMonth.get(Calendar.MONTH);

		if (m == Calendar.JANUARY) {
			currentMonth.set(Calendar.MONTH, Calendar.DECEMBER);
			currentMonth.set(Calendar.YEAR, currentMonth.get(Calendar.YEAR) - 1);
		} else {
			currentMonth.set(Calendar.MONTH, m - 1);
		}

		updateMonthLabel();
		refreshList();
	}

	@OnClick
	public final void forwardByOneMonth() {
		// December rolls over to January with the year raised by one; other months just increment.
		int m = currentMonth.get(Calendar.MONTH);

		if (m == Calendar.DECEMBER) {
			currentMonth.set(Calendar.MONTH, Calendar.JANUARY);
			currentMonth.set(Calendar.YEAR, currentMonth.get(Calendar.YEAR) + 1);
		} else {
			currentMonth.set(Calendar.MONTH, m + 1);
		}

		updateMonthLabel();
		refreshList();
	}

	/**
	 * Copies currentMonth so the field stays on day 1, then moves the copy to the month's last day
	 * (29 for a leap-year February, 30 for April) and returns its date key.
	 */
	final String getMonthEndDate() {
		Calendar c = Calendar.getInstance();
		c.setTime(currentMonth.getTime());
		c.set(Calendar.DATE, currentMonth.getActualMaximum(Calendar.DATE));
		return DateFormatter.toDateKey(c);
	}

	final void updateMonthLabel() {
		txtMonthYear.setText(monthYearFormat.format(currentMonth.getTime()));
	}

	/**
	 * Relies on the adapter built by loadList, so it can only run after onCreate.
	 */
	final void refreshList() {
		String monthStart = DateFormatter.toDateKey(currentMonth);
		String monthEnd = getMonthEndDate();
		adapter.setItems(overviewLoader.getCategoryTotals(monthStart, monthEnd));
	}

	final void loadList() {
		String monthStart = DateFormatter.toDateKey(currentMonth);
		String monthEnd = getMonthEndDate();
		adapter = new RvAdapterOverviews(this,
				overviewLoader.getCategoryTotals(monthStart, monthEnd));
		rvList.setLayoutManager(new LinearLayoutManager(this));
		rvList.setAdapter(adapter);
		rvList.setHasFixedSize(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overview);
		ButterKnife.bind(this);
		lockHelper = LockManager.getInstance(this);
		overviewLoader = new ReportDao(this);

		// Day 1 keeps the month steps above from landing on a day the target month lacks, such as
		// the 31st.
		currentMonth = Calendar.getInstance();
		currentMonth.set(Calendar.DATE, 1);

		updateMonthLabel();
		loadList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		lockHelper.markUnlocked();

		if (overviewLoader != null && overviewLoader.isOpen()) {
			overviewLoader.close();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (lockHelper.shouldLock()) {
			lockHelper.showLockScreen(this);
		}

		if (overviewLoader == null) {
			overviewLoader = new ReportDao(this);
		} else if (!overviewLoader.isOpen()) {
			overviewLoader.open();
		}
	}
}
