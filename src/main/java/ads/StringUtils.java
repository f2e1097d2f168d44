package ads;

public class StringUtils {
    /**
     * Returns "" for null or "", and otherwise str unchanged, including whitespace-only input.
     * str2 and str3 do not affect the result.
     */
    public static String orEmptyIfBlank(String str,String str2,String str3) {
        return str == null||str.equals("")?"":str;
    }
}
