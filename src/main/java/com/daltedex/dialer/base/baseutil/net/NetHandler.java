package com.daltedex.dialer.base.baseutil.net;

import com.daltedex.smartdialer.net.OkHttpRequestInterceptor;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Creates the backend's Retrofit services; the base URL is the system property {@value #BASE_URL_PROPERTY}. */
public class NetHandler {
    public static final String BASE_URL_PROPERTY = "backend.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static Retrofit sRetrofit;
    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T createService(Class<T> cls) {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (sRetrofit == null || !sRetrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new OkHttpRequestInterceptor())
                    .build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            sServices.clear();
        }
        Object service = sServices.get(cls);
        if (service == null) {
            service = sRetrofit.create(cls);
            sServices.put(cls, service);
        }
        return (T) service;
    }
}
