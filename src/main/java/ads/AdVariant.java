/*
 * Maps an integer type to a fixed triple of strings that is chosen once in the constructor. Types
 * 0, 1, 2 and 3 have their own cases, and any other value gets the same strings as type 0. Each
 * getter switches on type, but every branch returns the same field. getMaxShows, getInterval and
 * getFirstClickMode just return primary, secondary and tertiary.
 */
package ads;

public final class AdVariant {

    public final int type;

    public final String primary;

    public final String secondary;

    public final String tertiary;

    public AdVariant(int type) {
        this.type = type;
        // Every path must assign all three final fields, as Java requires before the constructor
        // ends. For example, type 7 falls to default and gets the same strings as type 0.
        switch (type) {
            case 1:
                primary = "";
                secondary = "";
                tertiary = "5";
                break;
            case 2:
                primary = "1";
                secondary = "";
                tertiary = "2";
                break;
            case 3:
                primary = "";
                secondary = "";
                tertiary = "";
                break;
            case 0:
                primary = "";
                secondary = "";
                tertiary = "3";
                break;
            default:
                primary = "";
                secondary = "";
                tertiary = "3";
                break;
        }
    }

    /**
     * Every case returns the same field, so the result never depends on type.
     */
    public final String getPrimary() {
        switch (type) {
            case 1:
                return primary;
            case 2:
                return primary;
            case 3:
                return primary;
            case 0:
                return primary;
            default:
                return primary;
        }
    }

    public final String getSecondary() {
        switch (type) {
            case 1:
                return secondary;
            case 2:
                return secondary;
            case 3:
                return secondary;
            case 0:
                return secondary;
            default:
                return secondary;
        }
    }

    public final String getTertiary() {
        switch (type) {
            case 1:
                return tertiary;
            case 2:
                return tertiary;
            case 3:
                return tertiary;
            case 0:
                return tertiary;
            default:
                return tertiary;
        }
    }

    // The names the home-tab interstitial and AdLauncher read this triple under.
    public final String getMaxShows() {
        return getPrimary();
    }

    public final String getInterval() {
        return getSecondary();
    }

    public final String getFirstClickMode() {
        return getTertiary();
    }
}
