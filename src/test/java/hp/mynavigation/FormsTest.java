/*
 * Drives the query and practice forms through MainActivity against the test server. Each test
 * opens a form and clicks its button, filling one field at a time, to see each check's toast in
 * turn. It then sends the form and checks what the server recorded or which screen follows. Two
 * tests stop or destroy the activity before the answer arrives; they pass as long as handling that
 * late answer throws nothing. The last test stops the server so that a request fails.
 */
package hp.mynavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Sending a query and adding a practice, with their checks. */
public class FormsTest extends AppTestCase {

    @Test
    public void aQueryIsSentAfterItsChecksThenTheMainScreenShows() throws Exception {
        launch();
        click(R.id.query_mainlayout);
        assertTrue(screen() instanceof QueryFragment);
        // The second entry shows that "ab" is refused just as an empty name is. Only "Amrit" moves
        // the check on to the mobile number.
        checksInOrder(R.id.feedbackbtn,
                new String[]{"Please Enter Name...", "Please Enter Name...", "Please Enter Mobile Number...", "Please Enter Query..."},
                new Runnable[]{
                    () -> type(R.id.feedbackname, "ab"),
                    () -> type(R.id.feedbackname, "Amrit"),
                    () -> type(R.id.feedbackmobile, "9876500077"),
                    () -> type(R.id.query, "When to sow wheat?"),
                });
        click(R.id.feedbackbtn);
        // The answer comes back over a socket, so the looper is turned until the switch to the
        // main screen has happened.
        until(() -> screen() instanceof MainFragment);
        assertTrue(ShadowToast.showedToast("Your Query has been Successfully Submitted"));
        // @Before starts a fresh server for each test, so index 0 holds the query sent here.
        Map<String, String> query = server.queries().get(0);
        assertEquals("Amrit", query.get("Name"));
        assertEquals("9876500077", query.get("Mobile"));
        assertEquals("When to sow wheat?", query.get("Query"));
    }

    @Test
    public void aQueryAnsweredWhileTheAppIsStoppedShowsTheMainScreenOnItsReturn() throws Exception {
        launch();
        click(R.id.query_mainlayout);
        type(R.id.feedbackname, "Amrit");
        type(R.id.feedbackmobile, "9876500077");
        type(R.id.query, "When to sow wheat?");
        activity.findViewById(R.id.feedbackbtn).performClick();
        // The click is not followed by idle, so the activity is already stopped when the server's
        // answer is handled.
        controller.pause().stop();
        until(() -> !server.queries().isEmpty());
        answered();
        // The main screen is expected after the restart, so the screen change that follows the
        // answer must not be lost while the activity is stopped.
        controller.start().resume();
        idle();
        assertTrue(screen() instanceof MainFragment);
    }

    @Test
    public void anAddedPracticeIsListedWithTheOthers() throws Exception {
        launch();
        shadowOf(activity).clickMenuItem(R.id.add_practice);
        idle();
        assertTrue(screen() instanceof PracticeFragment);
        checksInOrder(R.id.btn_add_prac, new String[]{"Please Enter Title...", "Please Enter Detail..."},
                new Runnable[]{
                    () -> type(R.id.et_practicename, "Green manure"),
                    () -> type(R.id.et_practicedetails, "Sow dhaincha before paddy."),
                });
        click(R.id.btn_add_prac);
        until(() -> "Successfully Added".equals(toast()));
        // After a successful add, the title field is emptied.
        assertEquals("", text(activity.findViewById(R.id.frame), R.id.et_practicename));

        activity.getSupportFragmentManager().popBackStackImmediate();
        click(R.id.best_mainlayout);
        RecyclerView best = list(R.id.best_recycler_view);
        // The server lists two practices of its own, and the new one comes after them at position
        // 2.
        assertEquals(3, best.getAdapter().getItemCount());
        assertEquals("Green manure", text(row(best, 2), R.id.best_name));
        assertEquals("Sow dhaincha before paddy.", text(row(best, 2), R.id.best_detail));
    }

    @Test
    public void aPracticeAnsweredAfterTheAppIsClosedIsQuiet() throws Exception {
        launch();
        shadowOf(activity).clickMenuItem(R.id.add_practice);
        idle();
        type(R.id.et_practicename, "Green manure");
        type(R.id.et_practicedetails, "Sow dhaincha before paddy.");
        activity.findViewById(R.id.btn_add_prac).performClick();
        controller.pause().stop().destroy();
        // No assertion: the test fails only if handling the answer after destroy() throws.
        answered();
    }

    @Test
    public void aFailedAnswerAsksToTryAgain() throws Exception {
        launch();
        // With the server down, the hire screen's request fails. The screen still opens and
        // reports the failure with a toast.
        server.stop();
        click(R.id.hire_mainlayout);
        until(() -> "Try Again After Some Time".equals(toast()));
        assertTrue(screen() instanceof HomeFragment);
    }
}
