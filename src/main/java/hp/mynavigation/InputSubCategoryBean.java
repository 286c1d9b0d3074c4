package hp.mynavigation;

import java.util.ArrayList;

/**
 * Response of GetInputSubCategory. Field names must match the response keys, so DistrictList
 * keeps that name even though it holds subcategories.
 */
public class InputSubCategoryBean {
    String ErrorMessage;
    ArrayList<subcategory> DistrictList;

    public class subcategory {
        String ID;
        String Name;
        String Detail;
        String Rate;
        String Qty;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public String getDetail() {
            return Detail;
        }

        public String getRate() {
            return Rate;
        }

        public String getQty() {
            return Qty;
        }
    }
}
