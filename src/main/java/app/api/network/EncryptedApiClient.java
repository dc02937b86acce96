/*
 * Builds a second lazily created Retrofit singleton with the same timeouts, interceptors,
 * converters and base URL as ApiClient. PetApi uses it for shop, goods and address calls.
 * useEncryption is initialized before the constructor body runs, so the encrypted interceptor is
 * always the one installed.
 */
package app.api.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class EncryptedApiClient {

  public final Retrofit retrofit;
  public static EncryptedApiClient instance = null;
  public boolean useEncryption=true;

  public EncryptedApiClient() {

    OkHttpClient okHttpClient = new OkHttpClient.Builder()
		  .connectTimeout(5, TimeUnit.SECONDS)
		  .readTimeout(10, TimeUnit.SECONDS)
		  .writeTimeout(60, TimeUnit.SECONDS)
		  .addInterceptor(useEncryption?ApiInterceptors.encryptedParamsInterceptor():ApiInterceptors.queryParamsInterceptor())
		  .addInterceptor(ApiInterceptors.loggingInterceptor())
		  .build();
    retrofit = new Retrofit.Builder()
		  .baseUrl(ApiClient.baseUrl())
		  .addConverterFactory(ApiConverterFactory.create(useEncryption))
		  .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
		  .client(okHttpClient)
		  .build();
  }

  public static EncryptedApiClient getInstance() {
	  if(instance == null) {
		  synchronized(EncryptedApiClient.class) {
			  if(instance == null)
			  instance = new EncryptedApiClient();
		  }
	  }
	  return instance;
  }
  /**
   * 创建接口
   */
  public <T> T create(Class<T> service) {
    return retrofit.create(service);
  }
}
