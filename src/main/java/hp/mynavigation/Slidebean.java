/*
 * Holds the GetAds response: a list of slides, each carrying an image string, plus an ErrorMessage
 * field. Both classes are Serializable.
 */
package hp.mynavigation;

import java.io.Serializable;
import java.util.ArrayList;

public class Slidebean implements Serializable {

    String ErrorMessage;

    ArrayList<slide>Ads;

    public ArrayList<slide> getAds() {
        return Ads;
    }

    public void setAds(ArrayList<slide> ads) {
        Ads = ads;
    }

    public Slidebean(ArrayList<slide> ads) {
        Ads = ads;
    }

    /**
     * Non-static, so serializing a slide also serializes its enclosing Slidebean.
     */
    public class slide implements Serializable {

        String Image;

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }
    }
}
