/*
 * Shows MainFragment in R.id.frame on first creation; menu items then replace the frame's content
 * with a new screen and push that change on the back stack.
 */
package hp.mynavigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Hosts every screen in R.id.frame, starting with MainFragment. The options menu opens the
 * screens that no tile opens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the screen in the frame, so adding
        // MainFragment again would put a second copy there.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new MainFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        // Only these three items open a screen; any other item goes to the default handling.
        switch (item.getItemId()) {
            case R.id.add_equipment:
                fragment = new AddEquipmentFragment();
                break;
            case R.id.add_practice:
                fragment = new PracticeFragment();
                break;
            case R.id.contact:
                fragment = new ContactFragment();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A new instance is made each time, even if that screen is already showing, and
        // addToBackStack lets Back undo the replace.
        fragmentTransaction.replace(R.id.frame, fragment).addToBackStack(null);
        fragmentTransaction.commit();
        return true;
    }
}
