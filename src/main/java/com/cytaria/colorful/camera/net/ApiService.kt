package com.cytaria.colorful.camera.net

import com.cytaria.colorful.camera.bean.AgreementConfig
import com.cytaria.colorful.camera.bean.ComicBean
import com.cytaria.colorful.camera.bean.Feedback
import com.cytaria.colorful.camera.bean.WmUpdateBean
import com.cytaria.colorful.camera.bean.WmUpdateRequest
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {
    @GET("agreement")
    suspend fun getAgreementConfig(): CommonResult<List<AgreementConfig?>?>

    @POST("feedback")
    suspend fun getFeedResult(@Body feedback: Feedback): CommonResult<String>

    @POST("update")
    suspend fun getUpdate(@Body request: WmUpdateRequest): CommonResult<WmUpdateBean>

    @FormUrlEncoded
    @POST("style_trans")
    suspend fun getStyleTranse(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): ComicBean

    @FormUrlEncoded
    @POST("selfie_anime")
    suspend fun getSelfieAnime(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): ComicBean

    @FormUrlEncoded
    @POST("colourize")
    suspend fun getColourize(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): ComicBean

    @FormUrlEncoded
    @POST("contrast_enhance")
    suspend fun getContrastEnhance(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): ComicBean

    @FormUrlEncoded
    @POST("dehaze")
    suspend fun getDehaze(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): ComicBean
}
