/*
 * Builds the Retrofit instance that PetApi's account, order and VIP calls use. It has an OkHttp
 * client with 5, 10 and 60 second timeouts, RxJava 2 call adapters and ApiConverterFactory.
 * getInstance creates it lazily on first use, and create turns a service interface into a callable
 * proxy.
 */
package app.api.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {

  public final Retrofit retrofit;
  public static ApiClient instance = null;
  /**
   * The initializer runs before the constructor body, so the constructor always sees true and
   * installs encryptedParamsInterceptor.
   */
  public boolean useEncryption=true;

  public ApiClient() {

    // The parameter interceptor is added before the logger, so the BASIC log shows the rewritten
    // request.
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

  /**
   * The backend address of all three clients: the system property api.base.url, else the app's own
   * server.
   */
  public static String baseUrl() {
    return System.getProperty("api.base.url", "https://api.service.example");
  }

  public static ApiClient getInstance() {
	  if(instance == null) {
		  synchronized(ApiClient.class) {
			  if(instance == null)
			  instance = new ApiClient();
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
