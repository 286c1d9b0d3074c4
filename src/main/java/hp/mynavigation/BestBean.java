/*
 * Holds the parsed GetBestPractices body; BestFragment hands its BestPractices list to
 * BestAdapter, and each practice exposes title, entry date and detail.
 */
package hp.mynavigation;

import java.util.ArrayList;

/**
 * Response of GetBestPractices.
 */
public class BestBean {
    String ErrorMessage;
    ArrayList<practice> BestPractices;

    public class practice {
        String Title;
        String EntryDate;
        String Detail;

        public String getTitle() {
            return Title;
        }

        public String getEntryDate() {
            return EntryDate;
        }

        public String getDetail() {
            return Detail;
        }
    }
}
