/*
 * Maps each mipmap image in the sport module, such as launcher icons, avatars, share backgrounds
 * and sport screen pictures, to a fixed integer ID that other code reads by field name.
 */
package com.transsion.module.sport;

/**
 * Every field is a static final int with a constant initializer, so Java copies the value into
 * each class that reads it, and changing a number here does not reach classes compiled before the
 * change.
 */
public final class R$mipmap {
    public static final int app_login_remind = 2131689476;
    public static final int banner_logo = 2131689478;
    public static final int bg_process_bg = 2131689479;
    public static final int common_ic_kcal = 2131689480;
    public static final int common_ic_sport_time = 2131689481;
    public static final int common_ic_step = 2131689482;
    public static final int default_avatar_female = 2131689483;
    public static final int default_avatar_male = 2131689484;
    public static final int default_avatar_neutral = 2131689485;
    /**
     * The IDs are not dense: the value jumps from 2131689485 on the line above to 2131689539 here,
     * so no code should walk the range by adding one to an ID.
     */
    public static final int ic_avator_default = 2131689539;
    public static final int ic_camera = 2131689540;
    public static final int ic_exercise_finished = 2131689541;
    public static final int ic_exercise_finished_os_fifteen = 2131689542;
    public static final int ic_exercise_notification = 2131689543;
    public static final int ic_exercise_notification_os_fifteen = 2131689544;
    public static final int ic_health_launch = 2131689545;
    public static final int ic_health_launch_round = 2131689546;
    public static final int ic_weight_notification = 2131689547;
    public static final int ic_weight_notification_os_fifteen = 2131689548;
    public static final int ifit_round_logo = 2131689549;
    public static final int no_network = 2131689552;
    /**
     * The share_bg IDs follow the alphabetical order of the names, not the numeral in them:
     * share_bg_five is 2131689553 and share_bg_one is 2131689555. Adding an index to share_bg_one
     * therefore picks the wrong image, so map an index through an explicit list of these fields.
     */
    public static final int share_bg_five = 2131689553;
    public static final int share_bg_four = 2131689554;
    public static final int share_bg_one = 2131689555;
    public static final int share_bg_seven = 2131689556;
    public static final int share_bg_six = 2131689557;
    public static final int share_bg_three = 2131689558;
    public static final int share_bg_two = 2131689559;
    public static final int sport_bg_cycling = 2131689560;
    public static final int sport_bg_empty = 2131689561;
    public static final int sport_bg_gps_status = 2131689562;
    public static final int sport_bg_map_cover = 2131689563;
    public static final int sport_bg_map_cover_share = 2131689564;
    public static final int sport_bg_running = 2131689565;
    public static final int sport_bg_tracker_example = 2131689566;
    public static final int sport_bg_walk = 2131689567;
    public static final int sport_common_share_plate = 2131689568;
    public static final int sport_ic_arr = 2131689569;
    public static final int sport_ic_goal_setting = 2131689570;
    public static final int sport_ic_lock = 2131689571;
    public static final int sport_ic_map = 2131689572;
    public static final int sport_ic_runningman = 2131689573;
    public static final int sport_ic_setting = 2131689574;
    public static final int sport_logo_google = 2131689575;
    public static final int sport_start_btn = 2131689576;
    public static final int sport_watch_home_data_bg = 2131689577;
    public static final int start_ride = 2131689578;
    public static final int start_run = 2131689579;
    public static final int start_walk = 2131689580;
    public static final int xn_empty_country = 2131689583;
    public static final int xn_launcher = 2131689584;
    public static final int xn_loading_bg = 2131689585;
    public static final int xn_loading_indicate = 2131689586;

    /**
     * The private constructor keeps the class from being instantiated, since it exists only to
     * hold static constants.
     */
    private R$mipmap() {
    }
}
