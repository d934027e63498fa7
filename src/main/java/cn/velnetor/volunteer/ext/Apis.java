/*
 * Central table of service endpoints kept as interface constants, which Java makes public, static
 * and final. Two bases come from the volunteer.server system property, each with its own default.
 * A few constants are already absolute under the OAuth base, while most are bare paths not joined
 * to any base here. Entries containing %s are String.format templates, and entries ending in =
 * expect a raw value appended. Every value is fixed when the interface is first initialized, so
 * the property has to be set before any constant is touched.
 */
package cn.velnetor.volunteer.ext;

public interface Apis {
    /**
     * Base URL for the main service. Unlike API_OAUTH, no constant here is concatenated onto it.
     * The system property volunteer.server (an origin such as http://127.0.0.1:1234), read at run
     * time, gives both bases.
     */
    String 	API_BASE = System.getProperty("volunteer.server", "https://api.volunteer.example") + "/hyt_1.0";
    /**
     * Shares the property with API_BASE, so once volunteer.server is set both bases sit on one
     * origin and differ only by the suffix /hyt_1.0 or /v1.1; only the defaults point at separate
     * hosts.
     */
    String 	API_OAUTH = System.getProperty("volunteer.server", "https://oauth.volunteer.example") + "/v1.1";

    /**
     * Already absolute: with volunteer.server unset it is the default OAuth host plus
     * /v1.1/OAuth/Token, and with it set it is that origin plus the same path.
     */
    String API_LOGIN = API_OAUTH + "/OAuth/Token";
    /**
     * A bare path, unlike the account constants further down that are prefixed with API_OAUTH.
     */
    String API_LOGOUT = "/api/Account/Logout";
    /**
     * Ends with the query key, so the id is simply concatenated, e.g. noticeID 7 gives
     * /api/HxNotice/Ignore?noticeID=7.
     */
    String API_IGNORE_FRIENDS = "/api/HxNotice/Ignore?noticeID=";
    String API_AGREE_FRIENDS = "/api/HxNotice/Agree?noticeID=";
    String API_MyZxing = "/api/VolunteerInfo/GetCodePic?userID=";

    String API_USER_INFO_BASIC = "/api/UserInfo/BasicInfo";
    String API_USER_Volunteer_INFO_BASIC = "/api/VolunteerInfo/BasicInfo";
    String API_USER_Set_Volunteer = "/api/VolunteerInfo/SetVolunteerInfo";
    String API_USER_Updata_Volunteer = "/api/VolunteerInfo/UpdateVolunteerInfo";

    String API_S_GJ = "/api/SimplemetaData/AllInfo";
    /**
     * Template: String.format with the category value fills the %s, and the other %s entries below
     * work the same way.
     */
    String API_S_Category = "/api/SimplemetaData/CategoryInfos?category=%s";
    String API_S_AREAS = "/api/SubjectMetaData/AllRInfo";

    String API_Authentication = "/api/VolunteerInfo/Authentication";
    String API_CheckVolunteer = "/api/VolunteerInfo/CheckVolunteer";

    String API_CHAT_GET_HX_COUNT = "/api/VolunteerChat/HXUserName";
    String API_CHAT_SEARCH_FRIENDS = "/api/VolunteerChat/FriendsOrGroups?keyword=";
    String API_CHAT_FRIENDS_LIST = "/api/VolunteerChat/FriendList";
    String API_ADD_FRIEND = "/api/VolunteerChat/AddFriend?friendId=";

    /**
     * String.format inserts the value as given and does no URL encoding, so text with spaces or &
     * has to be encoded before it is passed in.
     */
    String API_USER_UpdateNickName = "/api/UserInfo/UpdateNickName?value=%s";
    String API_USER_UpdateAvatar = "/api/UserInfo/UpdateAvatar";
    String API_USER_UpdateGender = "/api/UserInfo/UpdateGender?value=%s";
    String API_USER_UpdateBirthday = "/api/UserInfo/UpdateBirthday?value=%s";
    String API_USER_UpdateAddress = "/api/UserInfo/UpdateAddress?value=%s";
    String API_USER_UpdateRealName = "/api/UserInfo/UpdateRealName?value=%s";
    String API_USER_UpdateTelephone = "/api/UserInfo/UpdateTelephone?value=%s";
    String API_NOTICE_LIST = "/api/HxNotice/List";

    String API_USER_INFO_DETAIL = "/api/UserInfo/DetailedInfo";

    String API_SIGNED_Sign = "/api/Signed/Sign";
    String API_SIGNED_SignList = "/api/Signed/SignList";
    String API_SIGNED_Has = "/api/Signed/HasSigned";

    String API_TasksList= "/api/Tasks/List";
    String API_IntegralRecord = "/api/TaskRecond/Pager";


    //活动
    String API_HD_Class  = "/api/Activity/ActivityClassification";//活动分类
    String API_HD_Time  = "/api/SimplemetaData/GetActivityTime"; //活动时间
    String API_HD_ServeMode  = "/api/Activity/ActivityServeMode"; //服务方式
    String API_HD_LIST = "/api/Activity/ActivityList";
    String API_HD_STATUS = "/api/Activity/ActivityState";
    String API_HD_STATUS_NotAudited = "/api/Activity/ActivityStateNotAudited";
    String API_HD_Detail = "/api/Activity/ActivityInfo";
    String API_HD_Modification_Submission = "/api/Activity/ModificationSubmission"; //修改投稿
    String API_HD_My_Submission_List = "/api/Activity/MySubmission"; //我的投稿列表
    String API_HD_MINE_Publish = "/api/Activity/MyPublishActivity";
    String API_HD_Edit = "/api/Activity/ModificationActivity";//修改
    String API_HD_MINE_Join = "/api/Activity/MyJoinActivity";
    String API_HD_Publish = "/api/Activity/PublishActivity";
    /**
     * Two placeholders filled in order: the activity id first, then the fail reason.
     */
    String API_HD_Cancel = "/api/Activity/CancelActivity?activityId=%s&failReason=%s";
    String API_HD_Stop = "/api/Activity/StopActivity?activityId=%s";
    String API_HD_Sign = "/api/Activity/VolunteerSign?activityId=%s&serialNumber=%s";
    String API_HD_UnSign_List = "/api/Activity/NoSignVolunteer";
    String API_HD_Submission = "/api/Activity/ActivitySubmission";
    String API_HD_Apply = "/api/Activity/ActivityApply?activityId=%s";
    String API_HD_CancelApply = "/api/Activity/ActivityCancelApply?activityId=%s";
    String API_VolunteerSign = "/api/Activity/SelfVolunteerSign";

    //贫困家庭
    String API_POVERTYFAMILY = "/api/PovertyFamily/SearchPager";
    String API_KNFAMILY = "/api/PovertyFamily/FamilyData?id=%s";
    String API_KNQZDETAILS = "/api/PovertyFamily/PersonalData?id=%s";
    String API_DETAILS = "/api/PovertyFamily/DetailIntro?id=%s";

    /**
     * The code-sending and account endpoints from here on, except API_ThirdRegister, are absolute
     * under API_OAUTH.
     */
    String API_EMCODE = API_OAUTH + "/Code/SendEmailRegisterCode";
    String API_SMCODE = API_OAUTH + "/Code/SendSmsRegisterCode";
    String API_FORGET_CODE = API_OAUTH + "/Code/SendForgetCode";

    /**
     * The full value is the OAuth origin, then /v1.1, then /api/Account/Register.
     */
    String API_Reg = API_OAUTH + "/api/Account/Register";
    String API_ForgetPassword = API_OAUTH + "/api/Account/ForgetPassword";
    String API_RegCom =  API_OAUTH + "/api/Account/RegisterComplete";
    String API_Third_Reg =  API_OAUTH + "/api/Account/ThirdRegister";
    /**
     * Same path as API_Third_Reg but left bare, so it resolves against whatever base a caller
     * joins it to.
     */
    String API_ThirdRegister = "/api/Account/ThirdRegister";
    String API_Bind_Third_Info =  API_OAUTH + "/api/Account/BindThirdInfo";
    String API_Get_User_Bind_Info =  API_OAUTH + "/api/Account/GetUserBindInfo";

    String API_GetCourierNumber = "/api/MicroWish/GetCourierNumber";
    String API_MicroWish = "/api/MicroWish/Pager";
    String API_WishData = "/api/MicroWish/WishData?wishID=";
    String API_CheckMicroWish = "/api/MicroWish/CheckClaim?wishID=";
    String API_WishClaim = "/api/MicroWish/WishClaim";
    String API_MyMicroWish = "/api/MicroWish/MyWishByPager";
    String API_CancelWishClaim = "/api/MicroWish/CancelWishClaim?wishID=";
    String API_CourierNumber = "/api/MicroWish/Authentication";

    String API_INDEX_DATA = "/api/Index/IndexData";

    String API_TopCharity = "/api/CharityInfo/TopCharity";
    String API_LoveCharity = "/api/CharityInfo/TopLoveCharity";
    String API_LoveCharity_next = "/api/CharityInfo/LoveCharity?parentID=";
    String API_VolunteerCharity = "/api/CharityInfo/TopVolunteerCharity";
    String API_VolunteerCharity_next = "/api/CharityInfo/VolunteerCharity?parentID=";
    String API_ChildCharity = "/api/CharityInfo/ChildCharity";
    String API_MyCharity = "/api/CharityInfo/MyCharity";
    String API_ApplyCharity = "/api/CharityInfoRelationShip/Apply";
    String API_QuitCharity = "/api/CharityInfoRelationShip/Quit?ID=";

    String API_UpdateAuth = "/api/VolunteerInfo/UpdateAuthentication";
    /**
     * The version string is appended after version=, e.g. a value of 3 yields
     * /api/AutoUpdate/UpdateInfo?version=3.
     */
    String API_UpdateInfo = "/api/AutoUpdate/UpdateInfo?version=";

    String API_UpdateRedInfo = "/api/AutoUpdate?version=";

    /**
     * A static page path rather than an /api/ call, still relative.
     */
    String API_AboutUs = "/ZYZAbort.html";


    /**
     * Only the page index is filled and the page size stays 10, so String.format(API_GET_NEWS, 2)
     * gives /api/News/NewsList?pageIndex=2&pageSize=10.
     */
    String API_GET_NEWS = "/api/News/NewsList?pageIndex=%s&pageSize=10";

    String API_GET_FRIEND_INFO = "/api/VolunteerChat/FriendInfo?friendId=";

    String API_SUGGESTION = "/api/WebsiteFeedBack/AddWebsiteFeedBack";


    /**
     * Same list path as API_GET_NEWS without the query string that constant carries.
     */
    String API_News_LIST = "/api/News/NewsList";

    String API_CrowdFunding_LIST = "/api/CrowdFunding/CrowdFundingList";
    String API_CrowdFunding_Mine_LIST = "/api/CrowdFunding/MyCrowdFunding";
    String API_CrowdFunding_Detail = "/api/CrowdFunding/CrowdFundingInfo";

    String API_SupporterOrder ="/api/LoveList/ActivitySupporterOrder";
    String API_LoveDedication = "/api/LoveList/LoveDedication";
    String API_Integral = "/api/LoveList/Integral";
    String API_ServiceTime = "/api/LoveList/ServiceRecondOrder";

    String API_ServiceTimeRecord = "/api/ServiceRecond/Show";
    String API_ServiceActivity = "/api/ServiceRecond/ServiceActivity";
    String API_DonationRecord = "/api/DonationRecord/Pager";
}
