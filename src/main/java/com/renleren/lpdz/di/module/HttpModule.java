/*
 * Dagger module that builds the network stack as singletons, each from the one before: an
 * OkHttpClient that adds a header to every request, a Retrofit on Constant.BASE_URL that uses that
 * client with Gson conversion and RxJava2 call adapters, and the ApiService that Retrofit creates.
 * Each piece is built once per component and shared by everything that injects it.
 */
package com.renleren.lpdz.di.module;

import com.renleren.lpdz.App;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.data.api.ApiService;

import java.io.IOException;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class HttpModule {

    /**
     * Every request carries the stored login token as header "token", read at send time so a
     * login takes effect at once.
     */
    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(final App app) {
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The default "" is passed for when no token is stored, so the header is
                        // still sent in that case.
                        String token = (String) SPUtils.getParam(app, "token", "");
                        // header() replaces any existing "token" header instead of adding a second
                        // one.
                        Request request = chain.request().newBuilder()
                                .header("token", token)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    public ApiService provideApiService(Retrofit retrofit) {
        // Retrofit builds the ApiService implementation at runtime from the interface's
        // annotations, and the RxJava2 adapter lets its methods return Observable.
        return retrofit.create(ApiService.class);
    }
}
