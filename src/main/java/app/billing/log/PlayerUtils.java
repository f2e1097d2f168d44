/*
 * Static helpers for billing, playback, hashing and formatting. toProductInfo turns a Play Billing
 * ProductDetails into the app's own product model, reading ISO-8601 billing periods through
 * unitFromCode and periodToDays. startPlayerService and sendWidgetBroadcast route an action string
 * to AudioPlayerService, to a default EventBus post, or to a broadcast for each widget type listed
 * in PlayConfig. The other methods stand alone: digests and encodings, time and date formatting,
 * geometry, interpolation, and Rx helpers that subscribe an observer at once when the source is a
 * Supplier.
 */
package app.billing.log;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Base64;

import app.billing.product.IntroPrice;
import app.billing.product.PeriodUnit;

import kotlin.collections.CollectionsKt;

import com.android.billingclient.api.ProductDetails;
import com.music.player.mvvm.ui.provider.PlayWidget1Provider;
import com.music.player.mvvm.ui.provider.PlayWidget2Provider;
import com.music.player.mvvm.ui.provider.PlayWidget3Provider;
import com.music.player.mvvm.ui.provider.PlayWidget4Provider;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import app.datastore.PlayConfig;


import app.event.PlayQueueChangedEvent2;
import event.MusicServiceEvent;



import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;


import app.media.DebugLog;
import app.media.RecordState;

import org.apache.commons.codec.binary.Hex;
import org.greenrobot.eventbus.EventBus;


import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeToObservable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.internal.operators.single.SingleToObservable;
import kotlin.jvm.internal.Intrinsics;


import kotlin.text.StringsKt;

public class PlayerUtils {
    // Reads a period such as "P1Y2M" and returns its length counted in the smallest unit present (at least 1).
    public static final int periodToDays(String str) {
        // Starts at 1, so any malformed period that throws inside the try returns 1.
        int i = 1;
        try {
            // Keeps the text after the leading P; without a P, get(1) throws and 1 is returned.
            String period = (String) StringsKt.split(str, new String[]{"P"}, false, 0).get(1);
            // Each unit is split off in turn, and a missing unit is first prefixed with a zero
            // count ("2M" becomes "0Y2M"), so each split has a number before its letter; "P1Y2M"
            // yields years 1, months 2, weeks 0, days 0.
            List yearParts = StringsKt.split(!StringsKt.contains(period, "Y", false) ? "0Y" + period : period, new String[]{"Y"}, false, 0);
            yearParts.toString();
            int parseInt = Integer.parseInt((String) yearParts.get(0));
            String.valueOf(parseInt);
            String afterYears = (String) yearParts.get(1);
            List monthParts = StringsKt.split(!StringsKt.contains(afterYears, "M", false) ? "0M" + afterYears : afterYears, new String[]{"M"}, false, 0);
            monthParts.toString();
            int parseInt2 = Integer.parseInt((String) monthParts.get(0));
            String.valueOf(parseInt2);
            String afterMonths = (String) monthParts.get(1);
            List weekParts = StringsKt.split(!StringsKt.contains(afterMonths, "W", false) ? "0W" + afterMonths : afterMonths, new String[]{"W"}, false, 0);
            weekParts.toString();
            int parseInt3 = Integer.parseInt((String) weekParts.get(0));
            String.valueOf(parseInt3);
            String afterWeeks = (String) weekParts.get(1);
            List dayParts = StringsKt.split(!StringsKt.contains(afterWeeks, "D", false) ? "0D" + afterWeeks : afterWeeks, new String[]{"D"}, false, 0);
            dayParts.toString();
            int parseInt4 = Integer.parseInt((String) dayParts.get(0));
            String.valueOf(parseInt4);
            int i2;
            // The smallest nonzero unit sets the unit of the result: with days present,
            // "P1Y2M3W4D" gives 365 + 2*30 + 3*7 + 4 = 450 days.
            if (parseInt4 != 0) {
                parseInt2 = parseInt2 * 30 + (parseInt3 * 7 + parseInt4);
                i2 = parseInt * 365;
            } else if (parseInt3 != 0) {
                // With weeks but no days, months count as 4 weeks and years as 52, so "P1M2W"
                // gives 4 + 2 = 6 weeks.
                parseInt2 = parseInt2 * 4 + parseInt3;
                i2 = parseInt * 52;
            } else {
                // With years only, "P2Y" returns 2; a period whose counts are all zero returns 1.
                if (parseInt2 == 0) {
                    if (parseInt != 0) {
                        i = parseInt;
                    }
                    return i;
                }
                // Months are the smallest unit here, so each year counts as 12 months: "P1Y2M"
                // gives 12 + 2 = 14.
                i2 = parseInt * 12;
            }
            i = i2 + parseInt2;
        } catch (Throwable th) {
            // Parse and index failures are swallowed, and i still holds 1 because it is only
            // reassigned after every split succeeds.
            th.getMessage();
        }
        return i;
    }

    public static final PeriodUnit unitFromCode(String str) {
        // Switches on the hash of the code, which for a one-letter string is its char value (68 D,
        // 77 M, 87 W), and confirms each match with equals; any other code, Y included, maps to
        // YEAR.
        int hashCode = str.hashCode();
        if (hashCode != 68) {
            if (hashCode != 77) {
                if (hashCode == 87 && str.equals("W")) {
                    return PeriodUnit.WEEK;
                }
            } else if (str.equals("M")) {
                return PeriodUnit.MONTH;
            }
        } else if (str.equals("D")) {
            return PeriodUnit.DAY;
        }
        return PeriodUnit.YEAR;
    }

    public static final void sendWidgetBroadcast(Context context, String str, Function1<? super Intent, Unit> block) {
        Class cls;
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(str, "doAction");
        PlayConfig playConfig = PlayConfig.INSTANCE;
        // PlayConfig.widgetTypes is read at call time, so only the widget types it currently lists
        // are broadcast to; a repeated type gets one broadcast per entry.
        for (Integer num : PlayConfig.widgetTypes) {
            DebugLog.logDebug("typeInfo", num);
            if (num != null && num.intValue() == 1) {
                // Types 1, 2 and 4 skip the FROM_PROGRESS action, type 3 receives every action,
                // and null or unknown types get nothing.
                cls = str.equals("com.music.player.action.FROM_PROGRESS") ^ true ? PlayWidget1Provider.class : null;
            } else if (num == null || num.intValue() != 2) {
                if (num != null && num.intValue() == 3) {
                    cls = PlayWidget3Provider.class;
                } else {
                    cls = (num != null && num.intValue() == 4 && !str.equals("com.music.player.action.FROM_PROGRESS")) ? PlayWidget4Provider.class : null;
                }
            } else {
                cls = str.equals("com.music.player.action.FROM_PROGRESS") ^ true ? PlayWidget2Provider.class : null;
            }
            if (cls != null) {
                // A fresh explicit Intent is built for each provider, so block runs once per
                // broadcast and its extras do not leak between providers.
                Intent intent = new Intent(context, (Class<?>) cls);
                intent.setAction(str);
                if (block != null) {
                    block.invoke(intent);
                }
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * block and i are ignored, so the broadcasts go out with no extras.
     */
    public static void sendWidgetBroadcastDefault(Context context, String str, Function1 block, int i) {
        sendWidgetBroadcast(context, str, null);
    }

    public static float distance(float f, float f2, float f3, float f4) {
        float f5 = f3 - f;
        float f6 = f4 - f2;
        return (float) Math.hypot(f5, f6);
    }

    /**
     * Returns the MD5 of str, encoded in the charset str2 (UTF-8 when null), as 32 lowercase hex
     * digits.
     */
    public static String md5Hex(String str, String str2) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            if (str2 == null) {
                str2 = "UTF-8";
            }
            messageDigest.update(str.getBytes(str2));
        } catch (NoSuchAlgorithmException unused) {
            System.out.println("NoSuchAlgorithmException caught!");
            // A JVM without MD5 ends the whole process here instead of returning.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset is only printed; update never ran, so the digest returned is that
            // of no input.
            e.printStackTrace();
        }
        byte[] digest = messageDigest.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            int b2 = b & 255;
            // Pads single-digit bytes with a leading 0 so each byte fills two characters; 0x0a
            // becomes "0a".
            if (Integer.toHexString(b2).length() == 1) {
                sb.append("0");
                sb.append(Integer.toHexString(b2));
            } else {
                sb.append(Integer.toHexString(b2));
            }
        }
        return sb.toString();
    }

    public static String formatTime(int i) {
        // Renders milliseconds as minutes:seconds.tenths.
        return formatTimeWithPattern(i, "%02d:%02d.%01d");
    }

    public static String formatTimeWithPattern(int i, String str) {
        long j = (long) i;
        int seconds = i / 1000;
        // Example: 83456 ms gives 83 seconds, so 1 minute, 23 seconds and 456/100 = 4 tenths,
        // printed as "01:23.4"; minutes are not wrapped at 60.
        return String.format(str, Long.valueOf(seconds / 60), Long.valueOf(seconds % 60), Long.valueOf((j - ((j / 1000) * 1000)) / 100));
    }

    /**
     * Builds a US-locale pattern from a date style 0 to 3 (longest to shortest) and a time style 0
     * to 3, where time styles 0 and 1 both add the zone; (3, 3) gives "M/d/yy h:mm a", and any
     * other value throws.
     */
    public static DateFormat getDateTimeFormat(int i, int i2) {
        StringBuilder sb = new StringBuilder();
        if (i == 0) {
            sb.append("EEEE, MMMM d, yyyy");
        } else if (i == 1) {
            sb.append("MMMM d, yyyy");
        } else if (i == 2) {
            sb.append("MMM d, yyyy");
        } else if (i == 3) {
            sb.append("M/d/yy");
        } else {
            throw new IllegalArgumentException("Unknown DateFormat style: " + i);
        }
        sb.append(" ");
        if (i2 == 0 || i2 == 1) {
            sb.append("h:mm:ss a z");
        } else if (i2 == 2) {
            sb.append("h:mm:ss a");
        } else if (i2 == 3) {
            sb.append("h:mm a");
        } else {
            throw new IllegalArgumentException("Unknown DateFormat style: " + i2);
        }
        return new SimpleDateFormat(sb.toString(), Locale.US);
    }

    // Type 1 = MD5 hex, 2 = SHA hex, 3 = Base64, 4 = HMAC-SHA256 hex; the result is padded with "X" or cut to 24 chars.
    public static String hashString(String str, int i, String str2) {
        MessageDigest messageDigest = null;
        String str3 = "";
        if (i == 1) {
            try {
                messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.reset();
                // str2 is used as the charset name for every type.
                messageDigest.update(str.getBytes(str2));
            } catch (NoSuchAlgorithmException unused) {
                System.out.println("NoSuchAlgorithmException caught!");
                System.exit(-1);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            byte[] digest = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                int b2 = b & 255;
                if (Integer.toHexString(b2).length() == 1) {
                    sb.append("0");
                    sb.append(Integer.toHexString(b2));
                } else {
                    sb.append(Integer.toHexString(b2));
                }
            }
            str3 = sb.toString();
        } else if (i == 2) {
            try {
                // The JCA name "SHA" selects SHA-1, whose 20 bytes give 40 hex digits.
                messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.reset();
                messageDigest.update(str.getBytes(str2));
            } catch (NoSuchAlgorithmException unused2) {
                // Unlike type 1, the process exits here without printing a message.
                System.exit(-1);
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
            byte[] digest2 = messageDigest.digest();
            StringBuilder sb2 = new StringBuilder();
            for (byte b3 : digest2) {
                int b4 = b3 & 255;
                if (Integer.toHexString(b4).length() == 1) {
                    sb2.append("0");
                    sb2.append(Integer.toHexString(b4));
                } else {
                    sb2.append(Integer.toHexString(b4));
                }
            }
            str3 = sb2.toString();
        } else if (i == 3) {
            try {
                // Flag 2 is Base64.NO_WRAP, so the encoding has no line breaks; the bytes are then
                // read back with the same charset str2.
                str3 = new String(Base64.encode(str.getBytes(str2), 2), str2);
            } catch (UnsupportedEncodingException e3) {
                e3.printStackTrace();
            }
        } else if (i == 4) {
            Mac mac = null;
            byte[] bArr = null;
            try {
                mac = Mac.getInstance("HMACSHA256");
                // The HMAC key is a fixed string in the code, encoded with str2 like the input.
                byte[] keyBytes = "HMAC_KEY_PLACEHOLDER".getBytes(str2);
                bArr = str.getBytes(str2);
                mac.init(new SecretKeySpec(keyBytes, "HMACSHA256"));
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            // HMAC-SHA256 produces 32 bytes, which hex-encode to 64 characters before the length
            // rule below.
            str3 = new String(new Hex().encode(mac.doFinal(bArr)));
        }
        // Results shorter than 24 characters are padded with X, and an unknown type comes back as
        // 24 X characters; longer ones keep their first and last 12, so a 32-digit MD5 keeps
        // characters 0-11 and 20-31.
        int length = str3.length();
        if (24 > length) {
            while (length < 24) {
                str3 = str3 + "X";
                length++;
            }
        } else if (24 < length) {
            str3 = str3.substring(0, 12) + str3.substring(length - 12);
        }
        return str3;
    }

    /**
     * TO_INIT starts AudioPlayerService, TO_EXIT stops it, and every other action is not sent to
     * the service but posted on the default EventBus wrapped in a MusicServiceEvent.
     */
    public static final void startPlayerService(Context context, String str, Function1<? super Intent, Unit> block) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(str, "action");
        Intent intent = new Intent(context, AudioPlayerService.class);
        intent.setAction(str);
        if (block != null) {
            block.invoke(intent);
        }
        // From API 26 the service is started as a foreground service; any exception while starting
        // it is dropped silently.
        if (Intrinsics.areEqual(str, "com.music.player.action.TO_INIT")) {
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception unused) {
            }
        } else if ("com.music.player.action.TO_EXIT".equals(str)) {
            context.stopService(intent);
        } else {
            PlayConfig playConfig = PlayConfig.INSTANCE;
            // In radio mode, while a recording is running, pause, previous, next and play-state
            // with NORMAL_VALUE false are diverted: a PlayQueueChangedEvent2 carrying only the
            // action string is posted, and no MusicServiceEvent is sent.
            if (PlayConfig.isRadioMode && (Intrinsics.areEqual(str, "com.music.player.action.TO_PAUSE") || ((Intrinsics.areEqual(str, "com.music.player.action.TO_PLAY_STATE") && !intent.getBooleanExtra("NORMAL_VALUE", true)) || Intrinsics.areEqual(str, "com.music.player.action.TO_PREVIOUS") || Intrinsics.areEqual(str, "com.music.player.action.TO_NEXT")))) {
                if (RecordState.isRecording) {
                    EventBus.getDefault().post(new PlayQueueChangedEvent2(str));
                    return;
                }
            }
            // The event carries the whole intent, including any extras added by block.
            EventBus.getDefault().post(new MusicServiceEvent(intent));
        }
    }

    /**
     * block and i are ignored, so the action goes out without extras.
     */
    public static void startPlayerServiceDefault(Context context, String str, Function1 block, int i) {
        startPlayerService(context, str, null);
    }

    /**
     * Returns null when the required offer or pricing data is missing; otherwise subscriptions and
     * one-time products are mapped to the app's ProductDetails.
     */
    public static final app.billing.product.ProductDetails toProductInfo(ProductDetails productDetails) {
        ProductDetails.PricingPhase offerPhase;
        IntroPrice introPrice;
        if (Intrinsics.areEqual(productDetails.getProductType(), "subs")) {
            List<ProductDetails.SubscriptionOfferDetails> list = productDetails.getSubscriptionOfferDetails();
            ProductDetails.SubscriptionOfferDetails offerDetails = null;
            if (list != null) {
                // Only the first subscription offer is used.
                offerDetails = list.get(0);
            }
            if (offerDetails == null) {
                return null;
            }
            List<ProductDetails.PricingPhase> list2 = offerDetails.getPricingPhases().getPricingPhaseList();
            Intrinsics.checkNotNullExpressionValue(list2, "details.pricingPhases.pricingPhaseList");
            // The last pricing phase is read as the regular price and the first as the
            // introductory one; with a single phase both are the same phase, and no intro price is
            // built.
            ProductDetails.PricingPhase basicPhase = (ProductDetails.PricingPhase) (list2.isEmpty() ? null : list2.get(list2.size() - 1));
            if (basicPhase == null || (offerPhase = (ProductDetails.PricingPhase) CollectionsKt.firstOrNull(list2)) == null) {
                return null;
            }
            if (list2.size() != 1) {
                // A first phase priced at zero micros is labelled freeTrial; any other price is
                // labelled offer.
                String str = offerPhase.getPriceAmountMicros() == 0 ? "freeTrial" : "offer";
                String str2 = offerPhase.getFormattedPrice();
                Intrinsics.checkNotNullExpressionValue(str2, "offerPhase.formattedPrice");
                String str3 = offerPhase.getBillingPeriod();
                Intrinsics.checkNotNullExpressionValue(str3, "offerPhase.billingPeriod");
                // The unit comes from the last letter of the billing period and the length from
                // periodToDays, so "P1W" gives WEEK with length 1.
                PeriodUnit unitFromCode = unitFromCode(String.valueOf(StringsKt.last(str3)));
                String str4 = offerPhase.getBillingPeriod();
                Intrinsics.checkNotNullExpressionValue(str4, "offerPhase.billingPeriod");
                introPrice = new IntroPrice(str, str2, offerPhase.getPriceAmountMicros(), offerPhase.getPriceCurrencyCode(), unitFromCode, periodToDays(str4), "");
            } else {
                introPrice = null;
            }
            String str5 = productDetails.getProductId();
            Intrinsics.checkNotNullExpressionValue(str5, "productId");
            String str6 = productDetails.getProductType();
            Intrinsics.checkNotNullExpressionValue(str6, "productType");
            String str7 = offerDetails.getOfferToken();
            Intrinsics.checkNotNullExpressionValue(str7, "details.offerToken");
            String str8 = basicPhase.getFormattedPrice();
            Intrinsics.checkNotNullExpressionValue(str8, "basicPhase.formattedPrice");
            long j = basicPhase.getPriceAmountMicros();
            String str9 = basicPhase.getPriceCurrencyCode();
            Intrinsics.checkNotNullExpressionValue(str9, "basicPhase.priceCurrencyCode");
            String str10 = basicPhase.getBillingPeriod();
            Intrinsics.checkNotNullExpressionValue(str10, "basicPhase.billingPeriod");
            PeriodUnit unitFromCode2 = unitFromCode(String.valueOf(StringsKt.last(str10)));
            String str11 = basicPhase.getBillingPeriod();
            Intrinsics.checkNotNullExpressionValue(str11, "basicPhase.billingPeriod");
            // Subscriptions carry the offer token and an empty description.
            return new app.billing.product.ProductDetails(str5, str6, str7, str8, j, str9, unitFromCode2, periodToDays(str11), "", introPrice);
        }
        ProductDetails.OneTimePurchaseOfferDetails oneTimeDetails = productDetails.getOneTimePurchaseOfferDetails();
        if (oneTimeDetails == null) {
            return null;
        }
        String str12 = productDetails.getProductId();
        Intrinsics.checkNotNullExpressionValue(str12, "productId");
        String str13 = productDetails.getProductType();
        Intrinsics.checkNotNullExpressionValue(str13, "productType");
        String str14 = oneTimeDetails.getFormattedPrice();
        Intrinsics.checkNotNullExpressionValue(str14, "details.formattedPrice");
        long j2 = oneTimeDetails.getPriceAmountMicros();
        String str15 = oneTimeDetails.getPriceCurrencyCode();
        Intrinsics.checkNotNullExpressionValue(str15, "details.priceCurrencyCode");
        String str16 = productDetails.getDescription();
        Intrinsics.checkNotNullExpressionValue(str16, "description");
        // One-time products get no offer token, a fixed DAY unit with length 1, the store
        // description and no intro price.
        return new app.billing.product.ProductDetails(str12, str13, "", str14, j2, str15, PeriodUnit.DAY, 1, str16, null);
    }

    /**
     * When obj is a Supplier, its value is read at once and observer is subscribed here, returning
     * true; otherwise it returns false and the caller must subscribe in the normal way.
     */
    public static <T> boolean tryCompletableSubscribe(Object obj, Function<? super T, ? extends CompletableSource> mapper, CompletableObserver observer) {
        EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
        if (!(obj instanceof Supplier)) {
            return false;
        }
        Supplier supplier = (Supplier) obj;
        CompletableSource completableSource = null;
        try {
            Object obj2 = supplier.get();
            // A null supplied value skips mapper and simply completes the observer.
            if (obj2 != null) {
                // If mapper returns null, requireNonNull throws inside the try and observer
                // receives onError.
                completableSource = (CompletableSource) Objects.requireNonNull(mapper.apply((T) obj2), "The mapper returned a null CompletableSource");
            }
        } catch (Throwable th) {
            // Fatal errors are rethrown; other failures are delivered as onError right after
            // onSubscribe, so the observer still sees onSubscribe first.
            Exceptions.throwIfFatal(th);
            observer.onSubscribe(emptyDisposable);
            observer.onError(th);
            return true;
        }
        if (completableSource == null) {
            observer.onSubscribe(emptyDisposable);
            observer.onComplete();
            return true;
        }
        // The observer is handed to the mapped source, which then drives its own signals.
        completableSource.subscribe(observer);
        return true;
    }

    /**
     * Works like tryCompletableSubscribe, but the mapped Maybe's value is passed to the Observer
     * through MaybeToObservable.
     */
    public static <T, R> boolean tryMaybeSubscribe(Object obj, Function<? super T, ? extends MaybeSource<? extends R>> mapper, Observer<? super R> observer) {
        EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
        if (!(obj instanceof Supplier)) {
            return false;
        }
        Supplier supplier = (Supplier) obj;
        MaybeSource maybeSource = null;
        try {
            Object obj2 = supplier.get();
            if (obj2 != null) {
                maybeSource = (MaybeSource) Objects.requireNonNull(mapper.apply((T) obj2), "The mapper returned a null MaybeSource");
            }
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            observer.onSubscribe(emptyDisposable);
            observer.onError(th);
            return true;
        }
        if (maybeSource == null) {
            observer.onSubscribe(emptyDisposable);
            observer.onComplete();
            return true;
        }
        maybeSource.subscribe(MaybeToObservable.create(observer));
        return true;
    }

    /**
     * Works like tryMaybeSubscribe, but the mapped Single's value is passed to the Observer
     * through SingleToObservable.
     */
    public static <T, R> boolean trySingleSubscribe(Object obj, Function<? super T, ? extends SingleSource<? extends R>> mapper, Observer<? super R> observer) {
        EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
        if (!(obj instanceof Supplier)) {
            return false;
        }
        Supplier supplier = (Supplier) obj;
        SingleSource singleSource = null;
        try {
            Object obj2 = supplier.get();
            if (obj2 != null) {
                singleSource = (SingleSource) Objects.requireNonNull(mapper.apply((T) obj2), "The mapper returned a null SingleSource");
            }
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            observer.onSubscribe(emptyDisposable);
            observer.onError(th);
            return true;
        }
        if (singleSource == null) {
            observer.onSubscribe(emptyDisposable);
            observer.onComplete();
            return true;
        }
        singleSource.subscribe(SingleToObservable.create(observer));
        return true;
    }

    public static float lerp(float f, float f2, float f3) {
        // Linear interpolation from f at f3 = 0 to f2 at f3 = 1: lerp(10, 20, 0.25) = 0.25*20 +
        // 0.75*10 = 12.5; values of f3 outside 0 to 1 extrapolate.
        return f3 * f2 + (1.0f - f3) * f;
    }

    public static final void logMessage(String str, String str2) {
        // Throws only when message is null; otherwise the call has no effect, and str is not
        // checked.
        Intrinsics.checkNotNullParameter(str2, "message");
    }
}
