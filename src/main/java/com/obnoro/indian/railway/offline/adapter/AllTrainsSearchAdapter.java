/*
 * Produces list-view rows for AllTrainsClass items with the same all_trains_row layout: train
 * number, train name, an arrival time shown only when non-blank, and a Sunday-to-Saturday strip
 * whose cells take an on or off background. The constructor holds the caller's list and a
 * LayoutInflater, and getCount and getItem work directly on that list. getView inflates a row only
 * when none is offered for reuse, storing its updatable views in a ViewHolder tag. Because rows
 * are reused, every visibility and background is set on both sides of each check, and currentTrain
 * is overwritten on each bind.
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
import com.obnoro.indian.railway.offline.classes.AllTrainsClass;

import java.util.ArrayList;

public class AllTrainsSearchAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    private Context context;
    public AllTrainsClass currentTrain;
    /**
     * The constructor substitutes the passed list; getCount calls size() on it, so the argument
     * has to be a real list.
     */
    public ArrayList<AllTrainsClass> trains = new ArrayList<AllTrainsClass>();

    public AllTrainsSearchAdapter(Context cntxt, int typeShow, ArrayList<AllTrainsClass> trainsList) {
        try {
            context = cntxt;
            // Shares the caller's list object, so additions or removals there appear once the
            // adapter is notified that its data changed.
            trains = trainsList;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return trains.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            AllTrainsSearchAdapter.ViewHolder holder;
            // A null convertView is the only case that inflates and looks up views; otherwise the
            // cached holder is reused.
            if (convertView == null) {
                holder = new AllTrainsSearchAdapter.ViewHolder();
                convertView = mInflater.inflate(R.layout.all_trains_row, null);

                final RelativeLayout main = (RelativeLayout) convertView.findViewById(R.id.all_trains_row_rel_main);
                holder.trainNumberView = (TextView) convertView.findViewById(R.id.all_trains_row_txt_train_no);
                holder.trainNameView = (TextView) convertView.findViewById(R.id.all_trains_row_txt_train_name);
                holder.sundayLayout = (RelativeLayout) convertView.findViewById(R.id.all_trains_row_rel_sunday);
                holder.mondayLayout = (RelativeLayout) convertView.findViewById(R.id.all_trains_row_rel_monday);
                holder.tuesdayLayout = (RelativeLayout) convertView.findViewById(R.id.all_trains_row_rel_tuesday);
                holder.wednesdayLayout = (RelativeLayout) convertView.findViewById(R.id.all_trains_row_rel_wednesday);
                holder.thursdayLayout = (RelativeLayout) convertView.findViewById(R.id.all_trains_row_rel_thursday);
                holder.fridayLayout = (RelativeLayout) convertView.findViewById(R.id.all_trains_row_rel_friday);
                holder.saturdayLayout = (RelativeLayout) convertView.findViewById(R.id.all_trains_row_rel_saturday);
                holder.arrivalLabelView = (TextView) convertView.findViewById(R.id.all_trains_row_lbl_arrival_time);
                holder.arrivalTimeView = (TextView) convertView.findViewById(R.id.all_trains_row_txt_arrival_time);

                TextView sundayCharView = (TextView) convertView.findViewById(R.id.all_trains_row_txt_sunday);
                TextView mondayCharView = (TextView) convertView.findViewById(R.id.all_trains_row_txt_monday);
                TextView tuesdayCharView = (TextView) convertView.findViewById(R.id.all_trains_row_txt_tuesday);
                TextView wednesdayCharView = (TextView) convertView.findViewById(R.id.all_trains_row_txt_wednesday);
                TextView thursdayCharView = (TextView) convertView.findViewById(R.id.all_trains_row_txt_thursday);
                TextView fridayCharView = (TextView) convertView.findViewById(R.id.all_trains_row_txt_friday);
                TextView saturdayCharView = (TextView) convertView.findViewById(R.id.all_trains_row_txt_saturday);

                convertView.setTag(holder);
            } else {
                // Safe only because every row this adapter hands out was created by the branch
                // above with this holder as its tag.
                holder = (AllTrainsSearchAdapter.ViewHolder) convertView.getTag();
            }

            // The field is shared across binds and keeps only the most recent item, not the one
            // for a given visible row.
            currentTrain = getItem(position);

            String trainNo = currentTrain.train_no.trim();
            String trainName = currentTrain.train_name.trim();
            // After trimming, a blank time such as "   " has length 0 and takes the hide branch
            // below.
            String arrivalTime = currentTrain.train_arrival_time.trim();

            holder.trainNumberView.setText(trainNo);
            holder.trainNameView.setText(trainName);

            // Setting visibility in both branches undoes state left by the row's previous item: a
            // reused row that showed a time would otherwise still show it for a train with none,
            // and one hidden before would stay hidden.
            if (arrivalTime.length() == 0) {
                holder.arrivalLabelView.setVisibility(View.GONE);
                holder.arrivalTimeView.setVisibility(View.GONE);
            } else {
                holder.arrivalLabelView.setVisibility(View.VISIBLE);
                holder.arrivalTimeView.setVisibility(View.VISIBLE);
                // Text is written only in the visible case, so a hidden arrival view may hold
                // stale text that this branch overwrites before it shows again.
                holder.arrivalTimeView.setText(arrivalTime);
            }

            // Each flag is an int; the checks below treat only the value 1 as a running day and
            // every other value, including 0, as not running.
            int isSunday = currentTrain.is_sunday;
            int isMonday = currentTrain.is_monday;
            int isTuesday = currentTrain.is_tuesday;
            int isWednesday = currentTrain.is_wednesday;
            int isThursday = currentTrain.is_thursday;
            int isFriday = currentTrain.is_friday;
            int isSaturday = currentTrain.is_saturday;

            // Both backgrounds are set explicitly for each day because a reused row still carries
            // the previous train's shading; Sunday to Saturday go one-to-one onto the seven cached
            // day layouts, e.g. a train with only is_monday equal to 1 lights just the Monday
            // cell.
            if (isSunday == 1) {
                holder.sundayLayout.setBackgroundResource(R.drawable.days_on_background);
            } else {
                holder.sundayLayout.setBackgroundResource(R.drawable.days_off_background);
            }
            if (isMonday == 1) {
                holder.mondayLayout.setBackgroundResource(R.drawable.days_on_background);
            } else {
                holder.mondayLayout.setBackgroundResource(R.drawable.days_off_background);
            }
            if (isTuesday == 1) {
                holder.tuesdayLayout.setBackgroundResource(R.drawable.days_on_background);
            } else {
                holder.tuesdayLayout.setBackgroundResource(R.drawable.days_off_background);
            }
            if (isWednesday == 1) {
                holder.wednesdayLayout.setBackgroundResource(R.drawable.days_on_background);
            } else {
                holder.wednesdayLayout.setBackgroundResource(R.drawable.days_off_background);
            }
            if (isThursday == 1) {
                holder.thursdayLayout.setBackgroundResource(R.drawable.days_on_background);
            } else {
                holder.thursdayLayout.setBackgroundResource(R.drawable.days_off_background);
            }
            if (isFriday == 1) {
                holder.fridayLayout.setBackgroundResource(R.drawable.days_on_background);
            } else {
                holder.fridayLayout.setBackgroundResource(R.drawable.days_off_background);
            }
            if (isSaturday == 1) {
                holder.saturdayLayout.setBackgroundResource(R.drawable.days_on_background);
            } else {
                holder.saturdayLayout.setBackgroundResource(R.drawable.days_off_background);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    @Override
    public AllTrainsClass getItem(int position) {
        // A position outside 0 to size minus 1 throws IndexOutOfBoundsException; the list view
        // stays below getCount.
        return trains.get(position);
    }

    /**
     * Holds the views each bind changes, looked up once per inflated row: seven day-cell layouts
     * plus the arrival label and value text views.
     */
    public class ViewHolder {
        public TextView trainNumberView;
        public TextView trainNameView;
        public RelativeLayout sundayLayout;
        public RelativeLayout mondayLayout;
        public RelativeLayout tuesdayLayout;
        public RelativeLayout wednesdayLayout;
        public RelativeLayout thursdayLayout;
        public RelativeLayout fridayLayout;
        public RelativeLayout saturdayLayout;
        public TextView arrivalLabelView;
        public TextView arrivalTimeView;
    }
}
