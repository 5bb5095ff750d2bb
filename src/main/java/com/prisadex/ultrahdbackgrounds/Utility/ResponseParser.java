/*
 * Turns raw response strings into the categories and images collection models with Gson, logging
 * the text first.
 */
package com.prisadex.ultrahdbackgrounds.Utility;

import android.util.Log;

import com.prisadex.ultrahdbackgrounds.backend.categoriesDataApi.model.CollectionResponseCategoriesData;
import com.prisadex.ultrahdbackgrounds.backend.imagesDataApi.model.CollectionResponseImagesData;
import com.google.gson.Gson;

/**
 * Logs the raw response, then parses it with Gson into the backend collection models.
 */
public class ResponseParser {

    private static Gson gson;

    public static CollectionResponseCategoriesData parseCategories(String responseCat) {
        gson = new Gson();
        Log.d("JsonDataParsing", responseCat);
        // Gson returns null for an empty string and throws on malformed JSON.
        return gson.fromJson(responseCat, CollectionResponseCategoriesData.class);
    }

    public static CollectionResponseImagesData parseImages(String responseImages) {
        gson = new Gson();
        // Unlike parseCategories, this logs at info level with a prefix, so a null response is
        // logged as Response:null.
        Log.i("JsonDataParsing", "Response:" + responseImages);
        // Fields missing from the JSON keep their defaults, and JSON fields the model lacks are
        // ignored.
        return gson.fromJson(responseImages, CollectionResponseImagesData.class);
    }
}
