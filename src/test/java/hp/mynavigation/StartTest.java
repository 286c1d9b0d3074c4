package hp.mynavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen, and what it does offline and on a reconnect. */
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

    @Test
    public void offlineShowsTheDialogAndAReconnectReloads() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ViewPager pager = activity.findViewById(R.id.pager);
        assertNull(pager.getAdapter());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
    }

    static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void aReconnectKeepsOneSetOfAdsAndOneSlideTimer() throws Exception {
        launch();
        ViewPager pager = activity.findViewById(R.id.pager);
        until(() -> pager.getAdapter() != null);
        PagerAdapter first = pager.getAdapter();
        long timers = timerThreads();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> pager.getAdapter() != first);
        assertEquals(3, pager.getAdapter().getCount());
        until(() -> timerThreads() == timers);
    }

    @Test
    public void aScreenThatIsGoneHearsNoConnectivityChange() throws Exception {
        launch();
        click(R.id.input_mainlayout);
        list(R.id.seeds_my_recycler_view);
        controller.pause().stop().destroy();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
