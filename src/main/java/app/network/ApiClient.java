package app.network;

import android.content.Context;

import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import kt.w_2;

import lt.b_2;

public final class ApiClient {

   public static final Companion Companion = new Companion();
   public static volatile ApiClient instance;


   public final w_2 httpClient;
   public final Gson gson;
   public String deviceId;
   public String mAuthToken;

   public ApiClient(Context context) {
      w_2.a_2 builder = new w_2.a_2();
      TimeUnit unit = TimeUnit.SECONDS;
      // Timeouts of 30 seconds each are set on the builder before the client is built; the client
      // keeps the builder's values.
      builder.c(30L, unit);
      builder.d(30L, unit);
      builder.t = b_2.b(30L, unit);
      wt.a_2 loggingInterceptor = new wt.a_2(null, 1, null);
      // Request and response bodies are logged in full for every call.
      loggingInterceptor.d(wt.a_2.a_3.BODY);
      builder.c.add(loggingInterceptor);
      this.httpClient = new w_2(builder);
      this.gson = new Gson();

      // The TLS context is only probed; when TLS is missing the security provider is installed
      // from the context, and a failure there is only logged.
      try {
         SSLContext.getInstance("TLS");
      } catch (NoSuchAlgorithmException e) {
         cv.a_2.a.d(e);

         try {
            b8.a_2.a(context);
         } catch (Exception e1) {
            cv.a_2.a_3 logger = cv.a_2.a;
            logger.o("ProvideInstaller");
            logger.d(e1);
         }
      }

   }

   public static final class Companion {

   }
}
