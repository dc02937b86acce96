/*
 * Base for the observers PetApi subscribes. Subclasses supply onNext, errors are only logged under
 * TAG, and onSubscribe keeps no Disposable, so unless overridden the subscription cannot be
 * disposed through it.
 */
package app.api.network;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
  public static final String UNAUTHORIZED_MESSAGE = "HTTP 401 Unauthorized";
  public static final String TAG = "BaseObserver";

  @Override
  public void onSubscribe(@NonNull Disposable d) {}

  @Override
  public abstract void onNext(@NonNull T t);

  @Override
  public void onError(@NonNull Throwable e) {
    e.getMessage();
    Log.e(TAG, "onError: " + e.getMessage());
  }

  @Override
  public void onComplete() {}
}
