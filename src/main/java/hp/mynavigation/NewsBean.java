/*
 * Serializable holder for a list of news items plus an error message; each item is a non-static
 * inner class with four string fields read and written through getters and setters.
 */
package hp.mynavigation;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsBean implements Serializable{

    ArrayList<news>News;

    String ErrorMessage;

    /**
     * Non-static, so every item needs an enclosing NewsBean and is serialized along with it.
     */
    public class news implements Serializable{
        String Image,NewsTitle,News,NewsDate;

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public String getNewsTitle() {
            return NewsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            NewsTitle = newsTitle;
        }

        public String getNews() {
            return News;
        }

        public void setNews(String news) {
            News = news;
        }

        public String getNewsDate() {
            return NewsDate;
        }

        public void setNewsDate(String newsDate) {
            NewsDate = newsDate;
        }
    }
}
