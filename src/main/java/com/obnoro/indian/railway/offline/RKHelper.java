/*
 * Holds process-wide static state that the screens share: the chosen stations and trains, search
 * parameters, result lists for fare, seat, live-status and offline train lookups, database file
 * names, ad unit ids and display strings. Every field is static, so a value written by one screen
 * stays visible to every other screen until it is overwritten or the process ends. The helpline
 * screen reads the clean-coach strings and the interstitial ad id from here.
 */
package com.obnoro.indian.railway.offline;

import android.app.Application;

import com.obnoro.indian.railway.offline.classes.AllDestinationStationsClass;
import com.obnoro.indian.railway.offline.classes.AllSourceStationsClass;
import com.obnoro.indian.railway.offline.classes.AllTrainsClass;
import com.obnoro.indian.railway.offline.classes.OfflineTrainsClass;
import com.obnoro.indian.railway.offline.classes.SeatSearchData;
import com.obnoro.indian.railway.offline.classes.TrainFareData;
import com.obnoro.indian.railway.offline.classes.TrainLiveStatusData;

import java.util.ArrayList;

public class RKHelper extends Application {

    public static boolean is_ad_closed;
    public static boolean station_show_back_ad;

    public static String source_station_name;
    public static String destination_station_name;

    /**
     * Both station ids start at 0 until a screen assigns a selection.
     */
    public static int source_station_id= 0;
    public static int destination_station_id=0;

    public static String in_app_base_key,in_app_merchant_id,in_app_item_sku;

    /**
     * var_date and var_date_of_journey hold the same "/date/" segment, so either one produces
     * identical path text.
     */
    public static String var_train="/train/",var_date="/date/",var_pnr="/pnr/";
    public static String var_source="/source/",var_destination="/dest/",var_age="/age/",var_quota="/quota/",var_date_of_journey="/date/";
    public static String var_pref="/pref/";
    public static String var_station="/station/",var_hours="/hours/",var_name="/name/",var_trains="/trains/";
    public static String var_class="/class/";
    public static String var_code="/code/";

    /**
     * The key value already carries its own "/apikey/" segment, so it is appended as a whole path
     * piece rather than after a separate prefix.
     */
    public static String API_Key ="/apikey/YOUR_API_KEY";
    public static String rail_host_url ="http://api.railwayapi.com/v2/";

    public static String fare_inquiry_url =RKHelper.rail_host_url+"fare";
    public static String live_status_url =RKHelper.rail_host_url+"live";
    public static String pnr_status_url =RKHelper.rail_host_url+"pnr-status";
    public static String seat_availability_url =RKHelper.rail_host_url+"check-seat";

    public static String train_name="";
    public static String train_name_for_route="";
    public static String livestatus_train_number="";
    public static String livestatus_train_name="";
    public static String livestatus_date_of_journey="";
    public static String pnr_number="";
    public static String fare_train_number="",fare_train_name="",fare_source_station="",fare_destination_station="",fare_age="",fare_class="",fare_quota="",fare_quota_fullname="",fare_date_of_journey="";

    public static String seatavailability_train="";
    public static String seatavailability_train_number="",seatavailability_train_source_station="",seatavailability_train_destination_station="",seatavailability_source_station="",seatavailability_destination_station="",seatavailability_source_station_full="",seatavailability_destination_station_full="",seatavailability_date="",seatavailability_class="",seatavailability_quota="",seatavailability_class_fullname="",seatavailability_quota_fullname="";

    /**
     * Each list is created once per process and shared between screens, so entries pile up across
     * searches unless a caller clears the list before refilling it.
     */
    public static ArrayList<TrainFareData> array_train_fare=new ArrayList<>();
    public static ArrayList<SeatSearchData> array_seat_search=new ArrayList<>();
    public static ArrayList<TrainLiveStatusData> array_train_live_status =new ArrayList<>();

    public static ArrayList<OfflineTrainsClass> array_offline_trains_list =new ArrayList<>();

    public static ArrayList<AllTrainsClass> array_all_trains_offline =new ArrayList<>();
    public static ArrayList<AllSourceStationsClass> array_source_stations_offline =new ArrayList<>();
    public static ArrayList<AllDestinationStationsClass> array_destination_stations_offline =new ArrayList<>();

    /**
     * TRAINS_DB_NAME and ALL_TRAINS_DB_NAME name the same file, so both refer to one database.
     */
    public static String TRAINS_DB_NAME = "rk_railway_info_16.db";
    public static String ALL_TRAINS_DB_NAME = "rk_railway_info_16.db";
    public static String FAVOURITE_DB_NAME = "favourite_data_1.db";

    public static int selected_train_station_id=0;
    public static int selected_train_row_id=0;
    public static String selected_train_name;
    public static String selected_train_no;
    public static String selected_station_name;

    public static int train_id=0;

    /**
     * The ad ids stay null until something assigns them. The helpline screen passes
     * ad_mob_interstitial_ad_id straight to its interstitial.
     */
    public static String ad_mob_pub_id;
    public static String ad_mob_app_id;
    public static String ad_mob_banner_id;
    public static String ad_mob_interstitial_ad_id;
    public static String ad_mob_native_ad_id;
    public static String ad_mob_banner_rect_id;

    public static final String privacy_policy_url = "https://privacy-policy.example/home";
    public static String rate_url="https://play.google.com/store/apps/details?id=";
    public static String more_url="https://play.google.com/store/apps/developer?id=Example+Developer";

    public static String rate_dialog_title="Rate App";
    public static String rate_dialog_message="If you enjoy this app, would you mind taking a moment to rate it?\nThanks for your support!";
    public static String rate_dialog_ok="Rate Us";
    public static String rate_dialog_no="No, Thanks";
    /**
     * The clean-coach texts are separate literals. clean_my_coach repeats both the number and the
     * body text, so changing clean_my_coach_sms_number or clean_my_coach_sms_body alone leaves the
     * shown instructions out of step with what is actually sent.
     */
    public static String clean_my_coach_sms_number="58888";
    public static String clean_my_coach_sms_body="SMS Clean <Space> <PNR Number>";
    public static String clean_my_coach="For Clean My Coach\nSMS Clean <Space> <PNR Number> to 58888";
}
