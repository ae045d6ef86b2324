// Stand-in for NepaliDeveloperUtils' NepaliDate: converts a Gregorian date (its calendar day in the
// device's time zone) to Bikram Sambat from a table of BS month lengths for BS 2074 to 2083
// (1 Baishakh 2074 is 14 April 2017); dates outside the table are refused. Months count from 0
// (Baishakh) in getMonth() and getMonthString(int) alike.
package np.com.nirab.nepalideveloperutils.BSCalender;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class NepaliDate {

    private static final int FIRST_YEAR = 2074;
    private static final int[][] MONTH_DAYS = {
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2074
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2075
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, // 2076
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2077
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2078
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2079
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, // 2080
            {31, 31, 32, 32, 31, 30, 30, 30, 29, 30, 30, 30}, // 2081
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30}, // 2082
            {31, 31, 32, 31, 31, 30, 30, 30, 29, 30, 30, 30}, // 2083
    };
    private static final String[] MONTHS = {"Baishakh", "Jestha", "Asar", "Shrawan", "Bhadau", "Aswin",
            "Kartik", "Mansir", "Poush", "Magh", "Falgun", "Chaitra"};

    private int year;
    private int month;
    private int dayOfMonth;

    public NepaliDate(Context context, Date date) {
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        long days = epochDay(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
                - epochDay(2017, Calendar.APRIL, 14);
        for (int y = 0; y < MONTH_DAYS.length && days >= 0; y++) {
            for (int m = 0; m < 12; m++) {
                if (days < MONTH_DAYS[y][m]) {
                    year = FIRST_YEAR + y;
                    month = m;
                    dayOfMonth = (int) days + 1;
                    return;
                }
                days -= MONTH_DAYS[y][m];
            }
        }
        throw new IllegalArgumentException("No Bikram Sambat table for " + date);
    }

    private static long epochDay(int year, int month, int day) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(year, month, day);
        return utc.getTimeInMillis() / (24L * 60 * 60 * 1000);
    }

    public int getYear() {
        return year;
    }

    /** The month, 0 (Baishakh) to 11 (Chaitra). */
    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    /** The name of month 0 (Baishakh) to 11 (Chaitra), as getMonth() counts. */
    public String getMonthString(int month) {
        return MONTHS[month];
    }
}
