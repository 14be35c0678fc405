/*
 * Supplies list-view rows for AllStationsClass items, one row per item, each showing the station
 * code and station name with surrounding spaces trimmed. The constructor keeps the passed list and
 * a LayoutInflater. getCount and getItem index into that list. getView builds an all_stations_row
 * view only when no row is offered for reuse, and caches the two text views in a ViewHolder
 * attached as the tag, so later binds only set text. currentStation is overwritten on every bind.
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

public class AllStationSearchAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    private Context mContext;
    public AllStationsClass currentStation;
    /**
     * The constructor swaps this for the given list, and getCount calls size() on whatever is
     * held, so a null list argument leaves nothing safe to count.
     */
    public ArrayList<AllStationsClass> stations = new ArrayList<AllStationsClass>();

    public AllStationSearchAdapter(Context context, int typeShow, ArrayList<AllStationsClass> stationsList) {
        try {
            mContext = context;
            // The caller's list object is shared rather than copied, so edits to it show after the
            // adapter is notified of a data change.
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
            // Inflation and the three view lookups happen only for brand-new rows; a reused row
            // skips straight to its cached holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.all_stations_row, null);

                final RelativeLayout main = (RelativeLayout) convertView.findViewById(R.id.all_stations_row_rel_main);
                holder.stationCodeView = (TextView) convertView.findViewById(R.id.all_stations_row_txt_code);
                holder.stationNameView = (TextView) convertView.findViewById(R.id.all_stations_row_txt_name);

                convertView.setTag(holder);
            } else {
                // The cast relies on reused rows having been created by the branch above, which
                // always attaches this holder.
                holder = (AllStationSearchAdapter.ViewHolder) convertView.getTag();
            }

            // getItem throws for a position outside 0 to size minus 1, but the list view only asks
            // for positions below getCount.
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
