/*
 * Builds a fresh Retrofit client on each call and converts the JSON answers with Gson. The base
 * URL is read at each call, so a property set later takes effect on the next call; Retrofit
 * requires the URL to end in "/".
 */
package com.allator.fanskpop.rest;

import androidx.core.content.ContextCompat;

import com.allator.fanskpop.MainApplication;
import com.allator.fanskpop.extras.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the catalogue server's API. The system property "fanskpop.api", when set, takes the place
 * of Config.BASE_URL. Callbacks run on the main thread.
 */
public class RestClient {

    public static API getApiService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("fanskpop.api", Config.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(MainApplication.getAppContext()))
                .build()
                .create(API.class);
    }
}
