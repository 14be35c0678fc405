/*
 * Feeds a list view with one row per AllStationsClass item, showing its trimmed station code and
 * station name. The constructor keeps the caller's list and gets a LayoutInflater; getCount and
 * getItem read that list directly. getView inflates all_stations_row only when the list view
 * passes no recycled row, and keeps the row's two text views in a ViewHolder stored as the row's
 * tag. Each bind also overwrites currentStation with the item just drawn.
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
import com.obnoro.indian.railway.offline.classes.AllStationsClass;

import java.util.ArrayList;

public class AllStationAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    private Context mContext;
    public AllStationsClass currentStation;
    /**
     * The constructor replaces this with the caller's list, and getCount and getItem read whatever
     * list is held here, so it must be non-null by the time rows are requested.
     */
    public ArrayList<AllStationsClass> stations = new ArrayList<AllStationsClass>();

    public AllStationAdapter(Context context, int typeShow, ArrayList<AllStationsClass> stationsList) {
        try {
            mContext = context;
            // Only the reference is stored, so later changes to the caller's list appear once the
            // adapter is told its data changed.
            stations = stationsList;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // A null convertView means there is no row to reuse; otherwise the tag set below
            // already holds the looked-up text views.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.all_stations_row, null);

                final RelativeLayout main = (RelativeLayout) convertView.findViewById(R.id.all_stations_row_rel_main);
                holder.stationCodeView = (TextView) convertView.findViewById(R.id.all_stations_row_txt_code);
                holder.stationNameView = (TextView) convertView.findViewById(R.id.all_stations_row_txt_name);

                convertView.setTag(holder);
            } else {
                // The cast assumes every recycled view came from this adapter's inflate branch,
                // which always sets this tag.
                holder = (AllStationAdapter.ViewHolder) convertView.getTag();
            }

            // currentStation holds only the last item bound, not the item under any particular
            // visible row.
            currentStation = getItem(position);
            String stationCode = currentStation.station_code.trim();
            String stationName = currentStation.station_name.trim();
            String stationFullName = currentStation.station_code.trim() + " - " + currentStation.station_name.trim();

            holder.stationCodeView.setText(stationCode);
            holder.stationNameView.setText(stationName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    @Override
    public AllStationsClass getItem(int position) {
        return stations.get(position);
    }

    public class ViewHolder {
        public TextView stationCodeView;
        public TextView stationNameView;
    }
}
