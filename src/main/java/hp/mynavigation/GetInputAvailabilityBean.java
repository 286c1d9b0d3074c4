package hp.mynavigation;

import java.util.ArrayList;

/**
 * Response of GetInputAvailability. Field names must match the response keys, so DistrictList
 * keeps that name even though it holds the places an input is available.
 */
public class GetInputAvailabilityBean {
    String ErrorMessage;
    ArrayList<inputavailability> DistrictList;

    public class inputavailability {
        String Name;
        String Address;
        String MobileNo;
        String Qty;

        public String getName() {
            return Name;
        }

        public String getAddress() {
            return Address;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public String getQty() {
            return Qty;
        }
    }
}
