/*
 * Declares the HTTP calls the app makes to its server as a Retrofit interface; ApiService builds
 * the implementation, and each method returns an unstarted Call that the caller must execute or
 * enqueue. Some methods carry marker headers that ApiService's interceptor reads. With is-part or
 * is-my-card, the interceptor picks which version number goes into a v query parameter and lets a
 * cached copy answer. With a no-cache Cache-Control header, the request goes out untouched.
 * Methods with no marker get the card version. Replies are mostly decoded by Gson into JsonResult
 * wrappers, and values that fail to parse become null instead of errors.
 */
package com.bradeto.digipostal.Service;

import com.google.gson.JsonObject;
import com.bradeto.digipostal.Account.Model.AuthModel;
import com.bradeto.digipostal.Account.Model.LoginResultModel;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.CardInCategory.Model.CardInCategoryModel;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.CardInfo.Model.CardModel;
import com.bradeto.digipostal.CardInfo.Model.CommentModel;
import com.bradeto.digipostal.CardMessage.Model.MessageModel;
import com.bradeto.digipostal.CardReceiver.Model.CheckInModel;
import com.bradeto.digipostal.CardReceiver.Model.EnvelopeReceiverModel;
import com.bradeto.digipostal.CardReceiver.Model.HasCheckInModel;
import com.bradeto.digipostal.CardReceiver.Model.ReceiverDataModel;
import com.bradeto.digipostal.CardReceiver.Model.ReceiverModel;
import com.bradeto.digipostal.Category.Model.CategoryModel;
import com.bradeto.digipostal.Charge.Model.CouponResultModel;
import com.bradeto.digipostal.Charge.Model.PlanInfoModel;
import com.bradeto.digipostal.Charge.Model.TransactionModel;
import com.bradeto.digipostal.DesignCard.Model.CreateCardModel;
import com.bradeto.digipostal.DesignCard.Model.UserBot;
import com.bradeto.digipostal.MyCards.Model.MyCardModel;
import com.bradeto.digipostal.MyCards.Model.MyCardSampleModel;
import com.bradeto.digipostal.Part.Model.BackgroundGroupModel;
import com.bradeto.digipostal.Part.Model.CoverGroupModel;
import com.bradeto.digipostal.Part.Model.EffectGroupModel;
import com.bradeto.digipostal.Part.Model.FontGroupModel;
import com.bradeto.digipostal.Part.Model.LiningGroupModel;
import com.bradeto.digipostal.Part.Model.SealGroupModel;
import com.bradeto.digipostal.Part.Model.SoundGroupModel;
import com.bradeto.digipostal.Part.Model.StampGroupModel;
import com.bradeto.digipostal.Part.Model.StickerModel;
import com.bradeto.digipostal.Search.Model.SearchModel;
import com.bradeto.digipostal.ShareLink.ShareLinkModel;
import com.bradeto.digipostal.Widget.Model.LocationModel;
import com.bradeto.digipostal.Widget.Model.UserPictureModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface Api {
    //part
    @GET("/api/getSticker")
    @Headers(ApiService.HEADER_IS_PART + ":1")
    Call<JsonResult<List<StickerModel>>> getSticker();

    /**
     * The is-part marker makes the interceptor add v set to the part version, for example ?v=7,
     * and accept a cached copy up to 30 days stale. These lists are fetched again once that
     * version changes, because the new URL misses the old cache entry.
     */
    @GET("/api/getCoverTemplate")
    @Headers(ApiService.HEADER_IS_PART + ":1")
    Call<JsonResult<List<CoverGroupModel>>> getCover();

    /**
     * Declared with ArrayList rather than List; Gson builds an ArrayList for a List field too, so
     * only the static type differs from its neighbours.
     */
    @GET("/api/getLiningTemplate")
    @Headers(ApiService.HEADER_IS_PART + ":1")
    Call<JsonResult<ArrayList<LiningGroupModel>>> getLining();

    @GET("/api/getStampTemplate")
    @Headers(ApiService.HEADER_IS_PART + ":1")
    Call<JsonResult<List<StampGroupModel>>> getStamp();

    @GET("/api/getSealTemplate")
    @Headers(ApiService.HEADER_IS_PART + ":1")
    Call<JsonResult<List<SealGroupModel>>> getSeal();

    @GET("/api/getBackground")
    @Headers(ApiService.HEADER_IS_PART + ":1")
    Call<JsonResult<List<BackgroundGroupModel>>> getBackground();

    @GET("/api/getEffect")
    @Headers(ApiService.HEADER_IS_PART + ":1")
    Call<JsonResult<List<EffectGroupModel>>> getEffect();

    @GET("/api/getFonts")
    @Headers(ApiService.HEADER_IS_PART + ":1")
    Call<JsonResult<List<FontGroupModel>>> getFonts();

    @GET("/api/getSound")
    @Headers(ApiService.HEADER_IS_PART + ":1")
    Call<JsonResult<List<SoundGroupModel>>> getSound();


    //home
    @GET("/api/getHomePageData")
    Call<String> getHomePageData();

    //search
    @GET("/api/search")
    Call<JsonResult<SearchModel>> search(@Query("searchKey") String searchKey, @Query("pageSize") int perPage);

    //category
    @GET("/api/getCategory")
    @Headers(ApiService.HEADER_IS_PART + ":1")
    Call<JsonResult<List<CategoryModel>>> getCategory();

    //cardInCategory
    @GET("/api/getCardInCategory")
    Call<JsonResult<CardInCategoryModel>> getCardInCategory(@Query("group") String group, @Query("url") String url, @Query("pageSize") int perPage, @Query("pageNum") int pageNum);


    //verify
    @FormUrlEncoded
    @POST("/api/login")
    Call<JsonResult<LoginResultModel>> login(@Field("type") String type, @Field("mobile") String mobile, @Field("email") String email, @Field("password") String password);

    @POST("/api/logOut")
    Call<JsonResult<Boolean>> logOut();

    /**
     * Mobile and email are separate fields; a null one is omitted from the form body rather than
     * sent as empty text.
     */
    @FormUrlEncoded
    @POST("/api/auth")
    Call<JsonResult<AuthModel>> auth(@Field("type") String type, @Field("mobile") String mobile, @Field("email") String email);

    /**
     * Uses the same type, mobile and email fields as auth and login, plus a mode field passed
     * through exactly as given.
     */
    @FormUrlEncoded
    @POST("/api/sendVerifyCode")
    Call<JsonResult<Boolean>> sendVerifyCode(@Field("type") String type, @Field("mobile") String mobile, @Field("email") String email, @Field("mode") String mode);

    /**
     * The parameter forgetPassword goes out under the form name recoverPassword, because Retrofit
     * sends the annotation value, not the Java name. A Boolean is written as the text true or
     * false, and null leaves the field out.
     */
    @FormUrlEncoded
    @POST("/api/verifyCode")
    Call<JsonResult<LoginResultModel>> verifyCode(@Field("type") String type, @Field("mobile") String mobile, @Field("email") String email, @Field("code") String code, @Field("recoverPassword") Boolean forgetPassword);

    /**
     * Posts a single tokenId and gets back the same LoginResultModel shape as login and
     * verifyCode.
     */
    @FormUrlEncoded
    @POST("/api/verifyGoogleTokenId")
    Call<JsonResult<LoginResultModel>> verifyGoogleTokenId(@Field("tokenId") String tokenId);

    @FormUrlEncoded
    @POST("/api/verifyBazaarTokenId")
    Call<JsonResult<LoginResultModel>> verifyBazaarTokenId(@Field("tokenId") String tokenId);

    /**
     * The argument named otpCode is sent under the form name password.
     */
    @FormUrlEncoded
    @POST("/api/setPassword")
    Call<JsonResult<String>> setPassword(@Field("password") String otpCode);

    /**
     * The name is sent as a text/plain part made by the scalars converter. The picture is a
     * ready-built MultipartBody.Part whose form name and file name the caller sets, and passing
     * null omits it.
     */
    @Multipart
    @POST("/api/setAccountInfo")
    Call<JsonResult<String>> setAccountInfo(@Part("name") String name, @Part MultipartBody.Part picture);

    /**
     * The only part is the caller-built MultipartBody.Part, so its form name comes from that
     * object, not from this declaration.
     */
    @Multipart
    @POST("/api/addUserPicture")
    Call<JsonResult<UserPictureModel>> addUserPicture(@Part MultipartBody.Part picture);

    //get/set receivers
    @FormUrlEncoded
    @POST("/api/getReceiverEnvelope")
    Call<JsonResult<ReceiverDataModel>> getReceiverEnvelope(@Field("categoryId") int tag, @Field("url") String url, @Field("isContact") Boolean isContact);

    /**
     * The method name says tag and the path says category; the tag argument is posted as the name
     * field, and id and pictureId, being primitives, are always sent.
     */
    @FormUrlEncoded
    @POST("/api/setReceiverCategory")
    Call<JsonResult<Integer>> setReceiverTag(@Field("id") int id, @Field("name") String tag, @Field("pictureId") int pictureId);

    /**
     * Several ids travel in the single string field ids, in whatever joined form the caller builds
     * before the call.
     */
    @FormUrlEncoded
    @POST("/api/setReceiverFromContact")
    Call<JsonResult<List<ReceiverModel>>> setReceiverFromContact(@Field("url") String url, @Field("ids") String ids);

    /**
     * id and prefix are primitives and so are always present in the form. A null string such as
     * guestCount or categoryIds is simply dropped.
     */
    @FormUrlEncoded
    @POST("/api/setReceiverInfo")
    Call<JsonResult<Integer>> setReceiverInfo(@Field("id") int id, @Field("prefix") int prefix, @Field("name") String name, @Field("url") String url, @Field("mobile") String mobile,
                                              @Field("role") String role, @Field("guestCount") String guestCount, @Field("categoryIds") String categoryIds);

    /**
     * The whole batch of receivers goes in one string field, list, so the caller serializes it
     * before the call; the reply lists the stored receivers.
     */
    @FormUrlEncoded
    @POST("/api/setReceiverBulk")
    Call<JsonResult<ArrayList<ReceiverModel>>> setReceiverBulk(@Field("url") String url, @Field("list") String list, @Field("categoryIds") String categoryIds);

    @FormUrlEncoded
    @POST("/api/addReceiverEnvelope")
    Call<JsonResult<String>> addReceiverEnvelope(@Field("id") int id);

    /**
     * Only the numeric id is posted; the Boolean result comes from the server inside JsonResult.
     */
    @FormUrlEncoded
    @POST("/api/removeReceiver")
    Call<JsonResult<Boolean>> removeReceiver(@Field("id") int id);


    //send card
    @Multipart
    @POST("/api/createEnvelope")
    Call<JsonResult<CreateCardModel>> createEnvelope(@Part MultipartBody.Part audio,
                                                     @Part MultipartBody.Part file,
                                                     @Part("id") int id,
                                                     @Part("sampleId") int sampleId,
                                                     @Part("plan") int plan,
                                                     @Part("coverType") int coverType,
                                                     @Part("coverId") int coverId,
                                                     @Part("liningId") int liningId,
                                                     @Part("stampId") int stampId,
                                                     @Part("postmarkId") int postmarkId,
                                                     @Part("sealId") int sealId,
                                                     @Part("backgroundId") int backgroundId,
                                                     @Part("backgroundColor") String backgroundColor,
                                                     @Part("effectId") int effectId,
                                                     @Part("frontText") String frontText,
                                                     @Part("frontTextColor") String frontTextColor,
                                                     @Part("frontTextFont") int frontTextFont,
                                                     @Part("backText") String backText,
                                                     @Part("backTextColor") String backTextColor,
                                                     @Part("backTextFont") int backTextFont,
                                                     @Part("soundUrl") String soundUrl,
                                                     @Part("voiceUrl") String voiceUrl,
                                                     @Part("widgets") String widgets,
                                                     @Part("setting") String data,
                                                     @Part("data") String data2,
                                                     @Part("data2") String library,
                                                     @Part("autoFlipTime") int autoFlipTime,
                                                     @Part("visualizer") String visualizer);

    /**
     * The no-cache marker makes the interceptor forward this request unchanged, with no v
     * parameter and no stale allowance, so OkHttp must check with the server instead of answering
     * from cache.
     */
    @GET("/api/checkDesignEnvelope")
    @Headers(ApiService.HEADER_CACHE_CONTROL + ":" + ApiService.HEADER_CACHE_CONTROL_NO_CACHE)
    Call<JsonResult<UserOrderModel>> checkDesignEnvelope();

    /**
     * This is an empty-body POST like logOut. It has no marker, so it still gets v set to the card
     * version. OkHttp does not cache POST responses, so the max-stale rule has nothing to serve.
     */
    @POST("/api/getFreePlan")
    Call<JsonResult<Boolean>> getFreePlan();

    @GET("/api/getUserBot")
    @Headers(ApiService.HEADER_CACHE_CONTROL + ":" + ApiService.HEADER_CACHE_CONTROL_NO_CACHE)
    Call<JsonResult<UserBot>> getUserBot();

    /**
     * The path carries its own query and starts with /app rather than /api. The interceptor
     * appends v after the existing query, giving for example /app/payment/design?mode=start&v=3.
     */
    @FormUrlEncoded
    @POST("/app/payment/design?mode=start")
    Call<JsonResult<String>> startOrderDesign(@Field("userId") int userId, @Field("name") String name,
                                              @Field("mobile") String mobile, @Field("data") String data,
                                              @Field("from") String from, @Field("contactMode") String contactMode);

    /**
     * productId and orderToken are posted as plain form fields; the server's answer comes back as
     * a single Boolean.
     */
    @FormUrlEncoded
    @POST("/api/verifyOrder")
    Call<JsonResult<Boolean>> verifyOrder(@Field("productId") String productId, @Field("orderToken") String orderToken);

    /**
     * Marked no-cache like the other payment and account reads here, so prices are never taken
     * from the versioned cache.
     */
    @GET("/api/getPlansInfo")
    @Headers(ApiService.HEADER_CACHE_CONTROL + ":" + ApiService.HEADER_CACHE_CONTROL_NO_CACHE)
    Call<JsonResult<List<PlanInfoModel>>> getPlansInfo();

    /**
     * mode and coupon are both free strings passed through unchanged; the reply is a
     * CouponResultModel inside JsonResult.
     */
    @FormUrlEncoded
    @POST("/api/applyCoupon")
    Call<JsonResult<CouponResultModel>> applyCoupon(@Field("mode") String mode, @Field("coupon") String coupon);

    @GET("/api/getMyTransactions")
    @Headers(ApiService.HEADER_CACHE_CONTROL + ":" + ApiService.HEADER_CACHE_CONTROL_NO_CACHE)
    Call<JsonResult<List<TransactionModel>>> getMyTransactions();

    /**
     * Returns a raw Gson JsonObject instead of a JsonResult wrapper, so callers read its members
     * directly; no-cache forces a server check.
     */
    @GET("/api/getConfig")
    @Headers(ApiService.HEADER_CACHE_CONTROL + ":" + ApiService.HEADER_CACHE_CONTROL_NO_CACHE)
    Call<JsonObject> getConfig();

    /**
     * The argument named mode is sent under the form name type, here and in the next two
     * share-link calls.
     */
    @FormUrlEncoded
    @POST("/api/getShareLinks")
    Call<JsonResult<ArrayList<ShareLinkModel>>> getShareLinks(@Field("type") String mode, @Field("url") String url);

    @FormUrlEncoded
    @POST("/api/createShareLinks")
    Call<JsonResult<Integer>> createShareLinks(@Field("type") String mode, @Field("url") String url, @Field("data") String data);

    /**
     * number is a primitive int, so it is always included in the form, even when zero.
     */
    @FormUrlEncoded
    @POST("/api/removeShareLinks")
    Call<JsonResult<Integer>> removeShareLinks(@Field("type") String mode, @Field("url") String url, @Field("number") int number);

    //odd
    @FormUrlEncoded
    @POST("/api/approveMemorial")
    Call<JsonResult<Boolean>> approveMemorial(@Field("id") int id, @Field("enable") Boolean enable);

    /**
     * Posts the memorial id with the reply text; the Integer result comes from the server.
     */
    @FormUrlEncoded
    @POST("/api/replyMemorial")
    Call<JsonResult<Integer>> replyMemorial(@Field("id") int id, @Field("text") String text);

    /**
     * The int argument id is posted as envelopeId; a null enable is left out of the form.
     */
    @FormUrlEncoded
    @POST("/api/setFavorite")
    Call<JsonResult<Boolean>> setFavorite(@Field("envelopeId") int id, @Field("enable") Boolean enable);

    /**
     * The is-my-card marker sets v to the user's myCard version string and allows a cached copy up
     * to 30 days stale, so this list is refetched when myCard changes.
     */
    @GET("/api/getFavoriteCards")
    @Headers(ApiService.HEADER_IS_MY_CARD + ":1")
    Call<JsonResult<List<CardModel>>> getFavoriteCards();

    /**
     * Unlike getFavoriteCards, this is marked no-cache, so the id list bypasses the versioned
     * cache and is checked with the server.
     */
    @GET("/api/getFavoriteIds")
    @Headers(ApiService.HEADER_CACHE_CONTROL + ":" + ApiService.HEADER_CACHE_CONTROL_NO_CACHE)
    Call<JsonResult<ArrayList<String>>> getFavoriteIds();

    @FormUrlEncoded
    @POST("/api/removeEnvelope")
    Call<JsonResult<Boolean>> removeEnvelope(@Field("id") int id);

    /**
     * mobile, message and device are posted as three form fields.
     */
    @FormUrlEncoded
    @POST("/api/contactUs")
    Call<JsonResult<Boolean>> contactUs(@Field("mobile") String mobile, @Field("message") String message, @Field("device") String device);

    /**
     * CustomExceptionService.sendError calls this with the error text and a device string built
     * from the device name and Android version.
     */
    @FormUrlEncoded
    @POST("/api/handlerError")
    Call<JsonResult<String>> handlerError(@Field("error") String error, @Field("device") String device);

    /**
     * With no marker, v is the card version and a cached copy up to 30 days stale may answer.
     * categoryId goes out as linkType and receiveId as linkId.
     */
    @GET("/api/getComments")
    Call<JsonResult<CommentModel>> getComments(@Query("linkType") int categoryId, @Query("linkId") int receiveId, @Query("pageNum") int pageNum);

    /**
     * stars is sent as rate, and categoryId and receiveId use the same linkType and linkId names
     * as getComments.
     */
    @FormUrlEncoded
    @POST("/api/sendComment")
    Call<JsonResult<Boolean>> sendComment(@Field("from") int from, @Field("rate") int stars, @Field("comment") String comment, @Field("linkType") int categoryId, @Field("linkId") int receiveId);

    /**
     * Marked as a part request, so results for one key are cached per part version like the
     * template lists.
     */
    @GET("/api/searchLocation")
    @Headers(ApiService.HEADER_IS_PART + ":1")
    Call<JsonResult<List<LocationModel>>> searchLocation(@Query("key") String key);

    /**
     * This is the same endpoint as getCardInfoUser but without a marker, so v is the card version
     * and its cache entry is separate from that method's.
     */
    @GET("/api/getCardInfo")
    Call<JsonResult<CardInfoModel>> getCardInfo(@Query("url") String url);

    /**
     * The is-my-card marker keys the cache on the myCard version; pageSize and pageNum are
     * primitives and always sent.
     */
    @GET("/api/getMyCards")
    @Headers(ApiService.HEADER_IS_MY_CARD + ":1")
    Call<JsonResult<MyCardModel>> getMyCards(@Query("pageSize") int perPage, @Query("pageNum") int pageNum);

    /**
     * This uses the same path as getCardInfo, but the is-my-card marker puts the myCard version in
     * v, so the two calls never share a cached reply.
     */
    @GET("/api/getCardInfo")
    @Headers(ApiService.HEADER_IS_MY_CARD + ":1")
    Call<JsonResult<CardInfoModel>> getCardInfoUser(@Query("url") String url);

    /**
     * Paged like getMyCards and versioned with myCard, so new messages appear once that version
     * changes or the cached copy expires.
     */
    @GET("/api/getCardMessage")
    @Headers(ApiService.HEADER_IS_MY_CARD + ":1")
    Call<JsonResult<MessageModel>> getCardMessage(@Query("url") String url, @Query("pageSize") int perPage, @Query("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("/api/sendCardMessageToFrontOfList")
    Call<JsonResult<Boolean>> sendCardMessageToFrontOfList(@Field("id") int id);

    @FormUrlEncoded
    @POST("/api/removeCardMessage")
    Call<JsonResult<Boolean>> removeCardMessage(@Field("id") int id);

    /**
     * The argument named code is posted as url.
     */
    @FormUrlEncoded
    @POST("/api/checkHasCheckIn")
    Call<JsonResult<HasCheckInModel>> checkHasCheckIn(@Field("url") String code);

    /**
     * code goes out as url and receiverCode as code. isEncrypt and ignoreAttend are primitives, so
     * they are always sent as true or false.
     */
    @FormUrlEncoded
    @POST("/api/checkInReceiver")
    Call<JsonResult<CheckInModel>> checkInReceiver(@Field("url") String code, @Field("token") String token, @Field("passkey") String passkey, @Field("code") String receiverCode, @Field("isEncrypt") boolean isEncrypt, @Field("ignoreAttend") boolean ignoreAttend);

    @FormUrlEncoded
    @POST("/api/getEnvelopeReceiverCount")
    Call<JsonResult<List<EnvelopeReceiverModel>>> getEnvelopeReceiverCount(@Field("url") String url);

    /**
     * Only the receiver id is posted; the Boolean result comes from the server.
     */
    @FormUrlEncoded
    @POST("/api/unOpenReceiver")
    Call<JsonResult<Boolean>> unOpenReceiver(@Field("id") int id);

    /**
     * Marked no-cache, so the sample list is fetched from the server instead of the versioned
     * cache.
     */
    @GET("/api/getMyCardsSample")
    @Headers(ApiService.HEADER_CACHE_CONTROL + ":" + ApiService.HEADER_CACHE_CONTROL_NO_CACHE)
    Call<JsonResult<List<MyCardSampleModel>>> getMyCardsSample();
}
