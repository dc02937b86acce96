/*
 * Builds a third Retrofit singleton for plain-text calls such as PetApi.uploadFile. Parameters are
 * appended to the query unencrypted, no logging interceptor is added, and the read timeout is 20
 * seconds instead of 10.
 */
package app.api.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ScalarApiClient {

  public final Retrofit retrofit;
  public static ScalarApiClient instance = null;

  public ScalarApiClient() {
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
		  .connectTimeout(5, TimeUnit.SECONDS)
		  .readTimeout(20, TimeUnit.SECONDS)
		  .writeTimeout(60, TimeUnit.SECONDS)
		  .addInterceptor(ParamInterceptors.commonParamsInterceptor())
		  .build();
    // Retrofit tries converter factories in order, so String and primitive types go through the
    // scalars converter. All other types fall through to ApiConverterFactory created with false.
    retrofit = new Retrofit.Builder()
		  .baseUrl(ApiClient.baseUrl())
		  .addConverterFactory(ScalarsConverterFactory.create())
		  .addConverterFactory(ApiConverterFactory.create(false))
		  .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
		  .client(okHttpClient)
		  .build();
  }

  public static ScalarApiClient getInstance() {
    if(instance == null) {
      synchronized(ScalarApiClient.class) {
        if(instance == null)
        instance = new ScalarApiClient();
      }
    }
    return instance;
  }

  public <T> T create(Class<T> service) {
    return retrofit.create(service);
  }
}
