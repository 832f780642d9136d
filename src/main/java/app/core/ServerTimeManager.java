/*
 * Keeps an estimate of server time. startSyncLoop asks the server for its time every minute, and
 * updateOffset records the answer as an offset against the monotonic elapsedRealtime clock.
 * getServerTime adds that offset back, falling back to the device wall clock until the first sync
 * succeeds.
 */
package app.core;

import android.os.Handler;
import android.os.SystemClock;

import com.belvinex.shejiao.net.ServerTimeSynRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

public class ServerTimeManager {


    public static ServerTimeManager instance;

    public synchronized static ServerTimeManager getInstance() {
        if (instance == null) {
            instance = new ServerTimeManager();
        }
        return instance;
    }

    /**
     * 服务器与本地时间偏移量（毫秒）
     */
    public long serverOffset = 0;

    /**
     * 是否已同步
     */
    public boolean synced = false;

    /**
     * 获取服务器时间（毫秒）
     */
    public synchronized long getServerTime() {
        if (!synced) {
            return System.currentTimeMillis(); // 未同步时返回本地时间
        }
        // Example: the server reports 5,000,000 ms when elapsedRealtime is 2,000, giving an offset
        // of 4,998,000. Three seconds later elapsedRealtime is 5,000, and this returns 5,003,000.
        // Once synced, changing the device clock does not affect the result.
        return SystemClock.elapsedRealtime() + serverOffset;
    }

    /**
     * 更新服务器时间
     * @param serverTimeMs 服务器时间（毫秒）
     */
    public final synchronized long updateOffset(long serverTimeMs) {
        long localElapsed = SystemClock.elapsedRealtime();
        // The difference is stored rather than the server time, so later reads advance with
        // elapsed time. The argument is returned unchanged.
        serverOffset = serverTimeMs - localElapsed;
        synced = true;
        return serverTimeMs;
    }

    /**
     * 开启服务器时间同步循环
     */
    public void startSyncLoop() {
        try {
            // new Handler() uses the calling thread's Looper, so this must be called from a thread
            // that has one, such as the main thread.
            Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    new ServerTimeSyncHandler().request();
                    // Reschedules every 60 s whatever the request's outcome. The handler is local
                    // and the callback is never removed, so each call starts a loop that runs
                    // until the process ends.
                    handler.postDelayed(this, 1000 * 60);
                }
            };
            handler.postDelayed(runnable, 0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 请求服务器时间
     */
    public class ServerTimeSyncHandler extends ServerTimeSynRequest {
        @Override
        public void onPostExecute(Long serverMs) {
            // Null or non-positive replies are ignored, keeping the previous offset.
            if (serverMs!=null&&serverMs>0) {
                ServerTimeManager.this.updateOffset(serverMs);
            }
        }
        /**
         * Errors are ignored. The last offset, or the local clock before the first sync, stays in
         * use.
         */
        @Override
        public void onErrorResult(ErrorResult errorResult) { }
    }
}
