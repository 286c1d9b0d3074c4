/*
 * Reports network connectivity in two ways. onReceive works out whether an active network is
 * connected or connecting and passes that flag to the single static listener, if one is set.
 * isConnected does the same check on demand through TestApplication's context. Assigning a new
 * listener replaces the previous one.
 */
package hp.mynavigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionReceiver extends BroadcastReceiver {
    /**
     * A single shared slot; while it is null, broadcasts are received but not forwarded.
     */
    public static ConnectionReceiverListener connectionReceiverListener;
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no active network, which counts as disconnected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();


        if (connectionReceiverListener != null) {
            connectionReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    public static boolean isConnected()
    {
        // Needs TestApplication.getInstance() to return the running application, so it works only
        // after that application has been created.
        ConnectivityManager cm =
                (ConnectivityManager) TestApplication.getInstance().getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }
    public interface ConnectionReceiverListener
    {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
