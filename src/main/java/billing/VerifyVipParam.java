/*
 * Request parameters for verifying a purchase: a data holder with public string fields and
 * value-based equals, hashCode and toString. The main constructor sets only osType, derived from
 * the mask, and leaves every other field null. The no-argument constructor passes mask 2047, which
 * has bit 0x80 set, so osType becomes "1".
 */
package billing;

import com.music.player.VsCommunity.entity.BaseRequestParam;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyVipParam extends BaseRequestParam {
    public String channelName = null;
    public String lang;
    public String orderId = null;
    public String osType;
    public String pkgName = null;
    public String productId = null;
    public String purchaseTime = null;
    public String purchaseToken = null;
    public String uuId = null;
    public String versionCode;
    public String versionName;

    public VerifyVipParam(String orderId, String productId, String purchaseTime, String purchaseToken, String pkgName, String uuId, String channelName, String requestedOsType, String versionName, String versionCode, String lang, int mask) {
        // The arguments are not stored; osType is "1" only when bit 0x80 of the mask is set.
        String osType = null;
        if ((mask & 128) != 0) {
            osType = "1";
        }
        // A mask without bit 0x80 leaves osType null, and this check then throws.
        Intrinsics.checkNotNullParameter(osType, "osType");
        this.osType = osType;
        this.versionName = null;
        this.versionCode = null;
        this.lang = null;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerifyVipParam)) {
            return false;
        }
        VerifyVipParam verifyVipParam = (VerifyVipParam) obj;
        // All eleven fields are compared, and areEqual treats two nulls as equal.
        return Intrinsics.areEqual(this.orderId, verifyVipParam.orderId) && Intrinsics.areEqual(this.productId, verifyVipParam.productId) && Intrinsics.areEqual(this.purchaseTime, verifyVipParam.purchaseTime) && Intrinsics.areEqual(this.purchaseToken, verifyVipParam.purchaseToken) && Intrinsics.areEqual(this.pkgName, verifyVipParam.pkgName) && Intrinsics.areEqual(this.uuId, verifyVipParam.uuId) && Intrinsics.areEqual(this.channelName, verifyVipParam.channelName) && Intrinsics.areEqual(this.osType, verifyVipParam.osType) && Intrinsics.areEqual(this.versionName, verifyVipParam.versionName) && Intrinsics.areEqual(this.versionCode, verifyVipParam.versionCode) && Intrinsics.areEqual(this.lang, verifyVipParam.lang);
    }

    public int hashCode() {
        String order = this.orderId;
        int i = 0;
        // Uses the usual 31-multiplier hash over the fields in the same order that equals compares
        // them, with null fields counting as 0.
        int hashCode = (((((((((((order == null ? 0 : order.hashCode()) * 31) + (this.productId == null ? 0 : this.productId.hashCode())) * 31) + (this.purchaseTime == null ? 0 : this.purchaseTime.hashCode())) * 31) + (this.purchaseToken == null ? 0 : this.purchaseToken.hashCode())) * 31) + (this.pkgName == null ? 0 : this.pkgName.hashCode())) * 31) + (this.uuId == null ? 0 : this.uuId.hashCode())) * 31;
        String channel = this.channelName;
        // osType is hashed with no null check, so a null stored in the public field makes hashCode
        // throw.
        int osTypeHash = (((hashCode + (channel == null ? 0 : channel.hashCode())) * 31) + this.osType.hashCode()) * 31;
        String version = this.versionName;
        int hashCode2 = (osTypeHash + (version == null ? 0 : version.hashCode())) * 31;
        String code = this.versionCode;
        int hashCode3 = (hashCode2 + (code == null ? 0 : code.hashCode())) * 31;
        String language = this.lang;
        if (language != null) {
            i = language.hashCode();
        }
        return hashCode3 + i;
    }

    public String toString() {
        // Fields print in the equals order, and null fields print as "null".
        StringBuilder sb = new StringBuilder("VerifyVIParam(orderId=");
        sb.append((Object) this.orderId);
        sb.append(", productId=");
        sb.append((Object) this.productId);
        sb.append(", purchaseTime=");
        sb.append((Object) this.purchaseTime);
        sb.append(", purchaseToken=");
        sb.append((Object) this.purchaseToken);
        sb.append(", pkgName=");
        sb.append((Object) this.pkgName);
        sb.append(", uuId=");
        sb.append((Object) this.uuId);
        sb.append(", channelName=");
        sb.append((Object) this.channelName);
        sb.append(", osType=");
        sb.append(this.osType);
        sb.append(", versionName=");
        sb.append((Object) this.versionName);
        sb.append(", versionCode=");
        sb.append((Object) this.versionCode);
        sb.append(", lang=");
        return sb.append(this.lang).append(')').toString();
    }

    public VerifyVipParam() {
        // All arguments are null; only the mask 2047 affects the result.
        this(null, null, null, null, null, null, null, null, null, null, null, 2047);
    }
}
