package hp.mynavigation;

import java.util.ArrayList;

/**
 * Response of GetLabs. Field names must match the response keys, so DistrictList keeps that name
 * even though it holds labs.
 */
public class Waterbean {
    String ErrorMessage;
    ArrayList<lab> DistrictList;

    public class lab {
        String Station;
        String InchargeName;
        String Address;
        String Mobile;
        String Latitude;
        String Longitude;

        public String getStation() {
            return Station;
        }

        public String getInchargeName() {
            return InchargeName;
        }

        public String getAddress() {
            return Address;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getLatitude() {
            return Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }
    }
}
