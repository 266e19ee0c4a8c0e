package emo.main.registration;

import android.content.Context;

import emo.main.SystemConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The trial check: how many days are left until the trial's end date, SystemConfig.END_DATE.
 */
public class Registration {

    private static final long DAY = 24L * 60 * 60 * 1000;

    public Registration(Context context) {
    }

    /**
     * Whole days from today to the end date: 0 on the end date itself, negative after it. An end
     * date that can't be read counts as expired.
     */
    public int getRemaindays() {
        Date end;
        try {
            end = new SimpleDateFormat("yyyy-MM-dd").parse(SystemConfig.END_DATE);
        } catch (ParseException e) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Rounded, so a daylight saving hour between the two midnights doesn't cost a day.
        return (int) Math.round((end.getTime() - today.getTimeInMillis()) / (double) DAY);
    }
}
