package abc.moneytracker;

import abc.moneytracker.database.LockManager;
import abc.moneytracker.database.PreferenceStore;
import abc.moneytracker.database.ReportDao;
import abc.moneytracker.model.TransactionRow;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric gives every test a fresh application, but the app's singletons outlive it: they are
 * cleared here so each test starts on its own preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetSingletons() throws Exception {
        setStatic(PreferenceStore.class, "instance", null);
        setStatic(LockManager.class, "instance", null);
        setStatic(LockManager.class, "unlockedUntil", 0L);
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The timeline's newest entries, as the app reads them. */
    protected static List<TransactionRow> entries() {
        ReportDao dao = new ReportDao(RuntimeEnvironment.getApplication());
        List<TransactionRow> rows = dao.getRecent();
        dao.close();
        return rows;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a screen shows, in view order, one per line. */
    protected static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collectText(view, out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collectText(group.getChildAt(i), out);
        }
    }
}
