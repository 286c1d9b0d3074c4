package hp.mynavigation;

import retrofit.RestAdapter;

/**
 * Builds the RetroFitAPI for the web service and for the daily forecast service.
 */
public class DB_Connection {

    /** Base URL of the web service that answers /mobileapi.asmx/... */
    public static String BASE_URL = "http://127.0.0.1:8080";
    /** Base URL of the daily forecast service that answers /daily. */
    public static String WEATHER_URL = "http://127.0.0.1:8080/forecast";

    public static RetroFitAPI doConnection() {
        return new RestAdapter.Builder().setEndpoint(BASE_URL).build().create(RetroFitAPI.class);
    }

    public static RetroFitAPI doweatherConnection() {
        return new RestAdapter.Builder().setEndpoint(WEATHER_URL).build().create(RetroFitAPI.class);
    }
}
