/*
 * Value holder for a category entry: image and icon resource ids, a display name, a type code and
 * a mutable item count. Equality, hash and text form all use the same five fields.
 */
package app.adapter;

import java.util.Objects;

public final class MainTypeInfo {
    public final int resImage;
    /**
     * The only mutable field; because it takes part in equals and hashCode, changing it changes
     * both.
     */
    public int count;
    public final int resIcon;
    public final String resName;
    public final int type;

    public MainTypeInfo(int resImage, int count, int resIcon, String resName, int type) {
        this.resImage = resImage;
        this.count = count;
        this.resIcon = resIcon;
        this.resName = resName;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MainTypeInfo)) return false;
        MainTypeInfo that = (MainTypeInfo) other;
        return resImage == that.resImage &&
                count == that.count &&
                resIcon == that.resIcon &&
                Objects.equals(resName, that.resName) &&
                type == that.type;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash; for example resImage 1, count 2, resIcon 3, a null
        // name and type 4 give 1, 33, 1026, 31806 and then 985990.
        int result = resImage;
        result = 31 * result + count;
        result = 31 * result + resIcon;
        result = 31 * result + (resName != null ? resName.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        return "MainTypeInfo(resImage=" + resImage +
                ", count=" + count +
                ", resIcon=" + resIcon +
                ", resName=" + resName +
                ", type=" + type + ")";
    }
}
