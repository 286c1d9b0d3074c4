package hp.mynavigation;

import java.util.ArrayList;

/**
 * Response of GetVillages. Field names must match the response keys, so DistrictList keeps that
 * name even though it holds villages.
 */
public class Villagebean {
    String ErrorMessage;
    ArrayList<village> DistrictList;

    public class village {
        String Id;
        String Descr;

        public String getId() {
            return Id;
        }

        public String getDescr() {
            return Descr;
        }
    }
}
