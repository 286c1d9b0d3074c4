/*
 * Holds the daily forecast answer as Gson fills it: a list of days, each with its time, its
 * humidity, its day temperature in temp.day, and its weather conditions. Every value is kept as
 * text.
 */
package hp.mynavigation;

/**
 * Response of the daily forecast service: one entry a day.
 */
public class Weatherbean {
    java.util.List<List> list;

    public java.util.List<List> getList() {
        return list;
    }

    /**
     * Because this inner class is named List, it hides java.util.List inside Weatherbean, so the
     * collections here must use the full java.util.List name.
     */
    public class List {
        String dt;
        String humidity;
        Temp temp;
        java.util.List<Weather> weather;

        public String getDt() {
            return dt;
        }

        public String getHumidity() {
            return humidity;
        }

        public Temp getTemp() {
            return temp;
        }

        public java.util.List<Weather> getWeather() {
            return weather;
        }
    }

    public class Temp {
        String day;

        public String getDay() {
            return day;
        }
    }

    public class Weather {
        String main;
        String description;

        public String getMain() {
            return main;
        }

        public String getDescription() {
            return description;
        }
    }
}
