package vn.com.jalrolix.vds.ekycservice;

public final class R {
    private R() {}

    public static final class anim {
        public static final int rotate = 2130772022;

        private anim() {}
    }

    public static final class attr {
        public static final int anContent = 2130968632;
        public static final int setTitle = 2130969782;
        public static final int showMenu = 2130969802;

        private attr() {}
    }

    public static final class color {
        public static final int bg_main = 2131099683;
        public static final int black = 2131099685;
        public static final int neutral_dark100 = 2131100766;
        public static final int neutral_dark80 = 2131100767;
        public static final int red = 2131100780;
        public static final int tokenDark05 = 2131100798;
        public static final int tokenDark10 = 2131100799;
        public static final int tokenDark40 = 2131100800;
        public static final int tokenDark60 = 2131100801;
        public static final int tokenGold10 = 2131100802;
        public static final int tokenGold40 = 2131100803;
        public static final int tokenPineBlue100 = 2131100804;
        public static final int transparent_real = 2131100809;
        public static final int white = 2131100895;

        private color() {}
    }

    public static final class dimen {
        public static final int gridBottom = 2131166109;
        public static final int gridLeft = 2131166110;
        public static final int gridRight = 2131166111;
        public static final int gridTop = 2131166112;
        public static final int tokenBorderRadius02 = 2131166912;
        public static final int tokenBorderRadius04 = 2131166913;
        public static final int tokenBorderRadius06 = 2131166914;
        public static final int tokenBorderRadius08 = 2131166915;
        public static final int tokenBorderRadius10 = 2131166916;
        public static final int tokenBorderRadius12 = 2131166917;
        public static final int tokenBorderRadius14 = 2131166918;
        public static final int tokenBorderRadius16 = 2131166919;
        public static final int tokenBorderRadius18 = 2131166920;
        public static final int tokenBorderRadius20 = 2131166921;
        public static final int tokenBorderRadius22 = 2131166922;
        public static final int tokenBorderRadius24 = 2131166923;
        public static final int tokenCellHeight40 = 2131166924;
        public static final int tokenFontSize10 = 2131166925;
        public static final int tokenFontSize12 = 2131166926;
        public static final int tokenFontSize13 = 2131166927;
        public static final int tokenFontSize14 = 2131166928;
        public static final int tokenFontSize16 = 2131166929;
        public static final int tokenFontSize18 = 2131166930;
        public static final int tokenFontSize22 = 2131166931;
        public static final int tokenFontSize24 = 2131166932;
        public static final int tokenFontSize26 = 2131166933;
        public static final int tokenOpacityXml08 = 2131166934;
        public static final int tokenOpacityXml100 = 2131166935;
        public static final int tokenOpacityXml25 = 2131166936;
        public static final int tokenOpacityXml50 = 2131166937;
        public static final int tokenOpacityXml60 = 2131166938;
        public static final int tokenOpacityXml80 = 2131166939;
        public static final int tokenOpacityXml90 = 2131166940;
        public static final int tokenPadingApp = 2131166941;
        public static final int tokenServiceSize = 2131166942;
        public static final int tokenSizing01 = 2131166943;
        public static final int tokenSizing02 = 2131166944;
        public static final int tokenSizing04 = 2131166945;
        public static final int tokenSizing08 = 2131166946;
        public static final int tokenSizing104 = 2131166947;
        public static final int tokenSizing112 = 2131166948;
        public static final int tokenSizing120 = 2131166949;
        public static final int tokenSizing128 = 2131166950;
        public static final int tokenSizing136 = 2131166951;
        public static final int tokenSizing144 = 2131166952;
        public static final int tokenSizing152 = 2131166953;
        public static final int tokenSizing16 = 2131166954;
        public static final int tokenSizing160 = 2131166955;
        public static final int tokenSizing168 = 2131166956;
        public static final int tokenSizing176 = 2131166957;
        public static final int tokenSizing184 = 2131166958;
        public static final int tokenSizing192 = 2131166959;
        public static final int tokenSizing200 = 2131166960;
        public static final int tokenSizing24 = 2131166961;
        public static final int tokenSizing32 = 2131166962;
        public static final int tokenSizing40 = 2131166963;
        public static final int tokenSizing42 = 2131166964;
        public static final int tokenSizing48 = 2131166965;
        public static final int tokenSizing56 = 2131166966;
        public static final int tokenSizing64 = 2131166967;
        public static final int tokenSizing72 = 2131166968;
        public static final int tokenSizing80 = 2131166969;
        public static final int tokenSizing88 = 2131166970;
        public static final int tokenSizing96 = 2131166971;
        public static final int tokenSpacing00 = 2131166972;
        public static final int tokenSpacing02 = 2131166973;
        public static final int tokenSpacing04 = 2131166974;
        public static final int tokenSpacing08 = 2131166975;
        public static final int tokenSpacing10 = 2131166976;
        public static final int tokenSpacing12 = 2131166977;
        public static final int tokenSpacing14 = 2131166978;
        public static final int tokenSpacing16 = 2131166979;
        public static final int tokenSpacing18 = 2131166980;
        public static final int tokenSpacing20 = 2131166981;
        public static final int tokenSpacing22 = 2131166982;
        public static final int tokenSpacing24 = 2131166983;
        public static final int tokenSpacing32 = 2131166984;
        public static final int tokenSpacing40 = 2131166985;
        public static final int tokenSpacing48 = 2131166986;
        public static final int tokenSpacing56 = 2131166987;
        public static final int tokenSpacing64 = 2131166988;
        public static final int tokenStatusBarHeight = 2131166989;

        private dimen() {}
    }

    public static final class drawable {
        public static final int banner_ob_update_information = 2131230850;
        public static final int bg_checklist_thumb = 2131230853;
        public static final int bg_white_radius_20 = 2131230861;
        public static final int button_background = 2131230880;
        public static final int ekyc_cccd_nfc_step1 = 2131230924;
        public static final int ekyc_cccd_nfc_step2 = 2131230925;
        public static final int ekyc_icon_cccd = 2131230926;
        public static final int ekyc_icon_cccd_step1 = 2131230927;
        public static final int ekyc_icon_cccd_step2 = 2131230928;
        public static final int ekyc_icon_cccd_step3 = 2131230929;
        public static final int ekyc_icon_cccd_step4 = 2131230930;
        public static final int ekyc_views_background_announce = 2131230931;
        public static final int ekyc_views_background_announce_notify = 2131230932;
        public static final int ekyc_views_background_bottom_sheet = 2131230933;
        public static final int ekyc_views_background_line_control = 2131230934;
        public static final int ekyc_views_dialog_background = 2131230935;
        public static final int ic_back_ekyc_sdk = 2131230957;
        public static final int ic_check_red = 2131230971;
        public static final int ic_close_24 = 2131230979;
        public static final int ic_loading_circle = 2131231004;
        public static final int ic_logo_loading = 2131231008;
        public static final int icon_banner_capture_face = 2131231093;
        public static final int icon_capture_face_step1 = 2131231094;
        public static final int icon_capture_face_step2 = 2131231095;
        public static final int icon_capture_face_step3 = 2131231096;
        public static final int icon_info_ekyc_sdk_outline = 2131231101;
        public static final int icon_infor_ekyc_sdk = 2131231102;
        public static final int il_khong_ho_tro_quet_chip = 2131231114;
        public static final int il_nfc_permission_check_guide = 2131231115;
        public static final int st_bg_dot = 2131231328;

        private drawable() {}
    }

    public static final class font {
        public static final int bold = 2131296256;
        public static final int medium = 2131296258;
        public static final int regular = 2131296259;
        public static final int sf_pro_display_bold = 2131296265;
        public static final int sf_pro_display_medium = 2131296266;
        public static final int sf_pro_display_regular = 2131296267;
        public static final int sf_pro_text_regular = 2131296268;
        public static final int sf_protext_medium = 2131296269;

        private font() {}
    }

    public static final class id {
        public static final int action_guidVerifyInfo_to_faceCapture = 2131361854;
        public static final int action_guidVerifyInfo_to_guideInfoIdentity = 2131361855;
        public static final int action_guidVerifyInfo_to_guideInfoNfcId = 2131361856;
        public static final int announceNfcDetail = 2131361891;
        public static final int btnBack = 2131361931;
        public static final int btnCta = 2131361938;
        public static final int btnGuild = 2131361941;
        public static final int btnMenu = 2131361944;
        public static final int btnVerifyInfo = 2131361953;
        public static final int buttonNegative = 2131362025;
        public static final int buttonPositive = 2131362027;
        public static final int checkListThumb1 = 2131362061;
        public static final int checkListThumb2 = 2131362062;
        public static final int clChecklist1 = 2131362084;
        public static final int clChecklist2 = 2131362085;
        public static final int container = 2131362099;
        public static final int content = 2131362100;
        public static final int customButton = 2131362110;
        public static final int customToolbar = 2131362112;
        public static final int divider1 = 2131362158;
        public static final int divider2 = 2131362159;
        public static final int dot1 = 2131362162;
        public static final int dot2 = 2131362163;
        public static final int ekycMain = 2131362224;
        public static final int ekyc_navigation = 2131362225;
        public static final int guidVerifyInfomationFragment = 2131362299;
        public static final int guideInfoFaceCaptureFragment = 2131362300;
        public static final int guideInfoIdentityPictureFragment = 2131362301;
        public static final int guideInfoNfcIdFragment = 2131362302;
        public static final int icClose = 2131362318;
        public static final int iconLeft = 2131362331;
        public static final int iconRight = 2131362332;
        public static final int ivBanner = 2131362416;
        public static final int ivDragger = 2131362419;
        public static final int layer0 = 2131362488;
        public static final int layerLogo = 2131362489;
        public static final int layerRing = 2131362490;
        public static final int layout_action = 2131362492;
        public static final int llSteps = 2131362562;
        public static final int nav_host_fragment_sdkekyc = 2131362805;
        public static final int stepList = 2131363034;
        public static final int textContent = 2131363072;
        public static final int title = 2131363094;
        public static final int tvChecklistContent1 = 2131363135;
        public static final int tvChecklistContent2 = 2131363136;
        public static final int tvGuideStep1 = 2131363159;
        public static final int tvMessage = 2131363163;
        public static final int tvTitle = 2131363182;
        public static final int viewBackGround = 2131363421;
        public static final int viewDivider = 2131363424;
        public static final int webView = 2131363448;

        private id() {}
    }

    public static final class integer {
        public static final int tokenOpacity50 = 2131427398;

        private integer() {}
    }

    public static final class layout {
        public static final int activity_ekyc_service = 2131558428;
        public static final int custom_toolbar = 2131558444;
        public static final int ekyc_sdk_views_announce = 2131558465;
        public static final int fragment_guid_info_verify = 2131558479;
        public static final int fragment_guide_info_face_picture = 2131558480;
        public static final int fragment_guide_info_identity_picture = 2131558481;
        public static final int fragment_guide_info_nfc_id_scan = 2131558482;
        public static final int fragment_modal_cta_with_checklist = 2131558485;
        public static final int fragment_webview_bottom_sheet = 2131558486;
        public static final int layout_custom_btn_verify = 2131558524;
        public static final int views_dialog_confirmation_ekyc = 2131558644;

        private layout() {}
    }

    public static final class navigation {
        public static final int sdk_ekyc_navigation = 2131820545;

        private navigation() {}
    }

    public static final class string {
        public static final int announce_nfc_des = 2132017193;
        public static final int btn_start_nfc_scan = 2132017206;
        public static final int btn_start_taking_id_picture = 2132017207;
        public static final int btn_verify = 2132017209;
        public static final int bts_list_device_title = 2132017210;
        public static final int bts_nfc_not_enabled_message = 2132017211;
        public static final int bts_nfc_not_enabled_title = 2132017212;
        public static final int bts_nfc_not_supported_message = 2132017213;
        public static final int bts_nfc_not_supported_title = 2132017214;
        public static final int bts_nfc_not_supported_workaround1 = 2132017215;
        public static final int bts_nfc_not_supported_workaround1_device_list = 2132017216;
        public static final int bts_nfc_not_supported_workaround2 = 2132017217;
        public static final int cccd_nfc_see_guide = 2132017230;
        public static final int cccd_nfc_step1 = 2132017231;
        public static final int cccd_nfc_step2 = 2132017232;
        public static final int cccd_place_and_hold = 2132017233;
        public static final int close_title = 2132017240;
        public static final int content_encoding_faild = 2132017267;
        public static final int content_infor_not_same = 2132017268;
        public static final int content_need_support = 2132017269;
        public static final int content_need_support_2 = 2132017270;
        public static final int content_scan_faild = 2132017271;
        public static final int cskh_number = 2132017273;
        public static final int cta_turn_on_nfc = 2132017274;
        public static final int cta_understood = 2132017275;
        public static final int default_title = 2132017279;
        public static final int dialog_cccd_info_not_matched_content = 2132017285;
        public static final int dialog_cccd_info_not_matched_title = 2132017286;
        public static final int dialog_cccd_nfc_connection_failed_content = 2132017287;
        public static final int dialog_cccd_nfc_connection_failed_title = 2132017288;
        public static final int dialog_error_kyc0031_content = 2132017289;
        public static final int dialog_error_kyc0031_title = 2132017290;
        public static final int dialog_error_kyc0047_title = 2132017291;
        public static final int dialog_error_kyc0048_content = 2132017292;
        public static final int dialog_error_kyc0048_title = 2132017293;
        public static final int dialog_error_mrz_content = 2132017294;
        public static final int dialog_error_mrz_title = 2132017295;
        public static final int guide_capture_face = 2132018290;
        public static final int guide_face_capture_step1 = 2132018291;
        public static final int guide_face_capture_step2 = 2132018292;
        public static final int guide_face_capture_step3 = 2132018293;
        public static final int guide_id_picture = 2132018294;
        public static final int later = 2132018417;
        public static final int method_1 = 2132018505;
        public static final int method_2 = 2132018506;
        public static final int redo = 2132018608;
        public static final int retry = 2132018615;
        public static final int step_1 = 2132018631;
        public static final int toolbar_capture_face = 2132018650;
        public static final int toolbar_cccd_nfc = 2132018651;
        public static final int toolbar_cccd_take_picture = 2132018652;

        private string() {}
    }

    public static final class style {
        public static final int BottomSheetDialogKeyboard = 2132082978;
        public static final int CustomBottomSheetStyle = 2132082988;
        public static final int Dialog = 2132082989;
        public static final int Theme_Custom_NoActionBar_WhiteStatusBar = 2132083288;
        public static final int TranslucentActivityTheme = 2132083492;
        public static final int fontBold08 = 2132083907;
        public static final int fontBold09 = 2132083908;
        public static final int fontBold10 = 2132083909;
        public static final int fontBold12 = 2132083910;
        public static final int fontBold13 = 2132083911;
        public static final int fontBold14 = 2132083912;
        public static final int fontBold16 = 2132083913;
        public static final int fontBold18 = 2132083914;
        public static final int fontBold22 = 2132083915;
        public static final int fontBold24 = 2132083916;
        public static final int fontBold30 = 2132083917;
        public static final int fontBold32 = 2132083918;
        public static final int fontBold40 = 2132083919;
        public static final int fontBold48 = 2132083920;
        public static final int fontMedium08 = 2132083921;
        public static final int fontMedium09 = 2132083922;
        public static final int fontMedium10 = 2132083923;
        public static final int fontMedium12 = 2132083924;
        public static final int fontMedium13 = 2132083925;
        public static final int fontMedium14 = 2132083926;
        public static final int fontMedium16 = 2132083927;
        public static final int fontMedium18 = 2132083928;
        public static final int fontMedium22 = 2132083929;
        public static final int fontMedium24 = 2132083930;
        public static final int fontMedium32 = 2132083931;
        public static final int fontMedium40 = 2132083932;
        public static final int fontMedium48 = 2132083933;
        public static final int fontRegular08 = 2132083934;
        public static final int fontRegular09 = 2132083935;
        public static final int fontRegular10 = 2132083936;
        public static final int fontRegular12 = 2132083937;
        public static final int fontRegular13 = 2132083938;
        public static final int fontRegular14 = 2132083939;
        public static final int fontRegular16 = 2132083940;
        public static final int fontRegular18 = 2132083941;
        public static final int fontRegular22 = 2132083942;
        public static final int fontRegular24 = 2132083943;
        public static final int fontRegular32 = 2132083944;
        public static final int fontRegular40 = 2132083945;
        public static final int fontRegular48 = 2132083946;
        public static final int fontSfDisPlayRegular12 = 2132083947;
        public static final int fontSfDisplayBold08 = 2132083948;
        public static final int fontSfDisplayBold09 = 2132083949;
        public static final int fontSfDisplayBold10 = 2132083950;
        public static final int fontSfDisplayBold12 = 2132083951;
        public static final int fontSfDisplayBold13 = 2132083952;
        public static final int fontSfDisplayBold14 = 2132083953;
        public static final int fontSfDisplayBold16 = 2132083954;
        public static final int fontSfDisplayBold18 = 2132083955;
        public static final int fontSfDisplayBold22 = 2132083956;
        public static final int fontSfDisplayBold24 = 2132083957;
        public static final int fontSfDisplayBold32 = 2132083958;
        public static final int fontSfDisplayBold40 = 2132083959;
        public static final int fontSfDisplayBold48 = 2132083960;
        public static final int fontSfDisplayMedium08 = 2132083961;
        public static final int fontSfDisplayMedium09 = 2132083962;
        public static final int fontSfDisplayMedium10 = 2132083963;
        public static final int fontSfDisplayMedium11 = 2132083964;
        public static final int fontSfDisplayMedium11Grey = 2132083965;
        public static final int fontSfDisplayMedium12 = 2132083966;
        public static final int fontSfDisplayMedium13 = 2132083967;
        public static final int fontSfDisplayMedium14 = 2132083968;
        public static final int fontSfDisplayMedium16 = 2132083969;
        public static final int fontSfDisplayMedium18 = 2132083970;
        public static final int fontSfDisplayMedium22 = 2132083971;
        public static final int fontSfDisplayMedium24 = 2132083972;
        public static final int fontSfDisplayMedium32 = 2132083973;
        public static final int fontSfDisplayMedium40 = 2132083974;
        public static final int fontSfDisplayMedium48 = 2132083975;
        public static final int fontSfDisplayRegular08 = 2132083976;
        public static final int fontSfDisplayRegular09 = 2132083977;
        public static final int fontSfDisplayRegular10 = 2132083978;
        public static final int fontSfDisplayRegular13 = 2132083979;
        public static final int fontSfDisplayRegular14 = 2132083980;
        public static final int fontSfDisplayRegular16 = 2132083981;
        public static final int fontSfDisplayRegular18 = 2132083982;
        public static final int fontSfDisplayRegular22 = 2132083983;
        public static final int fontSfDisplayRegular24 = 2132083984;
        public static final int fontSfDisplayRegular32 = 2132083985;
        public static final int fontSfDisplayRegular40 = 2132083986;
        public static final int fontSfDisplayRegular48 = 2132083987;

        private style() {}
    }

    public static final class styleable {
        public static final int CustomToolbar_setTitle = 0;
        public static final int CustomToolbar_showMenu = 1;
        public static final int VDSAnnounce_anContent = 0;
        public static final int[] CustomToolbar = {2130969782, 2130969802};
        public static final int[] VDSAnnounce = {2130968632};

        private styleable() {}
    }
}
