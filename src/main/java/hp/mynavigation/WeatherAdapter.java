/*
 * Binds a list of daily forecast entries to the row views of a RecyclerView, one row per entry.
 * onCreateViewHolder inflates the weatherlist layout and caches its child views in a
 * RecyclerViewHolder. onBindViewHolder then fills those views from the entry at the given
 * position: the weekday from the entry's timestamp, the humidity, the first weather description,
 * the day temperature, and an icon chosen from the first weather item's main condition. The list
 * is held by reference and is not changed here, so getItemCount reports its current size.
 */
package hp.mynavigation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.RecyclerViewHolder>{

    Context context;
    List<Weatherbean.List> arrayList;

    WeatherAdapter(Context context, List<Weatherbean.List> arrayList)
    {
     this.context = context;
     this.arrayList = arrayList;
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context passed to the constructor is replaced here by the parent's context, so later
        // uses see the RecyclerView's context.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.weatherlist, parent, false);

        // Each row view gets the listener held in WeatherFragment's static field at the moment the
        // view is created; a later change to that field does not reach views already made.
        view.setOnClickListener(WeatherFragment.myOnClickListener);

        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        // getDt returns the timestamp as a string of seconds since the epoch; a non-numeric value
        // throws NumberFormatException here.
        long datetime= Long.parseLong(arrayList.get(position).getDt());

        // Date takes milliseconds, hence the factor 1000: a dt of 1500000000 becomes 1500000000000
        // ms.
        Date date = new Date(datetime *1000);


        // first three letters of Date.toString() are the weekday abbreviation
        String dayname = date.toString().substring(0,3);

        holder.weatherday.setText(dayname);
        holder.weatherhumidity.setText(arrayList.get(position).getHumidity());
        holder.weatherdescription.setText(arrayList.get(position).getWeather().get(0).getDescription());

        holder.weathertemp.setText(arrayList.get(position).getTemp().getDay()+" °C");


        // Only the entry's first weather item picks the icon. When main matches none of the cases,
        // setImageResource is not called and the view keeps the image it already shows.
        if(arrayList.get(position).getWeather().get(0).getMain().equals("Clouds"))
        {
            holder.weather_thumbnail.setImageResource(R.drawable.brokenclouds);
        }
        else   if(arrayList.get(position).getWeather().get(0).getMain().equals("Drizzle")) {
            holder.weather_thumbnail.setImageResource(R.drawable.showerrain);
        }
        else if(arrayList.get(position).getWeather().get(0).getMain().equals("Clear")) {
            holder.weather_thumbnail.setImageResource(R.drawable.clear);
        }
        else  if(arrayList.get(position).getWeather().get(0).getMain().equals("Rain")) {
            holder.weather_thumbnail.setImageResource(R.drawable.rain);
        }
        else  if(arrayList.get(position).getWeather().get(0).getMain().equals("Thunderstorm")) {
            holder.weather_thumbnail.setImageResource(R.drawable.thunderstorm);
        }
        else if(arrayList.get(position).getWeather().get(0).getMain().equals("Snow")) {
            holder.weather_thumbnail.setImageResource(R.drawable.snow);
        }
        else if(arrayList.get(position).getWeather().get(0).getMain().matches("Atmosphere|Mist|Fog|Haze")) {
            holder.weather_thumbnail.setImageResource(R.drawable.mist);
        }


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout weather_alldata;
        TextView weatherday,weatherdescription,weatherhumidity,weathertemp;
        ImageView weather_thumbnail;
        /**
         * Each child view is looked up once per created row, so binding only sets values and makes
         * no findViewById calls.
         */
        RecyclerViewHolder(View view) {
            super(view);

            weather_alldata = (LinearLayout)view.findViewById(R.id.weather_alldata);
            weatherday = (TextView)view.findViewById(R.id.weatherday);
            weatherdescription = (TextView)view.findViewById(R.id.weatherdescription);
            weatherhumidity = (TextView)view.findViewById(R.id.weatherhumidity);
            weathertemp = (TextView)view.findViewById(R.id.weathertemp);
            weather_thumbnail = (ImageView)view.findViewById(R.id.weather_thumbnail);

        }
    }
}
