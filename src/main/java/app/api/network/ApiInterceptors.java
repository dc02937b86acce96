/*
 * Supplies the OkHttp interceptors that the API clients install, and each factory call returns a
 * fresh interceptor. encryptedParamsInterceptor and queryParamsInterceptor both attach user id,
 * token, package name, version code and channel, read from SpUtils and AppConfig on every request.
 * encryptedParamsInterceptor packs these fields and the query into one encrypted APIDATA form
 * field. queryParamsInterceptor appends them to the query in plain text with noAes=1.
 */
package app.api.network;

import app.core.base.util.AppConfig;
import lib.app.base.util.SpUtils;

import app.crypto.PhpCipher;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiInterceptors {
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  public static HttpLoggingInterceptor loggingInterceptor() {
    // BASIC level logs only the request and response lines, not headers or bodies.
    return new HttpLoggingInterceptor(message -> LogUtils.d("aaaaa called :" + message))
		  .setLevel(HttpLoggingInterceptor.Level.BASIC);
  }

  /**
   * Logs the headers of every request. For a POST whose body is a FormBody it also logs the fields
   * as encoded name=value pairs joined by commas, such as a=1,b=x%20y. The request passes on
   * unchanged.
   */
  public static Interceptor requestLogInterceptor() {
    return chain -> {
      String method;
      Request request = chain.request();
      long startNs = System.currentTimeMillis();
	      LogUtils.d("aaaaa RequestHeaders:{" + request.headers().toString() + "}");
	      method = request.method();
	      if ("POST".equals(method)) {
		      StringBuilder sb;
		      RequestBody body = request.body();
		      int i;
		      if (body instanceof FormBody) {
			      sb = new StringBuilder();
			      FormBody formBody = (FormBody) body;
			      for (i = 0; i < formBody.size(); i++) {
				      sb.append(formBody.encodedName(i) + "=" + formBody.encodedValue(i) + ",");
			      }
			      // drop the trailing comma
			      if (sb.length() > 0) {
				      sb.delete(sb.length() - 1, sb.length());
			      }
			      LogUtils.d("aaaaa RequestParams:{" + sb.toString() + "}");
		      }
	      }
      return chain.proceed(request);
    };
  }

	/**
	 * Adds package, version (the version name, not the code), channel and token headers. addHeader
	 * keeps any header already present under the same name, so a name can appear twice.
	 */
	public static Interceptor commonHeadersInterceptor() {
		return chain -> {
			Request request = chain.request();
			String packageName = AppConfig.getPackageName();
			String appVersion = AppConfig.getVersionName();
			String channel = AppConfig.getMetaData("UMENG_CHANNEL");
			String token = SpUtils.getToken();
			Request build = request.newBuilder()
					.addHeader("package", packageName)
					.addHeader("version", appVersion)
					.addHeader("channel", channel)
					.addHeader("token",token)
					.build();
			String method = build.method();

			return chain.proceed(build);
		};
	}

  public static Interceptor encryptedParamsInterceptor() {
    return chain -> {
		    String  userId=SpUtils.getUserId();
		    String token =SpUtils.getToken();
          Request request = chain.request();
          HttpUrl url = request.url();
          Set<String> names = url.queryParameterNames();

          //将公共参数和请求参数加密
          JSONObject jsonObject = new JSONObject();
          String result=null;

          // The common fields go in first, so a query parameter with the same name, such as
          // user_id, replaces its value in the JSON.
          try {
              jsonObject.put("user_id", userId);
              jsonObject.put("token",token);
              jsonObject.put("package_name",AppConfig.getPackageName());
              jsonObject.put("version",""+ AppConfig.getVersionCode());
              jsonObject.put("channel", AppConfig.getMetaData("UMENG_CHANNEL"));
              // queryParameter returns the first value, so later values of a repeated name are
              // lost.
              for (String name:names){
                  jsonObject.put(name,url.queryParameter(name));
              }

              //加密数据
              result = new PhpCipher().encrypt(jsonObject.toString().getBytes());
              LogUtils.d("----加密后的数据----", result);

              } catch (JSONException e){
              e.printStackTrace();
          }

          // The parameters travel only inside APIDATA, so the URL keeps no query.
          HttpUrl host = url.newBuilder().query(null).build();
        LogUtils.d("aaaaa host:", host.toString());
          FormBody.Builder builder = new FormBody.Builder();
          // If JSONException occurs or the cipher fails, result stays null and the request fails.
          if (result == null) {
              throw new IOException("request could not be encrypted");
          }
          // Only the query reaches the server: any body the service method built is replaced by
          // this one-field form.
          builder.add("APIDATA", result);
          // The rebuilt request is always POST to the original URL without its query. The
          // original method and headers are dropped.
          request = new Request.Builder()
                  .url(host)
                  .post(builder.build())
                  .build();
          return chain.proceed(request);
      };
  }
  /**
   * Keeps the method and body and rewrites the URL as the original query, then the common fields
   * and noAes=1. For example, /goods?id=3 becomes
   * /goods?id=3&user_id=…&token=…&package_name=…&version=…&channel=…&noAes=1.
   */
  public static Interceptor queryParamsInterceptor() {
    return chain -> {
		    String  userId=SpUtils.getUserId();
		    String token =SpUtils.getToken();


          Request request = chain.request();
          HttpUrl url = request.url();
          HttpUrl.Builder builder = url.newBuilder().query(null);
          Set<String> names = url.queryParameterNames();
          // The builder starts with no query, so each name is added once (its first value).
          for (String name:names){
                  builder.addQueryParameter(name, url.queryParameter(name));
          }
          builder
                  .addQueryParameter("user_id",userId)
                  .addQueryParameter("token",token)
                  .addQueryParameter("package_name",AppConfig.getPackageName())
                  .addQueryParameter("version",""+ AppConfig.getVersionCode())
                  .addQueryParameter("channel", AppConfig.getMetaData("UMENG_CHANNEL"))
                  .addQueryParameter("noAes","1");
          request = request.newBuilder()
                  .method(request.method(), request.body())
                  .url(builder.build()).build();
          return chain.proceed(request);
    };
  }


    private void discardBody(RequestBody body) {
    }

    /**
     * Returns a new request with the same method, body and URL; the URL builder is used without
     * changes.
     */
    private Request copyRequest(Request request) {
        HttpUrl url = request.url();
        HttpUrl.Builder builder = url.newBuilder();
        request = request.newBuilder()
                .method(request.method(), request.body())
                .url(builder.build()).build();
        return request;
    }
}
