/*
 * Static lists of ad unit id strings, one list per placement, shared across the whole process.
 * Most names match a boolean switch in RemoteConfig. Nothing in this class fills or reads the
 * lists, so they start empty. Code that adds to them changes what every other reader sees.
 */
package com.garrorel.callsanta.prankcall.CallApiAds;

import java.util.ArrayList;

public class CommonAdsApi {
    public static ArrayList<String> banner_splash = new ArrayList<>();
    public static ArrayList<String> open_splash = new ArrayList<>();
    public static ArrayList<String> inter_splash = new ArrayList<>();

    public static ArrayList<String> native_language = new ArrayList<>();
    public static ArrayList<String> native_per = new ArrayList<>();
    public static ArrayList<String> native_intro = new ArrayList<>();


    public static ArrayList<String> inter_intro = new ArrayList<>();

    /**
     * Each list is an ArrayList created once and never replaced here, so readers can hold a
     * reference and still see later additions.
     */
    public static ArrayList<String> banner_all = new ArrayList<>();
    public static ArrayList<String> native_home = new ArrayList<>();
    public static ArrayList<String> inter_function = new ArrayList<>();
    public static ArrayList<String> inter_video = new ArrayList<>();
    public static ArrayList<String> inter_call = new ArrayList<>();
    public static ArrayList<String> inter_end = new ArrayList<>();
    public static ArrayList<String> native_end = new ArrayList<>();
    public static ArrayList<String> collapse_message = new ArrayList<>();
    public static ArrayList<String> inter_back = new ArrayList<>();
    /**
     * listResume and listDriveID have no switch of the same name in RemoteConfig.
     */
    public static ArrayList<String> listResume = new ArrayList<>();
    public static ArrayList<String> listDriveID = new ArrayList<>();
    public static ArrayList<String> native_wb = new ArrayList<>();
}
