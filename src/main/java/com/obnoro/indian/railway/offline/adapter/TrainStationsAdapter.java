/*
 * Supplies list-view rows for TrainStationsClass items, each showing a station code and name, and
 * an arrival time only when the item has a non-blank one. The constructor keeps the caller's list
 * and a LayoutInflater, and getCount and getItem read that list. getView inflates
 * train_stations_row only when no row is passed for reuse, caching four text views in a ViewHolder
 * tag. Visibility is set on both branches so reused rows drop the previous station's state, and
 * currentStation is overwritten on every bind.
 */
package com.obnoro.indian.railway.offline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnoro.indian.railway.offline.R;
import com.obnoro.indian.railway.offline.classes.TrainStationsClass;

import java.util.ArrayList;

public class TrainStationsAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    private Context context;
    public TrainStationsClass currentStation;
    /**
     * Replaced by the constructor's list; getCount reads its size, so the list passed in must be
     * non-null.
     */
    public ArrayList<TrainStationsClass> stations = new ArrayList<TrainStationsClass>();

    public TrainStationsAdapter(Context cntxt, int typeShow, ArrayList<TrainStationsClass> stationsList) {
        try {
            context = cntxt;
            // Keeps the caller's list itself, so later changes to it appear after the adapter is
            // notified of a data change.
            stations = stationsList;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            // Only new rows are inflated and searched for views; recycled rows bring their holder
            // in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.train_stations_row, null);

                final RelativeLayout main = (RelativeLayout) convertView.findViewById(R.id.station_row_rel_main);
                holder.stationCodeView = (TextView) convertView.findViewById(R.id.station_row_txt_station_code);
                holder.stationNameView = (TextView) convertView.findViewById(R.id.station_row_txt_station_name);
                holder.arrivalLabelView = (TextView) convertView.findViewById(R.id.station_row_lbl_arrival_time);
                holder.arrivalTimeView = (TextView) convertView.findViewById(R.id.all_trains_row_txt_arrival_time);

                convertView.setTag(holder);
            } else {
                // The tag is always this adapter's ViewHolder, since only the branch above creates
                // rows and it always sets one.
                holder = (ViewHolder) convertView.getTag();
            }

            currentStation = getItem(position);
            // The number is one-based from the list position: position 0 gives "1. " and position
            // 9 gives "10. ".
            String index = (position + 1) + ". ";
            String stationFullName = index + currentStation.station_full_name.trim();
            String stationCode = currentStation.station_code.trim();
            String stationName = currentStation.station_name.trim();
            // Trimmed so a time made only of spaces counts as empty and hides the arrival views
            // below.
            String arrivalTime = currentStation.train_arrival_time.trim();

            holder.stationCodeView.setText(stationCode);
            holder.stationNameView.setText(stationName);

            // Both branches set visibility because a reused row may come from a station with the
            // opposite case; without this, a station with no time could still show the previous
            // station's arrival.
            if (arrivalTime.length() == 0) {
                holder.arrivalLabelView.setVisibility(View.GONE);
                holder.arrivalTimeView.setVisibility(View.GONE);
            } else {
                holder.arrivalLabelView.setVisibility(View.VISIBLE);
                holder.arrivalTimeView.setVisibility(View.VISIBLE);
                holder.arrivalTimeView.setText(arrivalTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    @Override
    public TrainStationsClass getItem(int position) {
        // Throws IndexOutOfBoundsException outside 0 to size minus 1; the list view asks only for
        // positions below getCount.
        return stations.get(position);
    }

    /**
     * Caches the four text views updated on each bind, so reusing a row skips the findViewById
     * lookups.
     */
    public class ViewHolder {
        public TextView stationCodeView;
        public TextView stationNameView;
        public TextView arrivalLabelView;
        public TextView arrivalTimeView;
    }
}
