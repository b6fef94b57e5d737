/*
 * Builds one Retrofit implementation of PortApi and hands it out from develope(). The first call
 * creates it with an OkHttp client from getOkHttpClient, Gson conversion of response bodies into
 * beans, and RxJava Observables as return types; later calls return the cached instance. Every
 * request and response line passes through loggingInterceptor.
 */
package com.jalvinix.retrofit;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWork {
    private static final long DEFAULT_TIMEOUT = 10 ;
    private static PortApi portApi;
    static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.e("json", message);
        }
    });

    public static PortApi develope() {

        if (portApi == null) {

            portApi = new Retrofit.Builder()
                    .baseUrl("https://backend.example/api/")

                    //传入我们自己的OKHttp
                    .client(getOkHttpClient())
                    //把Json转化成Bean对象
                    .addConverterFactory(GsonConverterFactory.create())//增加返回值为Gson的支持(以实体类返回)
                    //请求数据返回Observable
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//增加返回值为Oservable<T>的支持(以实体类返回)
                    .build()
                    .create(PortApi.class);

        }
        return portApi;
    }


    /**
     * OKhttp服务设置
     */
    private static OkHttpClient getOkHttpClient() {
        // BASIC logs the request line and the response code, time and size, but no headers or
        // bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC); //这段代码，就是用来打印log的

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only connect and write timeouts are set here, each 10 seconds; the read timeout keeps
        // OkHttp's default.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);//设置连接超时时间
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);//设置写入超时时间
        builder.addInterceptor(loggingInterceptor);

        return builder.build();
    }



}
