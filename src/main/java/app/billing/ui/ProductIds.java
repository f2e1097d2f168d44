/*
 * Holds the product id strings that BillingManager registers; each "Alt" field has the same value
 * as its base field, and ids containing "permanent" are handled as one-time purchases, the rest as
 * subscriptions.
 */
package app.billing.ui;

public class ProductIds {
    //永久会员
    public static String permanentMember9 = "music.player.permanent.member.9.99";
    public static String permanentMember9Alt = "music.player.permanent.member.9.99";
    //月订阅
    public static String monthlyMember7 = "music.player.month.7.99";
    //VIP页默认的月订阅(三天试用)和周订阅
    public static String SKU_CURRENT_01 = "music.player.month.4.99_3";
    public static String SKU_CURRENT_02 = "music.player.week.1.99";
    //永久会员
    public static String permanentMember19 = "music.player.permanent.member.19.99";
    public static String permanentMember19Alt = "music.player.permanent.member.19.99";
    //商品id
    public static String emptyId = "";
}
