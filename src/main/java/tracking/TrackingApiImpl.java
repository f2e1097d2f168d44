/*
 * Sends tracking events and handles cached report URLs through a VungleApiClient and a
 * DataRepository. sendRequest wraps an event body with device and app data and enqueues it on the
 * client's network call. getPendingUrls loads every stored CachedUrl and passes the URLs to
 * filterUrls, which keeps some and hands others to repository tasks. pingUrls hands URLs on
 * matching hosts to repository tasks.
 */
package tracking;

import android.text.TextUtils;

import com.vungle.warren.VungleApiClient;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import model.CachedUrl;

import http.ApiCall;
import http.ApiCallback;
import http.ApiCallbackAdapter;
import http.ApiResponse;

import persistence.DataRepository;
import persistence.Database;
import persistence.RepositoryTask;

import json.JsonElement;
import json.JsonNull;
import json.JsonObject;

/**
 * 广告事件追踪实现类
 */

public class TrackingApiImpl implements TrackingApi {
    public static final int DEFAULT_STATUS = 0;

    public final VungleApiClient apiClient;
    public final DataRepository jobRunner;

    /**
     * 构造函数
     * @param apiClient - 网络请求接口类
     * @param jobRunner - 数据存储仓库
     */
    public TrackingApiImpl(final VungleApiClient apiClient, DataRepository jobRunner) {
        this.apiClient = apiClient;
        this.jobRunner = jobRunner;
    }

    /**
     *  发送事件追踪请求
     * @param body - 请求体
     */
    @Override
    public void sendRequest(final JsonObject body) {
        // Sending is refused with an IllegalStateException until the client's g is set.
        if (apiClient.g == null) {
            throw new IllegalStateException("API Client not configured yet! Must call /config first.");
        }

        JsonObject requestBody = new JsonObject();
        JsonElement device = apiClient.e();
        // Missing device or app data is written as an explicit JSON null, so the request always
        // carries the keys device, app and request.
        requestBody.members.put("device", device == null ? JsonNull.INSTANCE : device);
        JsonElement app = apiClient.l;
        requestBody.members.put("app", app == null ? JsonNull.INSTANCE : app);
        requestBody.members.put("request", body);

        ApiCall<JsonObject> call = apiClient.b.ri(VungleApiClient.A, apiClient.g, requestBody);

        ApiCallback<JsonObject> callback = new ApiCallback<JsonObject>() {
            @Override
            public void onFailure(ApiCall<JsonObject> call, Throwable t) {
                int status = DEFAULT_STATUS;
            }

            @Override
            public void onResponse(ApiCall<JsonObject> call, ApiResponse<JsonObject> response) {
                int status = DEFAULT_STATUS;
            }
        };

        // The call is cast to the client's concrete type so it can be enqueued with the
        // adapter-wrapped callback; any other ApiCall type would throw ClassCastException.
        com.vungle.warren.network.a_2 impl = (com.vungle.warren.network.a_2) call;
        impl.b.y(new ApiCallbackAdapter(impl, callback));
    }

    /**
     * 获取App内缓存的上报URL.
     * @return Url列表
     */
    @Override
    public String[] getPendingUrls() {
        List<CachedUrl> presentUa = jobRunner.loadAll(CachedUrl.class).get();
        // A null or empty list gives a new empty array; for example, three stored rows become a
        // three-element array that is then filtered.
        if (presentUa != null && presentUa.size() > 0) {
            String[] uas = new String[presentUa.size()];
            for (int i = 0; i < uas.length; i++) {
                uas[i] = presentUa.get(i).url;
            }
            return filterUrls(uas);
        } else {
            return new String[0];
        }
    }

    /**
     * 过滤URL：api client 不接受的Url保留返回，其余交给存储任务处理
     * @param urls - input list of urls.
     * @return 保留的Url列表
     */
    @Override
    public String[] filterUrls(final String[] urls) {
        // An empty input is returned as the same array, not a copy.
        if (urls.length == 0) {
            return urls;
        }

        List<String> outputUrls = new ArrayList<>();

        for (String clearUrl : urls) {
            if (TextUtils.isEmpty(clearUrl)) {
                continue;
            }

            try {
                try {
                    // For each URL, j returning false keeps it in the result. j returning true, or
                    // a MalformedURLException, sends it to a repository task as a CachedUrl. A b_2
                    // exception or a DatabaseException drops it. Null or empty entries are
                    // skipped, so an input of an empty string and u yields at most u.
                    if (!apiClient.j(clearUrl)) {
                        outputUrls.add(clearUrl);
                    } else {
                        jobRunner.runTask(new DataRepository.EntityTask(jobRunner, new CachedUrl(clearUrl)));
                    }
                } catch (VungleApiClient.b_2 e) {
                    continue;
                } catch (MalformedURLException e) {
                    jobRunner.runTask(new DataRepository.EntityTask(jobRunner, new CachedUrl(clearUrl)));
                }
            } catch (Database.DatabaseException e) {}
        }

        String[] rawArray = new String[0];
        return outputUrls.toArray(rawArray);
    }

    /**
     * 对 vungle 域名下的Url执行存储任务
     * @param urls
     */
    @Override
    public void pingUrls(final String[] urls) {
        for (String url : urls) {
            boolean contains;
            try {
                // The match needs the dot before the domain, so the bare domain itself does not
                // match while any subdomain of it does. A malformed URL counts as no match, and a
                // database failure is ignored.
                contains = new URL(url).getHost().toLowerCase().contains(".vungle.com");
            } catch (MalformedURLException e) {
                e.getMessage();
                contains = false;
            }
            if (contains) {
                try {
                    jobRunner.runTask(new RepositoryTask(jobRunner, new CachedUrl(url)));
                } catch (Database.DatabaseException ex) {
                    // do nothing
                }
            }
        }
    }
}
