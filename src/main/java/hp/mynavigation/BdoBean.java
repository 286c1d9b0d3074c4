/*
 * Holds a server reply listing block officers: an error message plus a list of entries. Each entry
 * describes one officer, with the block and post they hold, and exposes its values through getters
 * and setters.
 */
package hp.mynavigation;

import java.io.Serializable;
import java.util.ArrayList;

public class BdoBean {
    String ErrorMessage;
    ArrayList<BdoBean.bdo> DistrictList;

    /**
     * A non-static inner class, so each entry belongs to an enclosing BdoBean instance.
     */
    public class bdo implements Serializable
    {
        String Block;
        String ID;
        String OfficerName;
        String MobileNo;
        String Post;

        public String getBlock() {
            return Block;
        }

        public void setBlock(String block) {
            Block = block;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getOfficerName() {
            return OfficerName;
        }

        public void setOfficerName(String officerName) {
            OfficerName = officerName;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String mobileNo) {
            MobileNo = mobileNo;
        }

        public String getPost() {
            return Post;
        }

        public void setPost(String post) {
            Post = post;
        }
    }

}
