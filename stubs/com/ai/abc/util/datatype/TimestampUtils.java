// Stand-in for the date helper of the maker's shared utility library, which is not published: only what this service calls.
package com.ai.abc.util.datatype;

import java.sql.Timestamp;

public class TimestampUtils {

    /** Reads "yyyy-MM-dd HH:mm:ss". */
    public static Timestamp dateTimeStringToTimestamp(String dateTime) {
        return Timestamp.valueOf(dateTime);
    }
}
