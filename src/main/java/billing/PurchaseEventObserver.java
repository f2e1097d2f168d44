/*
 * Turns emitted billing results into listener callbacks and purchase reports, with the
 * constructor's type choosing how each value is read. Type 0 handles a purchase history payload
 * and type 1 a single purchase result. Type 2 handles a list of purchases to consume or confirm,
 * and any other type a single confirmed purchase. Each branch reads its listeners and billing
 * lifecycle from the shared BillingEventHandler at each change, and a null listener simply skips
 * its step. Every report first requires a non-null Analytics instance, then goes to
 * EnjoyStaInternal.
 */
package billing;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.bean.FormatHistory;

import billingdata.PurchaseHistoryPayload;
import billingdata.PurchaseItem;
import billingdata.Resource;

import listeners.PurchaseReportListener;
import listeners.PurchaseResultListener;
import listeners.PurchaseStateListener;

import reporting.Analytics;
import reporting.BillingCallbacks.PurchaseHistoryListener;
import reporting.BillingCallbacks.PurchaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class PurchaseEventObserver implements Observer {
    public final int type;
    public final BillingEventHandler handler;

    public PurchaseEventObserver(BillingEventHandler handler, int type) {
        this.type = type;
        this.handler = handler;
    }

    /**
     * obj must be a Resource, and its data must match the type. Type 0 expects a
     * PurchaseHistoryPayload, type 2 a List of Purchase, and the other types a single Purchase; a
     * mismatch throws ClassCastException.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            // History branch: it acts only on success with a non-empty records list, and a failure
            // or an empty list produces no callback at all.
            case 0: {
                BillingEventHandler handler = this.handler;
                Resource resource = (Resource) obj;
                if (resource.success) {
                    PurchaseHistoryPayload data = (PurchaseHistoryPayload) resource.data;
                    List<PurchaseHistoryRecord> list = data.records;
                    if (list != null && !list.isEmpty()) {
                        // Maps each known item's purchaseToken to its orderId so records can
                        // recover their order id. For example, an item with token t1 and order o1
                        // gives o1 to a record whose a() returns t1, while a record returning t2
                        // gets a null orderId.
                        HashMap map = new HashMap();
                        List<PurchaseItem> items = data.items;
                        if (items != null) {
                            for (PurchaseItem item : items) {
                                item.toString();
                                map.put(item.purchaseToken, item.orderId);
                            }
                        }
                        ArrayList purchaseItemList = new ArrayList(data.records.size());
                        for (PurchaseHistoryRecord record : data.records) {
                            record.toString();
                            Object mappedOrderId = null;
                            if (map.containsKey(record.a())) {
                                mappedOrderId = map.get(record.a());
                            }
                            purchaseItemList.add(new PurchaseItem(record.c.optString("productId"), record.a(), record.c.optLong("purchaseTime"), (String) mappedOrderId));
                        }
                        // The history is sent only when a report listener exists. The cast
                        // requires that listener to be a PurchaseHistoryListener, and
                        // requireNonNull throws before reporting if Analytics has no instance. The
                        // list is then passed on with the account id and false.
                        PurchaseReportListener purchaseReportListener = handler.reportListener;
                        if (purchaseReportListener != null) {
                            String accountId = data.accountId;
                            PurchaseHistoryListener purchaseHistoryListener = (PurchaseHistoryListener) purchaseReportListener;
                            ArrayList<FormatHistory> historyList = new ArrayList<>();
                            for (PurchaseItem item : (ArrayList<PurchaseItem>) purchaseItemList) {
                                historyList.add(new FormatHistory(item.productId, item.purchaseToken, item.purchaseTime, item.orderId));
                            }
                            Objects.requireNonNull(Analytics.getInstance());
                            EnjoyStaInternal.getInstance().eventReportPurchaseHistory(historyList, accountId, false);
                            break;
                        }
                    }
                }
                break;
            }
            // Single purchase result: a report is made only on success with non-null data, and
            // nothing is reported on failure.
            case 1: {
                BillingEventHandler handler2 = this.handler;
                Resource resource2 = (Resource) obj;

                if (resource2.success) {

                    Object purchase = resource2.data;

                    if (purchase != null) {
                        PurchaseResultListener purchaseResultListener = handler2.resultListener;
                        if (purchaseResultListener != null) {
                            ((Purchase) purchase).e();
                            ((Purchase) resource2.data).d();
                            ((Purchase) resource2.data).c();
                            ((Purchase) resource2.data).a();
                            PurchaseListener purchaseListener = (PurchaseListener) purchaseResultListener;
                        }

                        // eventReportPurchase takes orderId first, then productId, purchaseTime
                        // and purchaseToken, which differs from the order in which the locals are
                        // read.
                        PurchaseReportListener purchaseReportListener = handler2.reportListener;
                        if (purchaseReportListener != null) {
                            String productId = ((Purchase) resource2.data).e();
                            String purchaseToken = ((Purchase) resource2.data).d();
                            long purchaseTime = ((Purchase) resource2.data).c();
                            String orderId = ((Purchase) resource2.data).a();
                            PurchaseHistoryListener purchaseHistoryListener = (PurchaseHistoryListener) purchaseReportListener;
                            Objects.requireNonNull(Analytics.getInstance());
                            EnjoyStaInternal.getInstance().eventReportPurchase(orderId, productId, purchaseTime, purchaseToken);
                        }
                    } else {
                        PurchaseResultListener purchaseResultListener2 = handler2.resultListener;
                        if (purchaseResultListener2 != null) {
                            PurchaseListener purchaseListener2 = (PurchaseListener) purchaseResultListener2;
                        }
                    }
                } else {
                    PurchaseResultListener purchaseResultListener3 = handler2.resultListener;
                    if (purchaseResultListener3 != null) {
                        PurchaseListener purchaseListener3 = (PurchaseListener) purchaseResultListener3;
                    }
                }
                break;
            }
            // Purchase list branch: each non-null purchase whose b() returns 1 is either consumed
            // or confirmed, and other entries are skipped.
            case 2: {
                BillingEventHandler handler3 = this.handler;
                Resource resource3 = (Resource) obj;
                if (resource3.success) {
                    List<Purchase> historyRecords = (List) resource3.data;
                    if (historyRecords != null && historyRecords.size() > 0) {
                        for (Purchase purchase2 : historyRecords) {
                            if (purchase2 != null && purchase2.b() == 1) {
                                // When f() is false, the purchase is consumed through the
                                // handler's billing lifecycle, if one is set, with false as the
                                // second argument, and no listener is told.
                                if (!purchase2.f()) {
                                    if (handler3.billingLifecycle != null) {
                                        handler3.billingLifecycle.consumePurchase(purchase2, false);
                                    }
                                } else {
                                    String productId = purchase2.e();
                                    String purchaseToken = purchase2.d();
                                    long purchaseTime = purchase2.c();
                                    String orderId = purchase2.a();
                                    // When f() is true, the state listener is told first and the
                                    // report is sent after it, each only if its listener is set.
                                    PurchaseStateListener purchaseStateListener = handler3.stateListener;
                                    if (purchaseStateListener != null) {
                                        purchaseStateListener.onPurchased(productId, orderId, purchaseTime, purchaseToken);
                                    }
                                    PurchaseReportListener purchaseReportListener2 = handler3.reportListener;
                                    if (purchaseReportListener2 != null) {
                                        PurchaseHistoryListener purchaseHistoryListener2 = (PurchaseHistoryListener) purchaseReportListener2;
                                        Objects.requireNonNull(Analytics.getInstance());
                                        EnjoyStaInternal.getInstance().eventReportPurchase(orderId, productId, purchaseTime, purchaseToken);
                                    }
                                }
                            }
                        }
                    } else {
                        PurchaseStateListener purchaseStateListener2 = handler3.stateListener;
                        if (purchaseStateListener2 != null) {
                            purchaseStateListener2.onPurchaseError();
                        }
                    }
                } else {
                    PurchaseStateListener purchaseStateListener3 = handler3.stateListener;
                    if (purchaseStateListener3 != null) {
                        purchaseStateListener3.onPurchaseError();
                    }
                }
                break;
            }
            // Any other type, such as 3 or -1, treats the data as one purchase: success with data
            // leads to onPurchased and a report, and anything else leads to onPurchaseError.
            default: {
                BillingEventHandler handler4 = this.handler;
                Resource resource4 = (Resource) obj;
                if (resource4.success) {
                    Object purchase3 = resource4.data;
                    if (purchase3 != null) {
                        PurchaseStateListener purchaseStateListener4 = handler4.stateListener;
                        if (purchaseStateListener4 != null) {
                            // onPurchased takes productId, orderId, purchaseTime and
                            // purchaseToken, while the report below takes orderId first; these
                            // orders must stay as they are when the calls change.
                            purchaseStateListener4.onPurchased(((Purchase) purchase3).e(), ((Purchase) resource4.data).a(), ((Purchase) resource4.data).c(), ((Purchase) resource4.data).d());
                        }
                        PurchaseReportListener purchaseReportListener3 = handler4.reportListener;
                        if (purchaseReportListener3 != null) {
                            String productId = ((Purchase) resource4.data).e();
                            String purchaseToken = ((Purchase) resource4.data).d();
                            long purchaseTime = ((Purchase) resource4.data).c();
                            String orderId = ((Purchase) resource4.data).a();
                            PurchaseHistoryListener purchaseHistoryListener3 = (PurchaseHistoryListener) purchaseReportListener3;
                            Objects.requireNonNull(Analytics.getInstance());
                            EnjoyStaInternal.getInstance().eventReportPurchase(orderId, productId, purchaseTime, purchaseToken);
                        }
                    } else {
                        PurchaseStateListener purchaseStateListener5 = handler4.stateListener;
                        if (purchaseStateListener5 != null) {
                            purchaseStateListener5.onPurchaseError();
                        }
                    }
                } else {
                    // A failed Resource gives onPurchaseError even though its data is never read.
                    PurchaseStateListener purchaseStateListener6 = handler4.stateListener;
                    if (purchaseStateListener6 != null) {
                        purchaseStateListener6.onPurchaseError();
                    }
                }
                break;
            }
        }
    }
}
