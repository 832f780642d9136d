/*
 * Shows one shared, non-cancelable progress dialog with a message and closes it on request or
 * after a countdown. Callers take the single object from getInstance, call a showMessage overload,
 * then dismiss or dismissAfter, unless a nonzero time closes it on its own. Showing and closing
 * both run in RxJava callbacks observed on the Android main thread, where the two shared fields
 * are read and replaced.
 */
package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;

import app.core.AccountManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.annotations.NonNull;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.schedulers.Schedulers;

//加载，请稍后
public class LoadingDialog {
	/**
	 * The dialog currently up, or null once closed; each showMessage replaces it and each
	 * dismissal clears it.
	 */
	public ProgressDialog progressDialog;
	public static LoadingDialog instance = null;
	/**
	 * Auto-close countdown, cancelled and cleared with the dialog so an old countdown cannot close
	 * a newer dialog.
	 */
	public CountDownTimer timer = null;


	//获取单例
	public synchronized static LoadingDialog getInstance() {

		// Lazy creation under the class lock, so concurrent first calls still share one object.
		if (instance == null) {
			instance = new LoadingDialog();
		}

		return instance;
	}

	public void dismiss() {
		// Even a zero delay hops to an io thread and back, so the close always runs on the main
		// thread.
		dismissAfter(0);
	}


	//指定时间后关闭
	public void dismissAfter(long time) {
		try {
			// The sleep blocks an io thread, not the caller; e.g. dismissAfter(2000) closes the
			// dialog about two seconds later. The callback acts on whatever dialog is current when
			// the delay ends, which may be one shown after this call.
			Observable.create(emitter -> {
				Thread.sleep(time);
				emitter.onComplete();
			})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()) //UI线程中进行回调
					.subscribe(new Observer() {
						@Override
						public void onSubscribe(@NonNull Disposable d) {
						}

						@Override
						public void onNext(@NonNull Object grade) {

						}

						@Override
						public void onError(@NonNull Throwable e) {

						}

						@Override
						public void onComplete() {
							try {
								//dialog
								if (progressDialog != null) {
									progressDialog.dismiss();
									progressDialog = null;
								}
								//CountDownTimer
								if (timer != null) {
									timer.cancel();
									timer = null;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 显示资源字符串对应的消息
	 *
	 * @param context   上下文
	 * @param messageId 获取字符串的资源id
	 */
	public void showMessage(Context context, int messageId) {
		// The string is resolved through the AccountManager context; the passed context only
		// builds the dialog.
		showMessage(context, AccountManager.getInstance().getContext().getResources().getString(messageId));
	}

	public void showMessage(Context context, String message) {
		showMessage(context, message, 0);
	}

	/**
	 * 显示资源字符串对应的消息
	 *
	 * @param context   上下文
	 * @param messageId 获取字符串的资源id
	 */
	public void showMessage(Context context, int messageId, int time) {
		showMessage(context, AccountManager.getInstance().getContext().getResources().getString(messageId), time);
	}

	//指定时间后关闭
	public void showMessage(Context context, String message, int time) {
		try {
			// Completes at once on the calling thread, so the show is queued on the main thread
			// before the request it covers can answer and dismiss it.
			Observable.create(ObservableEmitter::onComplete)
					.observeOn(AndroidSchedulers.mainThread()) //UI线程中进行回调
					.subscribe(new Observer() {
						@Override
						public void onSubscribe(@NonNull Disposable d) {
						}

						@Override
						public void onNext(@NonNull Object grade) {

						}

						@Override
						public void onError(@NonNull Throwable e) {

						}

						@Override
						public void onComplete() {
							try {
								//dialog
								if (progressDialog != null && progressDialog.isShowing()) {
									progressDialog.dismiss();
									progressDialog = null;
								}
								//CountDownTimer
								if (timer != null) {
									timer.cancel();
									timer = null;
								}

								progressDialog = new ProgressDialog(context);
								progressDialog.setMessage(message);
								// The back key cannot close it, so only dismiss, dismissAfter or
								// the timer do.
								progressDialog.setCancelable(false);
								progressDialog.show();

								// A time of 0 starts no timer, and the dialog stays up until
								// dismiss or dismissAfter is called.
								startTimer(time);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建一个倒计时
	 *
	 * @param totalTimeMillis 总倒数时间毫秒 刷新一次 = countDownInterval
	 */
	public final void startTimer(int totalTimeMillis) {
		// Zero means no auto-close; e.g. 3000 closes the dialog about three seconds after it is
		// shown.
		if (totalTimeMillis != 0) {
			try {
				// 时间间隔
				int countDownInterval = 1000;
				timer = new CountDownTimer(totalTimeMillis, countDownInterval) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						// Closing goes through dismiss, which also cancels and clears this timer.
						dismiss();
					}
				};
				timer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
