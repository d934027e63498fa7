package cn.velnetor.volunteer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckCardID {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * An 18-character resident ID: 17 digits whose 7th to 14th are a past birth date (yyyyMMdd),
     * then the check character of the weighted digit sum mod 11.
     */
    public static boolean isIDCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]"))
            return false;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            if (format.parse(id.substring(6, 14)).after(new Date()))
                return false;
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
