package app.billing.ui;

/**
 * Each Alt field holds the same id as its primary, so BillingManager's product list carries both
 * permanent ids twice.
 */
public class ProductIds {
    //永久会员
    public static String permanentMember9 = "music.player.permanent.member.9.99";
    public static String permanentMember9Alt = "music.player.permanent.member.9.99";
    //月订阅
    public static String monthlyMember7 = "music.player.month.7.99";
    //永久会员
    public static String permanentMember19 = "music.player.permanent.member.19.99";
    public static String permanentMember19Alt = "music.player.permanent.member.19.99";
    //商品id
    public static String emptyId = "";
}
