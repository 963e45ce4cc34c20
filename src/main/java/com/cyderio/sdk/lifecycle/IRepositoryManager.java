package com.cyderio.sdk.lifecycle;

import android.content.Context;

/**
 * Gives access to the context and to Retrofit service instances.
 */
public interface IRepositoryManager {

    Context getContext();

    /**
     * 根据传入的class返回相应的 RetroFit Service
     *
     * @param <T>       RetroFit Service
     * @param service   Service class
     * @return RetroFit Service
     */
    <T> T obtainRetrofitService(Class<T> service);

}
