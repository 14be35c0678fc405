/*
 * Builds list-view rows for AllTrainsClass items, each showing train number, train name, an
 * optional arrival time and seven day cells shaded on or off. The constructor keeps the caller's
 * list and a LayoutInflater; getCount and getItem index that list. getView inflates all_trains_row
 * only when no recycled row is passed, and caches the views it later updates in a ViewHolder kept
 * as the row's tag. Every bind sets each visibility and background in both branches of its check,
 * because a recycled row still shows whatever the previous train left on it. currentTrain is
 * overwritten with the item last bound.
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

public class AllTrainsAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    private Context context;
    public AllTrainsClass currentTrain;
    /**
     * Replaced by the constructor's list; getCount reads its size, so the list passed in must be
     * non-null.
     */
    public ArrayList<AllTrainsClass> trains = new ArrayList<AllTrainsClass>();

    public AllTrainsAdapter(Context cntxt, int typeShow, ArrayList<AllTrainsClass> trainsList) {
        try {
            context = cntxt;
            // The reference is kept, not a copy, so the adapter always reflects the caller's
            // current list contents after a data-change notification.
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
            ViewHolder holder;
            // Only a brand-new row needs inflating and the view lookups below; a recycled row
            // already carries its holder in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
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
                // The tag is always a ViewHolder here, because only the branch above creates rows
                // and it always sets one.
                holder = (ViewHolder) convertView.getTag();
            }

            // currentTrain ends up holding the last item bound, which during scrolling need not be
            // any particular visible row.
            currentTrain = getItem(position);

            String trainNo = currentTrain.train_no.trim();
            String trainName = currentTrain.train_name.trim();
            // Trimming makes a time made only of spaces count as empty below, e.g. "  " becomes ""
            // and both arrival views are hidden.
            String arrivalTime = currentTrain.train_arrival_time.trim();

            holder.trainNumberView.setText(trainNo);
            holder.trainNameView.setText(trainName);

            // Both branches set visibility so a reused row matches its new train: a row that
            // showed an arrival of "10:30" and is rebound to a train with an empty time would
            // otherwise keep the old label and value on screen.
            if (arrivalTime.length() == 0) {
                holder.arrivalLabelView.setVisibility(View.GONE);
                holder.arrivalTimeView.setVisibility(View.GONE);
            } else {
                holder.arrivalLabelView.setVisibility(View.VISIBLE);
                holder.arrivalTimeView.setVisibility(View.VISIBLE);
                // The text is set only when shown, so a hidden arrival view may still carry old
                // text until it is made visible again.
                holder.arrivalTimeView.setText(arrivalTime);
            }

            // Day flags are ints, and only exactly 1 counts as running: 0, and any other value
            // such as 2 or -1, get the off background.
            int isSunday = currentTrain.is_sunday;
            int isMonday = currentTrain.is_monday;
            int isTuesday = currentTrain.is_tuesday;
            int isWednesday = currentTrain.is_wednesday;
            int isThursday = currentTrain.is_thursday;
            int isFriday = currentTrain.is_friday;
            int isSaturday = currentTrain.is_saturday;

            // Every day sets a background in both branches so a recycled row never keeps the
            // previous train's shading; the seven checks map Sunday through Saturday one-to-one
            // onto the seven cached day layouts.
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
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus 1; the list view
        // only requests positions below getCount.
        return trains.get(position);
    }

    /**
     * Caches the views that each bind updates, so reusing a row skips the lookups: the seven
     * RelativeLayouts are the day cells and the last two are the arrival label and value.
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
