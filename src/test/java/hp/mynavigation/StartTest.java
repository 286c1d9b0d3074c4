package hp.mynavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void mainScreenShowsTilesLogoAndAds() throws Exception {
        launch();
        assertTrue(screen() instanceof MainFragment);
        assertEquals("Hire Equipment", ((TextView) activity.findViewById(R.id.hire_maintxt)).getText().toString());
        assertEquals("KVK", ((TextView) activity.findViewById(R.id.kvk_maintxt)).getText().toString());
        assertTrue(activity.findViewById(R.id.softelmainlogolayout).isShown());
        ViewPager pager = activity.findViewById(R.id.pager);
        until(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
    }
}
