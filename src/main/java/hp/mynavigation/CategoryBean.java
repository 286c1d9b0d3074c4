package hp.mynavigation;

import java.util.ArrayList;

/**
 * Response of GetOwners: the owners who hire out equipment of one category.
 */
public class CategoryBean {
    String ErrorMessage;
    ArrayList<DetailCategory> Owner;

    public class DetailCategory {
        String Name;
        String Mobileno;
        String Village;
        String Image;

        public String getName() {
            return Name;
        }

        public String getMobileno() {
            return Mobileno;
        }

        public String getVillage() {
            return Village;
        }

        public String getImage() {
            return Image;
        }
    }
}
