package pl.galsadex.watch.api

import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import pl.galsadex.watch.domain.model.authentication.AuthenticationResponse
import pl.galsadex.watch.domain.model.baserequestbody.DataRequestBody
import pl.galsadex.watch.domain.model.authentication.PutImeiResponse
import pl.galsadex.watch.domain.model.dictionaries.GetDictionariesResponse
import pl.galsadex.watch.domain.model.response.PostResponse
import pl.galsadex.watch.domain.model.searchchances.SearchChancesResponse
import pl.galsadex.watch.domain.model.searchlistings.SearchListingsResponse
import pl.galsadex.watch.domain.model.searchseekers.SearchSeekersResponse
import pl.galsadex.watch.domain.model.sendlocation.SendLocationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The CRM's HTTP API. Calls other than authorize, putImei and downloadUrl are made for the logged-in
 * device, whose e-mail and IMEI go in the headers NetworkModule adds.
 */
interface ApiService {
    @FormUrlEncoded
    @POST("authorize")
    fun authorize(
        @Field("email") email: String,
        @Field("phoneNumber") phoneNumber: String,
        @Field("imei") imei: String,
        @Field("version") version: String,
    ): Single<AuthenticationResponse>

    @FormUrlEncoded
    @POST("imei")
    fun putImei(
        @Field("email") email: String,
        @Field("phoneNumber") phoneNumber: String,
        @Field("imei") imei: String,
        @Field("token") token: String,
    ): Single<PutImeiResponse>

    /** The body is read by hand (CheckMultiPhoneMapper): "data" on success, "error" otherwise. */
    @GET("phones/check")
    fun checkMultiPhone(
        @Query("phoneNumber") phones: List<String>,
        @Query("details") details: String,
    ): Single<Response<ResponseBody>>

    /** body: a JSON array of call logs; hash: the md5 of that text. */
    @POST("reports")
    fun sendReport(@Header("X-Hash") hash: String, @Body body: RequestBody): Single<PostResponse>

    /** body: a JSON array of notes and pinned entities for reported calls, found by start. */
    @POST("calls/entities")
    fun addEntityToCall(@Body body: RequestBody): Single<PostResponse>

    /** body: a JSON array of contacts (ContactRequestBodyItem) to add to the CRM. */
    @POST("contacts")
    fun addContacts(@Body body: RequestBody): Single<PostResponse>

    /** body: the whole never-register list, a JSON array of name and phoneNumber. */
    @POST("ignored-phones")
    fun addIgnorePhone(@Body body: RequestBody): Single<PostResponse>

    @GET("dictionaries")
    fun getDictionaries(): Single<GetDictionariesResponse>

    @GET("listings")
    fun searchListings(@Query("query") query: String): Single<SearchListingsResponse>

    @GET("seekers")
    fun searchSeekers(@Query("query") query: String): Single<SearchSeekersResponse>

    @GET("chances")
    fun searchChances(@Query("query") query: String): Single<SearchChancesResponse>

    /** body.data: the stored user locations (UserLocationEntity) to add to the user's track. */
    @POST("locations")
    fun sendLocation(@Body body: DataRequestBody): Single<SendLocationResponse>

    @Streaming
    @GET
    fun downloadUrl(@Url url: String): Single<Response<ResponseBody>>
}
