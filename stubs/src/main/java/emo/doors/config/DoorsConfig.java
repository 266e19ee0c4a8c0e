// Stand-in for the document engine: doors config, kept to the members the app calls.
package emo.doors.config;

public class DoorsConfig {
    public static Object getCurrentSetting() { return null; }
}
