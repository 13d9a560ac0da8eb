package abc.moneytracker.activities;

import abc.moneytracker.R;
import abc.moneytracker.adapters.OverviewPagerAdapter;
import abc.moneytracker.setup.DefaultDataSeeder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.pixelcan.inkpageindicator.InkPageIndicator;

/**
 * The introductory pager ends with default data seeded and the main screen opened.
 */
public class OnboardingActivity extends FragmentActivity {


    private ViewPager pager;

    public void seedDefaultData() {
        DefaultDataSeeder seeder = new DefaultDataSeeder(
                OnboardingActivity.this);
        seeder.seedDefaults();
    }

    /**
     * Defaults are seeded before MainActivity starts, and finish removes onboarding from the back
     * stack.
     */
    public void completeOnboarding() {
        seedDefaultData();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Goes back one page, or leaves the activity when on the first page
     */
    @Override
    public void onBackPressed() {
        // On the first page back leaves the activity, otherwise it steps back one page.
        if (pager.getCurrentItem() == 0)
            super.onBackPressed();
        else
            pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_onboarding);

        // The pager and indicator are set up on every creation; on recreation the adapter finds
        // the restored pages by their tags.
        pager = findViewById(R.id.viewPager_onboarding);
        InkPageIndicator mIndicator = findViewById(R.id.dotProgress_onboarding);
        OverviewPagerAdapter mPagerAdapter = new OverviewPagerAdapter(this.getSupportFragmentManager());
        pager.setAdapter(mPagerAdapter);
        mIndicator.setViewPager(pager);

    }
}
