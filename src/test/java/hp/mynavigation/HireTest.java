/*
 * Covers hiring equipment and adding it. openOwners goes from the hire screen to its category list
 * and taps one category to reach that category's owners. addEquipment stores a district, fills
 * every field of the add form, hands the form a camera result, and sends it. The tests check the
 * listed owners, the call dialog with its permission request, the search, the order of the form's
 * checks, and that answers arriving after the screen or the app has gone cause no error.
 */
package hp.mynavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Hiring equipment from its owners, and adding equipment. */
public class HireTest extends AppTestCase {

    /**
     * category is a row position in the category list. The server offers three categories, and
     * position 0 is the one titled "Tractor".
     */
    RecyclerView openOwners(int category) throws Exception {
        click(R.id.hire_mainlayout);
        assertTrue(screen() instanceof HomeFragment);
        RecyclerView categories = list(R.id.category_recycler_view);
        assertEquals(3, categories.getAdapter().getItemCount());
        // The tap goes to the row's image1 view, not to the row itself.
        row(categories, category).findViewById(R.id.image1).performClick();
        idle();
        assertTrue(screen() instanceof OwnerFragment);
        return list(R.id.my_recycler_view);
    }

    @Test
    public void ownersOfTheTappedCategoryAreListedSearchedAndCalled() throws Exception {
        launch();
        RecyclerView owners = openOwners(0);
        assertEquals("Tractor", text(activity.findViewById(R.id.frame), R.id.categorypic));
        assertEquals(2, owners.getAdapter().getItemCount());
        assertEquals("Gurpreet Singh", text(row(owners, 0), R.id.name));

        row(owners, 0).findViewById(R.id.ownercall).performClick();
        idle();
        assertEquals("Are you sure you want to Call?", dialogText(android.R.id.message));
        // Without CALL_PHONE granted, the first press only asks for the permission.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Anything already queued as started is cleared, so the next read sees only the call.
        shadowOf(activity).clearNextStartedActivities();
        grant(Manifest.permission.CALL_PHONE);
        // With the permission granted, the same press starts an ACTION_CALL intent for the owner's
        // number.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876500001", call.getDataString());

        row(owners, 0).findViewById(R.id.thumbnail).performClick();
        idle();
        assertTrue(zooms());

        // The search needs the text typed first. The list is laid out again after the count drops
        // to one, so that the remaining row's view exists.
        type(R.id.searchtext, "BHU");
        click(R.id.searchicon);
        until(() -> owners.getAdapter().getItemCount() == 1);
        list(R.id.my_recycler_view);
        assertEquals("Harjit Kaur", text(row(owners, 0), R.id.name));

        click(R.id.backicon);
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void screensLeftBeforeTheirAnswerStayQuiet() throws Exception {
        launch();
        click(R.id.hire_mainlayout);
        RecyclerView categories = list(R.id.category_recycler_view);
        // With the server stopped, the owners request fails. leaveAtOnce pops that screen before
        // the failure is handled, and the next pop returns to the main screen.
        server.stop();
        leaveAtOnce(() -> row(categories, 0).findViewById(R.id.image1).performClick());
        assertTrue(screen() instanceof HomeFragment);
        activity.getSupportFragmentManager().popBackStackImmediate();
        answered();
        // The main screen is still in front after the late failure, so the left screen changed
        // nothing.
        assertTrue(screen() instanceof MainFragment);
    }

    /** Opens the form from the menu and waits for both spinners to be filled with the villages. */
    void openAddEquipment(int villageRows) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.add_equipment);
        idle();
        assertTrue(screen() instanceof AddEquipmentFragment);
        Spinner categories = activity.findViewById(R.id.spin_category);
        Spinner villages = activity.findViewById(R.id.spin_village);
        // The category and village spinners are filled by separate answers, so the test waits for
        // both.
        until(() -> categories.getAdapter() != null && villages.getAdapter() != null);
        // The village count depends on the stored district: 4 rows with none stored, and 2 for
        // district "2".
        assertEquals(villageRows, villages.getAdapter().getCount());
    }

    void select(int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        idle();
    }

    /** Fills the form for the stored district, whose one village is Rampura, and sends it. */
    void addEquipment() throws Exception {
        // commit() writes at once, so the form sees the district when it opens.
        activity.getSharedPreferences("krishi", 0).edit().putString("districtid", "2").commit();
        // District "2" has one village yet gives two rows, so the village sits at position 1 and
        // is selected there.
        openAddEquipment(2);
        select(R.id.spin_category, 1);
        select(R.id.spin_village, 1);
        type(R.id.et_owner_name, "Ranjit Singh");
        type(R.id.et_mobileno, "9876500099");
        type(R.id.et_add, "Main Street");
        grant(Manifest.permission.CAMERA);
        click(R.id.chooseimg1);
        // The camera request is taken from the started activities and answered with an 8 by 8
        // bitmap in the "data" extra, the form in which a camera returns a thumbnail.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // There is no idle after the click, so each caller decides when the answer is handled.
        activity.findViewById(R.id.btn_add_eqp).performClick();
    }

    @Test
    public void addedEquipmentIsListedUnderItsCategory() throws Exception {
        launch();
        addEquipment();
        until(() -> screen() instanceof MainFragment);
        assertTrue(ShadowToast.showedToast("Your Equipment has been successfully added"));

        RecyclerView owners = openOwners(0);
        // Category 0 now has its two served owners plus the new one at position 2, and that row
        // shows the chosen village.
        assertEquals(3, owners.getAdapter().getItemCount());
        assertEquals("Ranjit Singh", text(row(owners, 2), R.id.name));
        assertEquals("Rampura", text(row(owners, 2), R.id.ad));
    }

    @Test
    public void equipmentAnsweredAfterTheAppIsClosedIsQuiet() throws Exception {
        launch();
        addEquipment();
        controller.pause().stop().destroy();
        answered();
    }

    @Test
    public void addEquipmentChecksEachFieldInOrder() throws Exception {
        launch();
        openAddEquipment(4);
        // The checks run in this order: category, village, name, mobile and address. Each toast
        // appears until its own field is filled.
        checksInOrder(R.id.btn_add_eqp, new String[]{"Select Category", "Select Village", "Please Enter Name...",
                "Please Enter Mobile Number...", "Please Enter address..."},
                new Runnable[]{
                    () -> select(R.id.spin_category, 2),
                    () -> select(R.id.spin_village, 1),
                    () -> type(R.id.et_owner_name, "Ravi"),
                    () -> type(R.id.et_mobileno, "9876500098"),
                    () -> type(R.id.et_add, "Goniana"),
                });
        // With every field filled but no photo taken, the form asks for an image and stays open.
        click(R.id.btn_add_eqp);
        assertEquals("Take Image", toast());
        assertTrue(screen() instanceof AddEquipmentFragment);
    }
}
