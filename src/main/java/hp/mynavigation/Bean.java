/*
 * Serializable value holder for an int pic and three strings fn, cn and ad, all set together by
 * the constructor and each readable and replaceable through its own getter and setter; being
 * Serializable lets it travel in a Bundle or Intent extra.
 */
package hp.mynavigation;

import java.io.Serializable;

public class Bean implements Serializable
{
    int pic;
    String fn,cn,ad;

    public Bean(int pic, String fn, String cn, String ad) {
        this.pic = pic;
        this.fn = fn;
        this.cn = cn;
        this.ad = ad;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public String getFn() {
        return fn;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }
}
