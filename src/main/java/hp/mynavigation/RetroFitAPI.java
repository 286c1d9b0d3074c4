/*
 * Declares the Retrofit 1 endpoints the app calls to read and write its data and to fetch a daily
 * weather forecast. All but one method are form-encoded POSTs to methods under /mobileapi.asmx,
 * and each sends a "Salt" field before its own fields. The last method is a GET that carries its
 * values in the query string. SeedsFragment obtains an instance from DB_Connection.doConnection()
 * and calls getInputSubCategory on it.
 */
package hp.mynavigation;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface RetroFitAPI {


    // Add Equipment
    @FormUrlEncoded
    @POST("/mobileapi.asmx/AddEquipment")
    void AddEquipment(@Field("Salt") String Salt, @Field("Categoryid") String Categoryid, @Field("Name") String Name, @Field("Address") String Address, @Field("villageid") String villageid, @Field("Mobile") String Mobile, @Field("Image1") String Image1, Callback<Addbean> response);


    // Add Best Practices
    @FormUrlEncoded
    @POST("/mobileapi.asmx/AddBestPractices")
    void addbestpractice( @Field("Salt") String Salt,@Field("Title") String Title, @Field("Details") String Details, Callback<PracticeBean> response);

    //  Any User Query
    @FormUrlEncoded
    @POST("/mobileapi.asmx/Query")
    void Query(@Field("Salt") String Salt ,@Field("Mobile") String Mobile,  @Field("Name") String Name, @Field("Query") String Query, Callback<Loginbean> response);

    //  Get Advise
    @FormUrlEncoded
    @POST("/mobileapi.asmx/GetAdvise")
    void getadvice( @Field("Salt") String Salt, Callback<Advicebean> response);

    //  Get All Ads
    @FormUrlEncoded
    @POST("/mobileapi.asmx/GetAds")
    void getAds( @Field("Salt") String Salt, Callback<Slidebean> response);

    //  Get Best Practices
    @FormUrlEncoded
    @POST("/mobileapi.asmx/GetBestPractices")
    void getbestpractice( @Field("Salt") String Salt, Callback<BestBean> response);

    // Fetch Camps
    @FormUrlEncoded
    @POST("/mobileapi.asmx/GetCamps")
    void getcamps( @Field("Salt") String Salt, Callback<Campsbean> response);

    // Fetch Categories
    @FormUrlEncoded
    @POST("/mobileapi.asmx/GetCategories")
    void getcategories( @Field("Salt") String Salt, Callback<CategoryPicBean> response);

    // Fetch Owners of a Category
    @FormUrlEncoded
    @POST("/mobileapi.asmx/GetOwners")
    void getowners( @Field("Salt") String Salt,@Field("Categoryid") String Categoryid,@Field("SearchTxt") String SearchTxt, Callback<CategoryBean> response);

    //    get all news
    @FormUrlEncoded
    @POST("/mobileapi.asmx/GetNews")
    void getnews( @Field("Salt") String Salt, Callback<NewsBean> response);

    //    Fetch District from States
    @FormUrlEncoded
    @POST("/mobileapi.asmx/GetDistrict")
    void getDistrict(@Field("Salt") String Salt, @Field("StateId") String text, Callback<Districtbean> response);

    //    get States
    @FormUrlEncoded
    @POST("/mobileapi.asmx/GetStates")
    void getStates(@Field("Salt") String Salt, Callback<Statebean> response);

    //    Fetch Villages from District
    @FormUrlEncoded
    @POST("/mobileapi.asmx/GetVillages")
    void getVillages(@Field("Salt") String Salt, @Field("DistrictId") String text, Callback<Villagebean> response);

    //    Fetch Blocks from District
    @FormUrlEncoded
    @POST("/mobileapi.asmx/GetBlocks")
    void getBlocks(@Field("Salt") String Salt, @Field("DistrictId") String text, Callback<BdoBean> response);

    //    Fetch labs from District
    @FormUrlEncoded
    @POST("/mobileapi.asmx/GetLabs")
    void getLabs(@Field("Salt") String Salt, @Field("DistrictId") String text, Callback<Waterbean> response);

    // SignUp
    @FormUrlEncoded
    @POST("/mobileapi.asmx/SignUp")
    void SignUp(@Field("Salt") String Salt, @Field("Mobile") String txt_mobile, @Field("Name") String s, @Field("DeviceId") String id, @Field("FCMDeviceId") String regid, @Field("DistrictId") String dist, @Field("StateId") String state, @Field("Cityid") String city, Callback<Loginbean> callback);

    // fetch InputSubCategory
    @FormUrlEncoded
    @POST("/mobileapi.asmx/GetInputSubCategory")
    void getInputSubCategory(@Field("Salt") String Salt, @Field("CategoryId") String text, Callback<InputSubCategoryBean> response);

    // Fetch InputAvailiability
    @FormUrlEncoded
    @POST("/mobileapi.asmx/GetInputAvailability")
    void getInputAvailability(@Field("Salt") String Salt, @Field("CategoryId") String categoryid, @Field("SubCategoryId") String subcategoryid, Callback<GetInputAvailabilityBean> response);

    /**
     * Unlike the form posts, this sends no body. Retrofit appends lat, lon, cnt, appid and units
     * to "/daily" as query parameters, writing the Double and Integer values as text. Retrofit 1
     * leaves out any query parameter whose value is null.
     */
    @GET("/daily")
    void weather(@Query("lat") Double lat, @Query("lon") Double lon, @Query("cnt") Integer cnt, @Query("appid") String appid, @Query("units") String units, Callback<Weatherbean> respo);
}
