/*
 * Queries the install referrer service once through InstallReferrerClientImpl and passes the
 * outcome on. When setup reports code 0, it reads the referrer URL, click and install timestamps
 * and the instant flag from the returned bundle. These are stored in the shared ReferrerInfoBean
 * singleton and, as its string form, in MmkvStore. It then either notifies the caller's listener
 * or, when there is none, asks EnjoyStaInternal to report the referrer event. After a read,
 * whether it succeeded or threw RemoteException, the client's binding is released. A lost service
 * connection triggers a reconnect with the same state listener.
 */
package com.obsavel.enjoystatisticssdk.utils;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.bean.ReferrerInfoBean;
import com.obsavel.enjoystatisticssdk.bean.ReferrerInfoListener;

import installreferrer.InstallReferrerClientImpl;
import installreferrer.InstallReferrerStateListener;
import referrer.ReferrerDetails;

public final class InstallReferrerFetcher {
    public static void fetchInstallReferrer(Context context, final ReferrerInfoListener referrerListener) {
        if (null == context) {
            // A null context fails fast, before any client is created or bound.
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        final InstallReferrerClientImpl client = new InstallReferrerClientImpl(context);

        InstallReferrerStateListener listener =
                new InstallReferrerStateListener() {
                    @Override
                    public final void onInstallReferrerSetupFinished(int responseCode) {

                        // Only response code 0 is handled as success. Any other code goes to
                        // default, where the listener gets the singleton as it already was and
                        // nothing is stored.
                        switch (responseCode) {
                            case 0:
                                String referrerUrl;

                                try {
                                    final ReferrerDetails response = client.getInstallReferrer();

                                    // If a key is absent, Bundle returns its defaults: null for
                                    // the URL, 0 for the timestamps and false for the instant
                                    // flag. These are stored as they are.
                                    referrerUrl = ((Bundle) response.bundle).getString("install_referrer");
                                    long referrerClickTime = ((Bundle) response.bundle).getLong("referrer_click_timestamp_seconds");
                                    long appInstallTime = ((Bundle) response.bundle).getLong("install_begin_timestamp_seconds");
                                    boolean instantExperienceLaunched = ((Bundle) response.bundle).getBoolean("google_play_instant");
                                    Logger.log("referrerUrl=" + referrerUrl +
                                            "=referrerClickTime=" + referrerClickTime +
                                            "=appInstallTime=" + appInstallTime +
                                            "=instantExperienceLaunched=" + instantExperienceLaunched
                                    );
                                    ReferrerInfoBean referrerBean = ReferrerInfoBean.getInstance();
                                    referrerBean.setReferrerUrl(referrerUrl);
                                    referrerBean.setReferrerClickTime(referrerClickTime);
                                    referrerBean.setAppInstallTime(appInstallTime);
                                    referrerBean.setInstantExperienceLaunched(instantExperienceLaunched);
                                    MmkvStore.setInstallReferrer(referrerBean.toString());
                                    if (referrerListener != null) {
                                        // The listener receives the same singleton that was just
                                        // filled. The fallback report below runs only when no
                                        // listener was given.
                                        referrerListener.onGetReferrerInfoFinish(ReferrerInfoBean.getInstance());
                                    } else {
                                        EnjoyStaInternal.getInstance().eventReportGpInstallReferrer("");
                                    }

                                    // 完成所有操作后关闭连接
                                    client.clientState = 3;
                                    ServiceConnection serviceConnection = client.serviceConnection;
                                    if (serviceConnection != null) {
                                        client.context.unbindService(serviceConnection);
                                        client.serviceConnection = null;
                                    }
                                    client.service = null;

                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    // 关闭连接
                                    client.clientState = 3;
                                    ServiceConnection serviceConnection = client.serviceConnection;
                                    if (serviceConnection != null) {
                                        client.context.unbindService(serviceConnection);
                                        client.serviceConnection = null;
                                    }
                                    client.service = null;
                                    // After a RemoteException nothing is stored in MMKV and no
                                    // event is reported. Only a given listener is notified, with
                                    // the singleton as it already was.
                                    if (referrerListener != null) {
                                        referrerListener.onGetReferrerInfoFinish(ReferrerInfoBean.getInstance());
                                    }
                                }

                                break;

                            default:
                                if (referrerListener != null) {
                                    referrerListener.onGetReferrerInfoFinish(ReferrerInfoBean.getInstance());
                                }
                                break;
                        }

                    }


                    @Override
                    public final void onInstallReferrerServiceDisconnected() {
                        // 与服务失去链接, 重新连接
                        client.startConnection(this);
                    }
                };

        try {
            // Exceptions from starting the connection are only printed. In that case the listener
            // is never called.
            client.startConnection(listener);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

}
