/*
 * Declares the Retrofit endpoints the app uses to read budget, project, news, resource, map and
 * profile data, to register and subscribe device tokens, to post comments and to unsubscribe from
 * projects. Retrofit generates the implementation from the annotations, so every function only
 * builds a Call and nothing is sent until the caller runs execute or enqueue on it. The response
 * type named in each Call is filled by whatever converter the Retrofit instance is built with.
 */
package org.torveren.cityportal.omg.Api

import okhttp3.RequestBody
import org.torveren.cityportal.omg.Models.BudgetResponse
import org.torveren.cityportal.omg.Models.FCMModel
import org.torveren.cityportal.omg.Models.FCMProjectModel
import org.torveren.cityportal.omg.Models.HomeFooterResponse
import org.torveren.cityportal.omg.Models.IncomeExpenditureModel
import org.torveren.cityportal.omg.Models.LandingFeedResponse
import org.torveren.cityportal.omg.Models.MapDisclaimerResponse
import org.torveren.cityportal.omg.Models.MapResponse
import org.torveren.cityportal.omg.Models.MunicipalProfileResponse
import org.torveren.cityportal.omg.Models.MunicipalServices
import org.torveren.cityportal.omg.Models.NewsNoticesDetailResponse
import org.torveren.cityportal.omg.Models.NewsNoticesResponse
import org.torveren.cityportal.omg.Models.PostResponse
import org.torveren.cityportal.omg.Models.ProfileResponseCMS
import org.torveren.cityportal.omg.Models.ProjectFilterResponse
import org.torveren.cityportal.omg.Models.QuarterlyReportResponse
import org.torveren.cityportal.omg.Models.ResourcesDetailResponse
import org.torveren.cityportal.omg.Models.ResourcesResponse
import org.torveren.cityportal.omg.Models.SubscribeBudgetResponse
import org.torveren.cityportal.omg.Models.SubscriptionDeleteResponse
import org.torveren.cityportal.omg.Models.SubscriptionResponse
import org.torveren.cityportal.omg.Models.TotalBudget
import org.torveren.cityportal.omg.Models.TreeResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface MunicipalApiInterface {

    /**
     * A leading slash makes Retrofit resolve the path from the base URL's host root, dropping any
     * path segment the base URL carries.
     */
    @GET("/api/v1/cms/budgets/breakdown")
    fun allBudget(
        @Query("year") year: String,
        @Query("type") type: String,
        @Query("sheet") sheet: String
    ): Call<TotalBudget>

    @GET("/api/v1/cms/profiles")
    fun getProfileFromCMS(
        @Query("teamMemberAssignedTo") teamMemberAssignedTo: String
    ):Call<ProfileResponseCMS>

    @GET("/api/v1/profiles/incomeexpenditure")
    fun getIncomeExpenditure():Call<IncomeExpenditureModel>

    /**
     * With no leading slash, this path is appended to the base URL's own path rather than to the
     * host root, unlike the other endpoints.
     */
    @GET("api/v1/cms/budgets/breakdown/summary")
    fun getLandingFeedStats(
        @Query("year") year: String
    ):Call<LandingFeedResponse>

    @GET("/api/v1/cms/home/components")
    fun getFooterComponents():Call<HomeFooterResponse>

    @GET("/api/v1/cms/newsnotices")
    fun getNewsNotices():Call<NewsNoticesResponse>

    /**
     * Path values are URL-encoded by default, so an id containing a slash is sent as %2F rather
     * than as an extra path segment.
     */
    @GET("/api/v1/cms/newsnotices/{id}")
    fun getNewsNoticesDetail(
        @Path("id") id: String
    ):Call<NewsNoticesDetailResponse>

    @GET("/api/v1/cms/resource/{type}")
    fun getResourcesDetail(
        @Path("type") type: String
    ):Call<ResourcesDetailResponse>

    @GET("/api/v1/cms/service/{type}")
    fun getServicesDetail(
        @Path("type") type: String
    ):Call<MunicipalServices>

    @GET("/api/v1/cms/municipalprofile")
    fun getMunicipalAndWardProfile(
        @Query("ward") ward: String
    ):Call<MunicipalProfileResponse>

    @GET("/api/v1/cms/budgets/quarterlyreport/breakdown")
    fun getQuarterlyReport(
        @Query("year") year: String,
        @Query("type") type: String,
        @Query("sheet") sheet: String,
        @Query("quarter") quarter: String
    ):Call<QuarterlyReportResponse>

    @GET("/api/v1/cms/projects/preview/filters")
    fun getProjectFilter(
        @Query("platform") platform: String
    ):Call<ProjectFilterResponse>

    /**
     * The Kotlin parameter names differ from the query keys, for example category is sent as
     * projectTitle and budget_amount as projectTotalBudget. All eight parameters are non-null, so
     * each key is always sent, and an empty string goes out as an empty value.
     */
    @GET("/api/v1/cms/projects/preview/v2")
    fun getProjectsPreview(
        @Query("geometryType") geometryType: String,
        @Query("responseType") responseType: String,
        @Query("financialYear") financialYear: String,
        @Query("projectTitle") category: String,
        @Query("projectSubtitle") subCategory: String,
        @Query("ward") ward: String,
        @Query("type") type: String,
        @Query("projectTotalBudget") budget_amount: String,
    ):Call<BudgetResponse>

    @GET("/api/v1/cms/mapfeatures")
    fun getMap(
        @Query("type") category: String
    ):Call<MapResponse>

    /**
     * Parses into the same TotalBudget model as allBudget.
     */
    @GET("/api/v1/cms/budgets/years")
    fun getBudgetYear(
    ):Call<TotalBudget>

    @GET("/api/v1/cms/appoptions")
    fun getDisclaimer(
    ):Call<MapDisclaimerResponse>
    @GET("/api/v1/cms/project/{id}")
    fun subscriptionFeedProject(
        @Path("id") id: String,
    ): Call<SubscribeBudgetResponse>

    /**
     * The body object is serialized by the Retrofit converter and sent as the request body.
     */
    @POST("/api/v1/cms/fcm/subscribe")
    fun subscribeProject(
        @Body fcm: FCMProjectModel
    ):Call<SubscriptionResponse>

    @POST("/api/v1/cms/fcm/register")
    fun subscribeNews(
        @Body fcmId: FCMModel
    ):Call<SubscriptionResponse>

    @GET("/api/v1/resources")
    fun getResources():Call<ResourcesResponse>

    /**
     * Overloads the no-argument getResources, which calls a different endpoint and returns
     * ResourcesResponse.
     */
    @GET("/api/v1/cms/tree/{type}")
    fun getResources(
        @Path("type") type: String
    ):Call<TreeResponse>

    /**
     * Each map key becomes the name of one multipart part. JvmSuppressWildcards keeps Kotlin from
     * exposing RequestBody as a wildcard type, which Retrofit cannot resolve for a PartMap.
     */
    @Multipart
    @POST("/api/v1/cms/comments/add/{type}/{entityId}")
    fun submitComment(
        @Path("type") type: String,
        @Path("entityId") entityId: String,
        @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>
    ): Call<PostResponse>

    /**
     * The generic HTTP annotation with hasBody set to true is used because Retrofit's DELETE
     * annotation does not allow a request body.
     */
    @HTTP(method = "DELETE", path = "/api/v1/budgets/unsubscribe/{id}", hasBody = true)
    fun deleteProject(
        @Path("id") id: String,
        @Body fcm: FCMProjectModel
    ): Call<SubscriptionDeleteResponse>
}
