/*
 * Provides the interceptor for ScalarApiClient, which sends parameters in plain text. On each
 * request commonParamsInterceptor appends user id, token, package name, version code, channel and
 * noAes=1. It reads them from SpUtils and AppConfig at that moment and keeps the method and body.
 */
package app.api.network;

import app.core.base.util.AppConfig;
import lib.app.base.util.SpUtils;

import com.blankj.utilcode.util.LogUtils;

import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class ParamInterceptors {
  public static String sharedText = "";
  public static final Charset UTF_8 = Charset.forName("UTF-8");
  public static String TAG="InterceptorUtil";

  public static HttpLoggingInterceptor loggingInterceptor() {
    return new HttpLoggingInterceptor(message -> LogUtils.d(message));
  }

	public static Interceptor commonParamsInterceptor() {
		return chain -> {

				String  userId=SpUtils.getUserId();
				String token =SpUtils.getToken();

			  Request request = chain.request();
			  // The query is not cleared first, so a name already present, such as token, ends up
			  // twice. Setting scheme and host to their current values changes nothing.
			  HttpUrl.Builder builder = request.url().newBuilder()
					  .scheme(request.url().scheme())
					  .host(request.url().host())
					  .addQueryParameter("user_id", userId)
					  .addQueryParameter("token", token)
					  .addQueryParameter("package_name", AppConfig.getPackageName())
					  .addQueryParameter("version", "" + AppConfig.getVersionCode())
					  .addQueryParameter("channel", AppConfig.getMetaData("UMENG_CHANNEL"))
					  .addQueryParameter("noAes", "1");

			  request = request.newBuilder()
					  .method(request.method(), request.body())
					  .url(builder.build()).build();
			  return chain.proceed(request);
		};
	}
}
