package ads;

public class StringUtils {
    /**
     * Returns "" for null or "", and otherwise text unchanged, including whitespace-only input.
     * network and source do not affect the result.
     */
    public static String orEmptyIfBlank(String text,String network,String source) {
        return text == null||text.equals("")?"":text;
    }
}
