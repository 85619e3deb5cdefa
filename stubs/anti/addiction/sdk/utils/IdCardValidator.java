// Stand-in for the anti-addiction SDK's ID-card check (anti.addiction.sdk.utils.IdCardValidator):
// an 18-character resident ID number (GB 11643): 17 digits, a real birth date not in the future,
// and the ISO 7064 MOD 11-2 check character.
package anti.addiction.sdk.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private IdCardValidator() {
    }

    /** @return null when the number is valid, else the message to show */
    public static String validate(String id) throws ParseException {
        if (id == null || !id.toUpperCase(Locale.ROOT).matches("\\d{17}[\\dX]")) {
            return "身份证号码应为18位，末位可为X";
        }
        Date birth = birthDate(id);
        if (birth == null || birth.after(new Date())) {
            return "身份证号码中的出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
            return "身份证号码校验位错误";
        }
        return null;
    }

    /** Whether the holder of a valid ID number is 18 or older today. */
    public static boolean isAdult(String id) {
        Calendar eighteen = Calendar.getInstance();
        eighteen.setTime(birthDate(id));
        eighteen.add(Calendar.YEAR, 18);
        return !eighteen.after(Calendar.getInstance());
    }

    private static Date birthDate(String id) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        return format.parse(id.substring(6, 14), new ParsePosition(0));
    }
}
