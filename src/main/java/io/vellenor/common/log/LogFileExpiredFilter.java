package io.vellenor.common.log;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Accepts file names that sort before "<cutoff date>_0.log", meaning files dated earlier than the
 * cutoff day. Files from the cutoff day itself, such as "_001.log", sort after "_0.log" and are
 * kept.
 */
class LogFileExpiredFilter implements FilenameFilter {

    private String mExpiredFileName = null;

    /**
     * Constructor. Equivalent to LogFileExpiredFilter(new Date(), 7).
     */
    public LogFileExpiredFilter() {
        this(new Date(), 7);
    }

    /**
     * Constructor. Equivalent to LogFileExpiredFilter(new Date(), expiredDays).
     *
     * @param expiredDays The days in which the file is considered to have expired.
     */
    public LogFileExpiredFilter(int expiredDays) {
        this(new Date(), expiredDays);
    }

    /**
     * Constructor.
     *
     * @param now         The date of now.
     * @param expiredDays The days in which the file is considered to have expired.
     */
    public LogFileExpiredFilter(Date now, int expiredDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);

        // Non-positive day counts fall back to 7. For example, with now on the 10th and 7 days,
        // files from the 2nd and earlier are accepted.
        expiredDays = (expiredDays <= 0) ? 7 : expiredDays;
        calendar.add(Calendar.DATE, expiredDays * (-1));

        Date expiredDate = calendar.getTime();

        String dateStr = (new SimpleDateFormat("yyyyMMdd")).format(expiredDate);
        mExpiredFileName = dateStr + "_0.log";
    }

    /**
     * Tests whether or not the specified abstract pathname should be included in a pathname list.
     *
     * @param dir  The directory in which the file was found.
     * @param name The name of the file.
     * @return True if and only if the name should be included in the file list; otherwise, false.
     */
    @Override
    public boolean accept(File dir, String name) {
        // A plain string comparison is enough because the yyyyMMdd prefix sorts in the same order
        // as the dates.
        return name.compareToIgnoreCase(mExpiredFileName) < 0;
    }
}
