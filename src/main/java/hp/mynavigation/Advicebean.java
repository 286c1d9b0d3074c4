/*
 * Holds the parsed GetAdvise body; AdviceFragment hands its Advise list to AdviceAdapter.
 */
package hp.mynavigation;

import java.util.ArrayList;

/**
 * Response of GetAdvise: dated advice items with a picture.
 */
public class Advicebean {
    String ErrorMessage;
    /**
     * Named exactly as the response key, because the parser fills fields by name; it stays null if
     * the key is absent.
     */
    ArrayList<advice> Advise;

    public class advice {
        String AdviseDate;
        String Title;
        String Remarks;
        String Image;

        public String getAdviseDate() {
            return AdviseDate;
        }

        public String getTitle() {
            return Title;
        }

        public String getRemarks() {
            return Remarks;
        }

        public String getImage() {
            return Image;
        }
    }
}
