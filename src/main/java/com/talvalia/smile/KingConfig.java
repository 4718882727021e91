package com.talvalia.smile;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide state shared by the base classes: the started activities by class name, the one in
 * front, and the photos picked last.
 */
public class KingConfig {
    public static HashMap<String, Activity> activities = new HashMap<>();
    public static Activity currentActivity;
    public static ArrayList<String> mSelectPhoto;
}
