// Stand-in for RxAndroid 3 AndroidSchedulers (not served by any registry here): only the members this app calls.
package io.reactivex.rxjava3.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class AndroidSchedulers {

    private static final Scheduler MAIN_THREAD = Schedulers.from(
            command -> new Handler(Looper.getMainLooper()).post(command));

    private AndroidSchedulers() {
    }

    /** Runs work on Android's main Looper. */
    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
