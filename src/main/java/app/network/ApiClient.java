/*
 * Sets up the HTTP client and JSON parser for network calls. The OkHttp client has 30-second
 * connect, read and write timeouts and a logging interceptor set to NONE. If the platform has no
 * "TLS" SSLContext, it asks Google Play services to install a security provider. It also holds a
 * device id and an auth token, and a volatile static instance field.
 */
package app.network;

import android.content.Context;

import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

import okhttp3.internal.Util;

public final class ApiClient {

   public static final Companion Companion = new Companion();
   /**
    * Volatile, so a value written by one thread is seen by other threads that read it.
    */
   public static volatile ApiClient instance;


   public final OkHttpClient httpClient;
   public final Gson gson;
   public String deviceId;
   public String mAuthToken;

   public ApiClient(Context context) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      TimeUnit unit = TimeUnit.SECONDS;
      builder.connectTimeout(30L, unit);
      builder.readTimeout(30L, unit);
      builder.writeTimeout(30L, unit);
      okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
      // Logging is off, so no request or response is written to the log.
      loggingInterceptor.level(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
      builder.interceptors().add(loggingInterceptor);
      this.httpClient = new OkHttpClient(builder);
      this.gson = new Gson();

      try {
         // The returned context is not used; the call only checks that TLS is available.
         SSLContext.getInstance("TLS");
      } catch (NoSuchAlgorithmException e) {
         timber.log.Timber.e(e);

         try {
            // A failure here is only logged under its own tag, and construction still finishes.
            com.google.android.gms.security.ProviderInstaller.installIfNeeded(context);
         } catch (Exception e1) {
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.tag("ProvideInstaller");
            logger.e(e1);
         }
      }

   }

   public static final class Companion {

   }
}
