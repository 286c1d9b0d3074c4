/*
 * Holds the parsed GetCategories body: an error message and a list of categories with Id, Descr,
 * DPunjabi and CategoryImage strings.
 */
package hp.mynavigation;

import java.util.ArrayList;

/**
 * Response of GetCategories: the equipment categories shown in the picture grid.
 */
public class CategoryPicBean {
    String ErrorMessage;
    /**
     * Java lets the field share the inner class's name; the field keeps the response key's
     * spelling.
     */
    ArrayList<Category> Category;

    public class Category {
        String Id;
        String Descr;
        String DPunjabi;
        String CategoryImage;

        public String getId() {
            return Id;
        }

        public String getDescr() {
            return Descr;
        }

        public String getDPunjabi() {
            return DPunjabi;
        }

        public String getCategoryImage() {
            return CategoryImage;
        }
    }
}
