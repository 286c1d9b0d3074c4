package hp.mynavigation;

import android.app.Application;

/**
 * Keeps the running instance so that ConnectionReceiver can reach the application context, and
 * hands the screen in front to ConnectionReceiver as its listener.
 */
public class TestApplication extends Application {

    private static TestApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized TestApplication getInstance() {
        return mInstance;
    }

    public void setConnectionListener(ConnectionReceiver.ConnectionReceiverListener listener) {
        ConnectionReceiver.connectionReceiverListener = listener;
    }
}
