/*
 * Holds an ErrorMessage string and a list of camps entries. Each entry carries date, time, title,
 * block, village and remarks strings, read through getters by CampsAdapter and changeable through
 * matching setters.
 */
package hp.mynavigation;

import java.io.Serializable;
import java.util.ArrayList;

public class Campsbean implements Serializable
{
    String ErrorMessage;
    ArrayList<camps> Camps;

    /**
     * As a non-static inner class, each camps holds a hidden reference to its enclosing Campsbean,
     * so serializing one entry serializes that outer object as well.
     */
    public class camps implements Serializable
    {
        String CampDate;
        String CampTime;
        String Title;
        String Block;
        String Village;
        String Remarks;

        public String getCampTime() {
            return CampTime;
        }

        public void setCampTime(String campTime) {
            CampTime = campTime;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getCampDate() {
            return CampDate;
        }

        public void setCampDate(String campDate) {
            CampDate = campDate;
        }

        public String getBlock() {
            return Block;
        }

        public void setBlock(String block) {
            Block = block;
        }

        public String getVillage() {
            return Village;
        }

        public void setVillage(String village) {
            Village = village;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

    }
}
