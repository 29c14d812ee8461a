package utils;

public class Constants {

    // Chat times are epoch milliseconds, which are the same instant in UTC and in the local zone:
    // the values written (getUtcTime) stay comparable with message times, and the values shown
    // (getLocalTime) are put into a Calendar of the default zone, which does the local conversion.
    public static long getUtcTime(long millis) {
        return millis;
    }

    public static long getLocalTime(long millis) {
        return millis;
    }
}
