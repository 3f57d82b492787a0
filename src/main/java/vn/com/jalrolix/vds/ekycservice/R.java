package vn.com.jalrolix.vds.ekycservice;

/** @noinspection ALL*/
public final class R {
    private R() {
    }

    public static final class anim {
        public static int vdo_rotate = 0x7f010039;
        public static int rotate = 0x7f010039;

        private anim() {
        }
    }

    public static final class attr {
        public static int anContent = 0x7f04003c;
        public static int setTitle = 0x7f0404e8;
        public static int showMenu = 0x7f0404fd;

        private attr() {
        }
    }

    public static final class color {
        public static int bg_main = 0x7f060023;
        public static int black = 0x7f060026;
        public static int color_transparent = 0x7f060044;
        public static int neutral_dark100 = 0x7f060367;
        public static int neutral_dark80 = 0x7f060368;
        public static int red = 0x7f060378;
        public static int tokenDark05 = 0x7f060388;
        public static int tokenDark10 = 0x7f060389;
        public static int tokenDark40 = 0x7f06038a;
        public static int tokenDark60 = 0x7f06038b;
        public static int tokenGold10 = 0x7f06038c;
        public static int tokenGold40 = 0x7f06038d;
        public static int tokenPineBlue100 = 0x7f06038e;
        public static int transparent_real = 0x7f060392;
        public static int white = 0x7f060393;
        public static int wood_smoke = 0x7f060394;

        private color() {
        }
    }

    public static final class dimen {
        public static int gridBottom = 0x7f07039c;
        public static int gridLeft = 0x7f07039d;
        public static int gridRight = 0x7f07039e;
        public static int gridTop = 0x7f07039f;
        public static int tokenBorderRadius02 = 0x7f0706c0;
        public static int tokenBorderRadius04 = 0x7f0706c1;
        public static int tokenBorderRadius06 = 0x7f0706c2;
        public static int tokenBorderRadius08 = 0x7f0706c3;
        public static int tokenBorderRadius10 = 0x7f0706c4;
        public static int tokenBorderRadius12 = 0x7f0706c5;
        public static int tokenBorderRadius14 = 0x7f0706c6;
        public static int tokenBorderRadius16 = 0x7f0706c7;
        public static int tokenBorderRadius18 = 0x7f0706c8;
        public static int tokenBorderRadius20 = 0x7f0706c9;
        public static int tokenBorderRadius22 = 0x7f0706ca;
        public static int tokenBorderRadius24 = 0x7f0706cb;
        public static int tokenCellHeight40 = 0x7f0706cc;
        public static int tokenFontSize10 = 0x7f0706cd;
        public static int tokenFontSize12 = 0x7f0706ce;
        public static int tokenFontSize13 = 0x7f0706cf;
        public static int tokenFontSize14 = 0x7f0706d0;
        public static int tokenFontSize16 = 0x7f0706d1;
        public static int tokenFontSize18 = 0x7f0706d2;
        public static int tokenFontSize22 = 0x7f0706d3;
        public static int tokenFontSize24 = 0x7f0706d4;
        public static int tokenFontSize26 = 0x7f0706d5;
        public static int tokenOpacityXml08 = 0x7f0706d6;
        public static int tokenOpacityXml100 = 0x7f0706d7;
        public static int tokenOpacityXml25 = 0x7f0706d8;
        public static int tokenOpacityXml50 = 0x7f0706d9;
        public static int tokenOpacityXml60 = 0x7f0706da;
        public static int tokenOpacityXml80 = 0x7f0706db;
        public static int tokenOpacityXml90 = 0x7f0706dc;
        public static int tokenPadingApp = 0x7f0706dd;
        public static int tokenServiceSize = 0x7f0706de;
        public static int tokenSizing01 = 0x7f0706df;
        public static int tokenSizing02 = 0x7f0706e0;
        public static int tokenSizing04 = 0x7f0706e1;
        public static int tokenSizing08 = 0x7f0706e2;
        public static int tokenSizing104 = 0x7f0706e3;
        public static int tokenSizing112 = 0x7f0706e4;
        public static int tokenSizing120 = 0x7f0706e5;
        public static int tokenSizing128 = 0x7f0706e6;
        public static int tokenSizing136 = 0x7f0706e7;
        public static int tokenSizing144 = 0x7f0706e8;
        public static int tokenSizing152 = 0x7f0706e9;
        public static int tokenSizing16 = 0x7f0706ea;
        public static int tokenSizing160 = 0x7f0706eb;
        public static int tokenSizing168 = 0x7f0706ec;
        public static int tokenSizing176 = 0x7f0706ed;
        public static int tokenSizing184 = 0x7f0706ee;
        public static int tokenSizing192 = 0x7f0706ef;
        public static int tokenSizing200 = 0x7f0706f0;
        public static int tokenSizing24 = 0x7f0706f1;
        public static int tokenSizing32 = 0x7f0706f2;
        public static int tokenSizing40 = 0x7f0706f3;
        public static int tokenSizing42 = 0x7f0706f4;
        public static int tokenSizing48 = 0x7f0706f5;
        public static int tokenSizing56 = 0x7f0706f6;
        public static int tokenSizing64 = 0x7f0706f7;
        public static int tokenSizing72 = 0x7f0706f8;
        public static int tokenSizing80 = 0x7f0706f9;
        public static int tokenSizing88 = 0x7f0706fa;
        public static int tokenSizing96 = 0x7f0706fb;
        public static int tokenSpacing00 = 0x7f0706fc;
        public static int tokenSpacing02 = 0x7f0706fd;
        public static int tokenSpacing04 = 0x7f0706fe;
        public static int tokenSpacing08 = 0x7f0706ff;
        public static int tokenSpacing10 = 0x7f070700;
        public static int tokenSpacing12 = 0x7f070701;
        public static int tokenSpacing14 = 0x7f070702;
        public static int tokenSpacing16 = 0x7f070703;
        public static int tokenSpacing18 = 0x7f070704;
        public static int tokenSpacing20 = 0x7f070705;
        public static int tokenSpacing22 = 0x7f070706;
        public static int tokenSpacing24 = 0x7f070707;
        public static int tokenSpacing32 = 0x7f070708;
        public static int tokenSpacing40 = 0x7f070709;
        public static int tokenSpacing48 = 0x7f07070a;
        public static int tokenSpacing56 = 0x7f07070b;
        public static int tokenSpacing64 = 0x7f07070c;
        public static int tokenStatusBarHeight = 0x7f07070d;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int vdo_banner_ob_update_information = 0x7f0801f0;
        public static int vdo_bg_checklist_thumb = 0x7f0801f1;
        public static int vdo_bg_white_radius_20 = 0x7f0801f2;
        public static int vdo_button_background = 0x7f0801f3;
        public static int vdo_ekyc_cccd_nfc_step1 = 0x7f0801f4;
        public static int vdo_ekyc_cccd_nfc_step2 = 0x7f0801f5;
        public static int vdo_ekyc_icon_cccd = 0x7f0801f6;
        public static int vdo_ekyc_icon_cccd_step1 = 0x7f0801f7;
        public static int vdo_ekyc_icon_cccd_step2 = 0x7f0801f8;
        public static int vdo_ekyc_icon_cccd_step3 = 0x7f0801f9;
        public static int vdo_ekyc_icon_cccd_step4 = 0x7f0801fa;
        public static int vdo_ekyc_views_background_announce = 0x7f0801fb;
        public static int vdo_ekyc_views_background_announce_notify = 0x7f0801fc;
        public static int vdo_ekyc_views_background_bottom_sheet = 0x7f0801fd;
        public static int vdo_ekyc_views_background_line_control = 0x7f0801fe;
        public static int vdo_ekyc_views_dialog_background = 0x7f0801ff;
        public static int vdo_ic_back_ekyc_sdk = 0x7f080200;
        public static int vdo_ic_check_red = 0x7f080201;
        public static int vdo_ic_close_24 = 0x7f080202;
        public static int vdo_ic_close_dialog_video = 0x7f080203;
        public static int vdo_ic_loading_circle = 0x7f080204;
        public static int vdo_ic_logo_loading = 0x7f080205;
        public static int vdo_icon_banner_capture_face = 0x7f080206;
        public static int vdo_icon_capture_face_step1 = 0x7f080207;
        public static int vdo_icon_capture_face_step2 = 0x7f080208;
        public static int vdo_icon_capture_face_step3 = 0x7f080209;
        public static int vdo_icon_info_ekyc_sdk_outline = 0x7f08020a;
        public static int vdo_icon_infor_ekyc_sdk = 0x7f08020b;
        public static int vdo_icon_play = 0x7f08020c;
        public static int vdo_il_khong_ho_tro_quet_chip = 0x7f08020d;
        public static int il_khong_ho_tro_quet_chip = 0x7f08020d;
        public static int vdo_il_nfc_permission_check_guide = 0x7f08020e;
        public static int il_nfc_permission_check_guide = 0x7f08020e;
        public static int vdo_img_qr_guide = 0x7f08020f;
        public static int vdo_img_qr_guide_not_blur = 0x7f080210;
        public static int vdo_img_qr_guide_not_break = 0x7f080211;
        public static int vdo_st_bg_dot = 0x7f080213;

        private drawable() {
        }
    }

    public static final class font {
        public static int bold = 0x7f090000;
        public static int medium = 0x7f090001;
        public static int regular = 0x7f090002;
        public static int sf_pro_display_bold = 0x7f090006;
        public static int sf_pro_display_medium = 0x7f090007;
        public static int sf_pro_display_regular = 0x7f090008;
        public static int sf_pro_text_regular = 0x7f090009;
        public static int sf_protext_medium = 0x7f09000a;

        private font() {
        }
    }

    public static final class id {
        public static int action_guidVerifyInfo_to_QR_guide = 0x7f0a003e;
        public static int action_guidVerifyInfo_to_faceCapture = 0x7f0a003f;
        public static int action_guidVerifyInfo_to_guideInfoIdentity = 0x7f0a0040;
        public static int action_guidVerifyInfo_to_guideInfoNfcId = 0x7f0a0041;
        public static int announceNfcDetail = 0x7f0a005e;
        public static int btnBack = 0x7f0a007b;
        public static int btnCta = 0x7f0a007e;
        public static int btnGuild = 0x7f0a0081;
        public static int btnMenu = 0x7f0a0082;
        public static int btnVerifyInfo = 0x7f0a0089;
        public static int buttonNegative = 0x7f0a008b;
        public static int buttonPositive = 0x7f0a008d;
        public static int checkListThumb1 = 0x7f0a009a;
        public static int checkListThumb2 = 0x7f0a009b;
        public static int clChecklist1 = 0x7f0a00a5;
        public static int clChecklist2 = 0x7f0a00a6;
        public static int container = 0x7f0a00af;
        public static int content = 0x7f0a00b0;
        public static int customButton = 0x7f0a00b8;
        public static int customToolbar = 0x7f0a00ba;
        public static int divider1 = 0x7f0a00d4;
        public static int divider2 = 0x7f0a00d5;
        public static int dot1 = 0x7f0a00d7;
        public static int dot2 = 0x7f0a00d8;
        public static int ekycMain = 0x7f0a00e7;
        public static int ekyc_navigation = 0x7f0a00e8;
        public static int guidVerifyInfomationFragment = 0x7f0a0125;
        public static int guideInfoFaceCaptureFragment = 0x7f0a0126;
        public static int guideInfoIdentityPictureFragment = 0x7f0a0127;
        public static int guideInfoNfcIdFragment = 0x7f0a0128;
        public static int guideQRFragment = 0x7f0a0129;
        public static int icClose = 0x7f0a0136;
        public static int iconLeft = 0x7f0a0139;
        public static int iconPlay = 0x7f0a013a;
        public static int iconRight = 0x7f0a013b;
        public static int imgCloseDialogVideo = 0x7f0a0146;
        public static int ivBanner = 0x7f0a015d;
        public static int ivDragger = 0x7f0a0160;
        public static int layerLogo = 0x7f0a0181;
        public static int layerRing = 0x7f0a0182;
        public static int layout_action = 0x7f0a0185;
        public static int llSteps = 0x7f0a0194;
        public static int loImageGuide = 0x7f0a01a0;
        public static int loadingView = 0x7f0a01a1;
        public static int nav_host_fragment_sdkekyc = 0x7f0a01fb;
        public static int progressBar = 0x7f0a0240;
        public static int stepList = 0x7f0a02a1;
        public static int textContent = 0x7f0a02c6;
        public static int title = 0x7f0a02d8;
        public static int tvChecklistContent1 = 0x7f0a02f2;
        public static int tvChecklistContent2 = 0x7f0a02f3;
        public static int tvGuideStep1 = 0x7f0a02f9;
        public static int tvMessage = 0x7f0a02fc;
        public static int tvTitle = 0x7f0a0306;
        public static int videoView = 0x7f0a0317;
        public static int viewBackGround = 0x7f0a0319;
        public static int viewDivider = 0x7f0a031a;
        public static int webView = 0x7f0a0327;

        private id() {
        }
    }

    public static final class integer {
        public static int tokenOpacity50 = 0x7f0b0048;

        private integer() {
        }
    }

    public static final class layout {
        public static int vdo_activity_ekyc_service = 0x7f0d00e0;
        public static int activity_ekyc_service = 0x7f0d00e0;
        public static int vdo_custom_toolbar = 0x7f0d00e2;
        public static int vdo_ekyc_sdk_views_announce = 0x7f0d00e3;
        public static int ekyc_sdk_views_announce = 0x7f0d00e3;
        public static int vdo_fragment_guid_info_verify = 0x7f0d00e4;
        public static int vdo_fragment_guid_scan_chip = 0x7f0d00e5;
        public static int vdo_fragment_guide_info_face_picture = 0x7f0d00e6;
        public static int vdo_fragment_guide_info_identity_picture = 0x7f0d00e7;
        public static int vdo_fragment_guide_info_nfc_id_scan = 0x7f0d00e8;
        public static int vdo_fragment_modal_cta_with_checklist = 0x7f0d00e9;
        public static int fragment_modal_cta_with_checklist = 0x7f0d00e9;
        public static int vdo_fragment_qr = 0x7f0d00ea;
        public static int vdo_fragment_webview_bottom_sheet = 0x7f0d00eb;
        public static int fragment_webview_bottom_sheet = 0x7f0d00eb;
        public static int vdo_layout_custom_btn_verify = 0x7f0d00ec;
        public static int vdo_views_dialog_confirmation_ekyc = 0x7f0d00ee;
        public static int views_dialog_confirmation_ekyc = 0x7f0d00ee;

        private layout() {
        }
    }

    public static final class navigation {
        public static int vdo_sdk_ekyc_navigation = 0x7f110001;
        public static int sdk_ekyc_navigation = 0x7f110001;

        private navigation() {
        }
    }

    public static final class string {
        public static int vdo_announce_nfc_des = 0x7f1405a4;
        public static int vdo_btn_start_nfc_scan = 0x7f1405a5;
        public static int vdo_btn_start_taking_id_picture = 0x7f1405a6;
        public static int vdo_btn_verify = 0x7f1405a7;
        public static int vdo_bts_list_device_title = 0x7f1405a8;
        public static int bts_list_device_title = 0x7f1405a8;
        public static int vdo_bts_nfc_not_enabled_message = 0x7f1405a9;
        public static int bts_nfc_not_enabled_message = 0x7f1405a9;
        public static int vdo_bts_nfc_not_enabled_title = 0x7f1405aa;
        public static int bts_nfc_not_enabled_title = 0x7f1405aa;
        public static int vdo_bts_nfc_not_supported_message = 0x7f1405ab;
        public static int bts_nfc_not_supported_message = 0x7f1405ab;
        public static int vdo_bts_nfc_not_supported_title = 0x7f1405ac;
        public static int bts_nfc_not_supported_title = 0x7f1405ac;
        public static int vdo_bts_nfc_not_supported_workaround1 = 0x7f1405ad;
        public static int bts_nfc_not_supported_workaround1 = 0x7f1405ad;
        public static int vdo_bts_nfc_not_supported_workaround1_device_list = 0x7f1405ae;
        public static int bts_nfc_not_supported_workaround1_device_list = 0x7f1405ae;
        public static int vdo_bts_nfc_not_supported_workaround2 = 0x7f1405af;
        public static int bts_nfc_not_supported_workaround2 = 0x7f1405af;
        public static int vdo_cccd_nfc_see_guide = 0x7f1405b0;
        public static int vdo_cccd_nfc_step1 = 0x7f1405b1;
        public static int vdo_cccd_nfc_step2 = 0x7f1405b2;
        public static int vdo_cccd_place_and_hold = 0x7f1405b3;
        public static int cccd_place_and_hold = 0x7f1405b3;
        public static int vdo_close_title = 0x7f1405b4;
        public static int close_title = 0x7f1405b4;
        public static int vdo_content_encoding_faild = 0x7f1405b5;
        public static int content_encoding_faild = 0x7f1405b5;
        public static int vdo_content_guide_not_blur_1 = 0x7f1405b6;
        public static int vdo_content_guide_not_blur_2 = 0x7f1405b7;
        public static int vdo_content_guide_qr_1 = 0x7f1405b8;
        public static int vdo_content_guide_qr_2 = 0x7f1405b9;
        public static int vdo_content_infor_not_same = 0x7f1405ba;
        public static int content_infor_not_same = 0x7f1405ba;
        public static int vdo_content_input_fail = 0x7f1405bb;
        public static int vdo_content_need_support = 0x7f1405bc;
        public static int content_need_support = 0x7f1405bc;
        public static int vdo_content_need_support_2 = 0x7f1405bd;
        public static int content_need_support_2 = 0x7f1405bd;
        public static int vdo_content_not_support_nfc = 0x7f1405be;
        public static int vdo_content_output_fail = 0x7f1405bf;
        public static int vdo_content_scan_faild = 0x7f1405c0;
        public static int content_scan_faild = 0x7f1405c0;
        public static int vdo_cskh_number = 0x7f1405c1;
        public static int vdo_cta_turn_on_nfc = 0x7f1405c2;
        public static int cta_turn_on_nfc = 0x7f1405c2;
        public static int vdo_cta_understood = 0x7f1405c3;
        public static int cta_understood = 0x7f1405c3;
        public static int vdo_default_title = 0x7f1405c4;
        public static int default_title = 0x7f1405c4;
        public static int vdo_dialog_cccd_info_not_matched_content = 0x7f1405c5;
        public static int vdo_dialog_cccd_info_not_matched_title = 0x7f1405c6;
        public static int vdo_dialog_cccd_nfc_connection_failed_content = 0x7f1405c7;
        public static int dialog_cccd_nfc_connection_failed_content = 0x7f1405c7;
        public static int vdo_dialog_cccd_nfc_connection_failed_title = 0x7f1405c8;
        public static int vdo_dialog_error_kyc0031_content = 0x7f1405c9;
        public static int vdo_dialog_error_kyc0031_title = 0x7f1405ca;
        public static int vdo_dialog_error_kyc0047_title = 0x7f1405cb;
        public static int vdo_dialog_error_kyc0048_content = 0x7f1405cc;
        public static int vdo_dialog_error_kyc0048_title = 0x7f1405cd;
        public static int vdo_dialog_error_mrz_content = 0x7f1405ce;
        public static int dialog_error_mrz_content = 0x7f1405ce;
        public static int vdo_dialog_error_mrz_title = 0x7f1405cf;
        public static int vdo_guide_capture_face = 0x7f1405d0;
        public static int vdo_guide_face_capture_step1 = 0x7f1405d1;
        public static int vdo_guide_face_capture_step2 = 0x7f1405d2;
        public static int vdo_guide_face_capture_step3 = 0x7f1405d3;
        public static int vdo_guide_id_picture = 0x7f1405d4;
        public static int vdo_guide_qr = 0x7f1405d5;
        public static int vdo_later = 0x7f1405d6;
        public static int later = 0x7f1405d6;
        public static int vdo_method_1 = 0x7f1405d7;
        public static int method_1 = 0x7f1405d7;
        public static int vdo_method_2 = 0x7f1405d8;
        public static int method_2 = 0x7f1405d8;
        public static int vdo_redo = 0x7f1405d9;
        public static int redo = 0x7f1405d9;
        public static int vdo_retry = 0x7f1405da;
        public static int retry = 0x7f1405da;
        public static int vdo_step_1 = 0x7f1405db;
        public static int vdo_title_guide_qr = 0x7f1405dc;
        public static int vdo_title_info = 0x7f1405dd;
        public static int vdo_toolbar_capture_face = 0x7f1405de;
        public static int toolbar_capture_face = 0x7f1405de;
        public static int vdo_toolbar_cccd_nfc = 0x7f1405df;
        public static int vdo_toolbar_cccd_take_picture = 0x7f1405e0;

        private string() {
        }
    }

    public static final class style {
        public static int BottomSheetDialogKeyboard = 0x7f150125;
        public static int CustomBottomSheetStyle = 0x7f150129;
        public static int Dialog = 0x7f15012a;
        public static int Theme_Custom_NoActionBar_WhiteStatusBar = 0x7f150275;
        public static int TranslucentActivityTheme = 0x7f150340;
        public static int fontBold08 = 0x7f1504c9;
        public static int fontBold09 = 0x7f1504ca;
        public static int fontBold10 = 0x7f1504cb;
        public static int fontBold12 = 0x7f1504cc;
        public static int fontBold13 = 0x7f1504cd;
        public static int fontBold14 = 0x7f1504ce;
        public static int fontBold16 = 0x7f1504cf;
        public static int fontBold18 = 0x7f1504d0;
        public static int fontBold22 = 0x7f1504d1;
        public static int fontBold24 = 0x7f1504d2;
        public static int fontBold30 = 0x7f1504d3;
        public static int fontBold32 = 0x7f1504d4;
        public static int fontBold40 = 0x7f1504d5;
        public static int fontBold48 = 0x7f1504d6;
        public static int fontMedium08 = 0x7f1504d7;
        public static int fontMedium09 = 0x7f1504d8;
        public static int fontMedium10 = 0x7f1504d9;
        public static int fontMedium12 = 0x7f1504da;
        public static int fontMedium13 = 0x7f1504db;
        public static int fontMedium14 = 0x7f1504dc;
        public static int fontMedium16 = 0x7f1504dd;
        public static int fontMedium18 = 0x7f1504de;
        public static int fontMedium22 = 0x7f1504df;
        public static int fontMedium24 = 0x7f1504e0;
        public static int fontMedium32 = 0x7f1504e1;
        public static int fontMedium40 = 0x7f1504e2;
        public static int fontMedium48 = 0x7f1504e3;
        public static int fontRegular08 = 0x7f1504e4;
        public static int fontRegular09 = 0x7f1504e5;
        public static int fontRegular10 = 0x7f1504e6;
        public static int fontRegular12 = 0x7f1504e7;
        public static int fontRegular13 = 0x7f1504e8;
        public static int fontRegular14 = 0x7f1504e9;
        public static int fontRegular16 = 0x7f1504ea;
        public static int fontRegular18 = 0x7f1504eb;
        public static int fontRegular22 = 0x7f1504ec;
        public static int fontRegular24 = 0x7f1504ed;
        public static int fontRegular32 = 0x7f1504ee;
        public static int fontRegular40 = 0x7f1504ef;
        public static int fontRegular48 = 0x7f1504f0;
        public static int fontSfDisPlayRegular12 = 0x7f1504f1;
        public static int fontSfDisplayBold08 = 0x7f1504f2;
        public static int fontSfDisplayBold09 = 0x7f1504f3;
        public static int fontSfDisplayBold10 = 0x7f1504f4;
        public static int fontSfDisplayBold12 = 0x7f1504f5;
        public static int fontSfDisplayBold13 = 0x7f1504f6;
        public static int fontSfDisplayBold14 = 0x7f1504f7;
        public static int fontSfDisplayBold16 = 0x7f1504f8;
        public static int fontSfDisplayBold18 = 0x7f1504f9;
        public static int fontSfDisplayBold22 = 0x7f1504fa;
        public static int fontSfDisplayBold24 = 0x7f1504fb;
        public static int fontSfDisplayBold32 = 0x7f1504fc;
        public static int fontSfDisplayBold40 = 0x7f1504fd;
        public static int fontSfDisplayBold48 = 0x7f1504fe;
        public static int fontSfDisplayMedium08 = 0x7f1504ff;
        public static int fontSfDisplayMedium09 = 0x7f150500;
        public static int fontSfDisplayMedium10 = 0x7f150501;
        public static int fontSfDisplayMedium11 = 0x7f150502;
        public static int fontSfDisplayMedium11Grey = 0x7f150503;
        public static int fontSfDisplayMedium12 = 0x7f150504;
        public static int fontSfDisplayMedium13 = 0x7f150505;
        public static int fontSfDisplayMedium14 = 0x7f150506;
        public static int fontSfDisplayMedium16 = 0x7f150507;
        public static int fontSfDisplayMedium18 = 0x7f150508;
        public static int fontSfDisplayMedium22 = 0x7f150509;
        public static int fontSfDisplayMedium24 = 0x7f15050a;
        public static int fontSfDisplayMedium32 = 0x7f15050b;
        public static int fontSfDisplayMedium40 = 0x7f15050c;
        public static int fontSfDisplayMedium48 = 0x7f15050d;
        public static int fontSfDisplayRegular08 = 0x7f15050e;
        public static int fontSfDisplayRegular09 = 0x7f15050f;
        public static int fontSfDisplayRegular10 = 0x7f150510;
        public static int fontSfDisplayRegular13 = 0x7f150511;
        public static int fontSfDisplayRegular14 = 0x7f150512;
        public static int fontSfDisplayRegular16 = 0x7f150513;
        public static int fontSfDisplayRegular18 = 0x7f150514;
        public static int fontSfDisplayRegular22 = 0x7f150515;
        public static int fontSfDisplayRegular24 = 0x7f150516;
        public static int fontSfDisplayRegular32 = 0x7f150517;
        public static int fontSfDisplayRegular40 = 0x7f150518;
        public static int fontSfDisplayRegular48 = 0x7f150519;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] CustomToolbar = {0x7f0404e8, 0x7f0404fd};
        public static int[] VDSAnnounce = {0x7f04003c};
        public static int CustomToolbar_setTitle = 0x00000000;
        public static int CustomToolbar_showMenu = 0x00000001;
        public static int VDSAnnounce_anContent = 0x00000000;

        private styleable() {
        }
    }
}
