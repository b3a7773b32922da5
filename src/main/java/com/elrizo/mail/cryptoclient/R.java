package com.elrizo.mail.cryptoclient;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
        public static final int cameraBearing=0x7f010003;
        public static final int cameraTargetLat=0x7f010004;
        public static final int cameraTargetLng=0x7f010005;
        public static final int cameraTilt=0x7f010006;
        public static final int cameraZoom=0x7f010007;
        public static final int mapType=0x7f010002;
        public static final int uiCompass=0x7f010008;
        public static final int uiRotateGestures=0x7f010009;
        public static final int uiScrollGestures=0x7f01000a;
        public static final int uiTiltGestures=0x7f01000b;
        public static final int uiZoomControls=0x7f01000c;
        public static final int uiZoomGestures=0x7f01000d;
        public static final int useViewLifecycle=0x7f01000e;
        public static final int zOrderOnTop=0x7f01000f;
    }
    public static final class color {
        public static final int background_color=0x7f05000a;
        public static final int common_action_bar_splitter=0x7f050009;
        public static final int common_signin_btn_dark_text_default=0x7f050000;
        public static final int common_signin_btn_dark_text_disabled=0x7f050002;
        public static final int common_signin_btn_dark_text_focused=0x7f050003;
        public static final int common_signin_btn_dark_text_pressed=0x7f050001;
        public static final int common_signin_btn_default_background=0x7f050008;
        public static final int common_signin_btn_light_text_default=0x7f050004;
        public static final int common_signin_btn_light_text_disabled=0x7f050006;
        public static final int common_signin_btn_light_text_focused=0x7f050007;
        public static final int common_signin_btn_light_text_pressed=0x7f050005;
        public static final int common_signin_btn_text_dark=0x7f05000b;
        public static final int common_signin_btn_text_light=0x7f05000c;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int common_signin_btn_icon_dark=0x7f020000;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020001;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020002;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020003;
        public static final int common_signin_btn_icon_disabled_light=0x7f020004;
        public static final int common_signin_btn_icon_focus_dark=0x7f020005;
        public static final int common_signin_btn_icon_focus_light=0x7f020006;
        public static final int common_signin_btn_icon_light=0x7f020007;
        public static final int common_signin_btn_icon_normal_dark=0x7f020008;
        public static final int common_signin_btn_icon_normal_light=0x7f020009;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02000a;
        public static final int common_signin_btn_icon_pressed_light=0x7f02000b;
        public static final int common_signin_btn_text_dark=0x7f02000c;
        public static final int common_signin_btn_text_disabled_dark=0x7f02000d;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02000e;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02000f;
        public static final int common_signin_btn_text_disabled_light=0x7f020010;
        public static final int common_signin_btn_text_focus_dark=0x7f020011;
        public static final int common_signin_btn_text_focus_light=0x7f020012;
        public static final int common_signin_btn_text_light=0x7f020013;
        public static final int common_signin_btn_text_normal_dark=0x7f020014;
        public static final int common_signin_btn_text_normal_light=0x7f020015;
        public static final int common_signin_btn_text_pressed_dark=0x7f020016;
        public static final int common_signin_btn_text_pressed_light=0x7f020017;
        public static final int decrypt=0x7f020018;
        public static final int ic_launcher=0x7f020019;
        public static final int ic_menu_copy=0x7f02001a;
        public static final int ic_menu_decrypt=0x7f02001b;
        public static final int ic_menu_paste=0x7f02001c;
        public static final int ic_menu_settings=0x7f02001d;
        public static final int ic_plusone_medium_off_client=0x7f02001e;
        public static final int ic_plusone_small_off_client=0x7f02001f;
        public static final int ic_plusone_standard_off_client=0x7f020020;
        public static final int ic_plusone_tall_off_client=0x7f020021;
        public static final int key=0x7f020022;
        public static final int mail=0x7f020023;
    }
    public static final class id {
        public static final int action_create_new_key=0x7f0b003d;
        public static final int action_delete_local_keys=0x7f0b003c;
        public static final int action_delete_server_keys=0x7f0b003b;
        public static final int action_export_to_server=0x7f0b003a;
        public static final int action_import_from_server=0x7f0b0039;
        public static final int action_import_key=0x7f0b0038;
        public static final int action_key_help=0x7f0b0037;
        public static final int action_main_help=0x7f0b003e;
        public static final int action_paste=0x7f0b0034;
        public static final int action_send=0x7f0b0036;
        public static final int action_settings=0x7f0b0035;
        public static final int action_settings_help=0x7f0b003f;
        public static final int btnConsume=0x7f0b002c;
        public static final int btnDeleteKey=0x7f0b0032;
        public static final int btnDisplayKeys=0x7f0b0020;
        public static final int btnEnroll=0x7f0b0027;
        public static final int btnExisting=0x7f0b0028;
        public static final int btnGetKey=0x7f0b0007;
        public static final int btnNextStep=0x7f0b0022;
        public static final int btnPurchaseUnlock=0x7f0b002b;
        public static final int btnRunDecrypt=0x7f0b0008;
        public static final int btnSendEmail=0x7f0b001f;
        public static final int btnSendToServer=0x7f0b0019;
        public static final int btnSendViaEmail=0x7f0b001a;
        public static final int ddlbSignKey=0x7f0b000e;
        public static final int edtBody=0x7f0b0011;
        public static final int edtPassword1=0x7f0b0025;
        public static final int edtPassword2=0x7f0b0026;
        public static final int edtSubject=0x7f0b0010;
        public static final int edtToAddress=0x7f0b000f;
        public static final int hybrid=0x7f0b0000;
        public static final int listKeys=0x7f0b001e;
        public static final int none=0x7f0b0001;
        public static final int normal=0x7f0b0002;
        public static final int relativeLayoutDecrypt=0x7f0b0005;
        public static final int relativeLayoutEmail=0x7f0b000b;
        public static final int relativeLayoutKeyDetail=0x7f0b0012;
        public static final int relativeLayoutKeys=0x7f0b001c;
        public static final int relativeLayoutKeysChild=0x7f0b001d;
        public static final int relativeLayoutUpgrade=0x7f0b0029;
        public static final int rowSignature=0x7f0b000d;
        public static final int rowtext=0x7f0b0033;
        public static final int satellite=0x7f0b0003;
        public static final int tableLayoutDecrypt=0x7f0b0006;
        public static final int tableLayoutEmail=0x7f0b000c;
        public static final int tableLayoutKeyDetail=0x7f0b0013;
        public static final int terrain=0x7f0b0004;
        public static final int textViewHelpData=0x7f0b001b;
        public static final int textViewMainHelpData=0x7f0b0021;
        public static final int textViewSettingsHelpData=0x7f0b0023;
        public static final int txtDecryptMessage=0x7f0b0009;
        public static final int txtGoogleUserName=0x7f0b0024;
        public static final int txtKeyAlgorithm=0x7f0b0016;
        public static final int txtKeyDate=0x7f0b0018;
        public static final int txtKeyEmail=0x7f0b0015;
        public static final int txtKeyEmailAddress=0x7f0b002d;
        public static final int txtKeyFingerprint=0x7f0b0017;
        public static final int txtKeyIdValue=0x7f0b0031;
        public static final int txtKeyPassphrase=0x7f0b002e;
        public static final int txtKeyPassphrase2=0x7f0b002f;
        public static final int txtKeyUserName=0x7f0b0014;
        public static final int txtSignatureStatus=0x7f0b000a;
        public static final int txtWhyUpgrade=0x7f0b002a;
        public static final int txt_password=0x7f0b0030;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int activity_decrypt=0x7f030000;
        public static final int activity_email=0x7f030001;
        public static final int activity_key_detail=0x7f030002;
        public static final int activity_key_help=0x7f030003;
        public static final int activity_key_import=0x7f030004;
        public static final int activity_keys=0x7f030005;
        public static final int activity_main=0x7f030006;
        public static final int activity_main_help=0x7f030007;
        public static final int activity_preferences=0x7f030008;
        public static final int activity_settings_help=0x7f030009;
        public static final int activity_setup=0x7f03000a;
        public static final int activity_upgrade=0x7f03000b;
        public static final int dialog_new_key=0x7f03000c;
        public static final int dialog_password=0x7f03000d;
        public static final int key_list_header=0x7f03000e;
        public static final int key_list_item=0x7f03000f;
        public static final int key_row=0x7f030010;
    }
    public static final class menu {
        public static final int decrypt=0x7f0a0000;
        public static final int email=0x7f0a0001;
        public static final int key_detail=0x7f0a0002;
        public static final int key_import=0x7f0a0003;
        public static final int keys=0x7f0a0004;
        public static final int main=0x7f0a0005;
        public static final int settings=0x7f0a0006;
    }
    public static final class string {
        public static final int action_decrypt=0x7f060029;
        public static final int action_help=0x7f06002a;
        public static final int action_import=0x7f06002b;
        public static final int action_paste=0x7f060028;
        public static final int action_send=0x7f060027;
        public static final int action_settings=0x7f060026;
        public static final int app_name=0x7f06001a;
        public static final int auth_client_needs_enabling_title=0x7f060015;
        public static final int auth_client_needs_installation_title=0x7f060016;
        public static final int auth_client_needs_update_title=0x7f060017;
        public static final int auth_client_play_services_err_notification_msg=0x7f060018;
        public static final int auth_client_requested_by_msg=0x7f060019;
        public static final int auth_client_using_bad_version_title=0x7f060014;
        public static final int common_google_play_services_enable_button=0x7f060006;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060004;
        public static final int common_google_play_services_install_button=0x7f060003;
        public static final int common_google_play_services_install_text_phone=0x7f060001;
        public static final int common_google_play_services_install_text_tablet=0x7f060002;
        public static final int common_google_play_services_install_title=0x7f060000;
        public static final int common_google_play_services_invalid_account_text=0x7f06000c;
        public static final int common_google_play_services_invalid_account_title=0x7f06000b;
        public static final int common_google_play_services_network_error_text=0x7f06000a;
        public static final int common_google_play_services_network_error_title=0x7f060009;
        public static final int common_google_play_services_unknown_issue=0x7f06000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f060010;
        public static final int common_google_play_services_unsupported_text=0x7f06000f;
        public static final int common_google_play_services_unsupported_title=0x7f06000e;
        public static final int common_google_play_services_update_button=0x7f060011;
        public static final int common_google_play_services_update_text=0x7f060008;
        public static final int common_google_play_services_update_title=0x7f060007;
        public static final int common_signin_button_text=0x7f060012;
        public static final int common_signin_button_text_long=0x7f060013;
        public static final int copy=0x7f060039;
        public static final int create_account=0x7f06004b;
        public static final int create_new_key=0x7f06004c;
        public static final int decrypt=0x7f060036;
        public static final int delete_local_keys=0x7f060042;
        public static final int delete_server_keys=0x7f060041;
        public static final int email=0x7f06002e;
        public static final int enroll_user=0x7f060049;
        public static final int existing_user=0x7f06004a;
        public static final int get_key=0x7f060035;
        public static final int import_key=0x7f060043;
        public static final int key_server_password=0x7f060031;
        public static final int load_key=0x7f060037;
        public static final int message=0x7f060030;
        public static final int msg_key_error=0x7f06003b;
        public static final int msg_key_received=0x7f06003a;
        public static final int msg_no_email_client=0x7f06003c;
        public static final int msg_send_mail=0x7f06003d;
        public static final int passphrase=0x7f060034;
        public static final int password=0x7f060032;
        public static final int pref_default_address=0x7f060050;
        public static final int pref_default_port=0x7f060052;
        public static final int pref_default_pub_server=0x7f060058;
        public static final int pref_header_address=0x7f06004f;
        public static final int pref_header_email_attachment=0x7f06005a;
        public static final int pref_header_enrolled=0x7f060059;
        public static final int pref_header_general=0x7f06004e;
        public static final int pref_header_paid=0x7f060053;
        public static final int pref_header_port=0x7f060051;
        public static final int pref_header_pub_server=0x7f060057;
        public static final int pref_header_remote_private=0x7f060054;
        public static final int pref_header_remote_public=0x7f060055;
        public static final int pref_header_sign_message=0x7f060056;
        public static final int previously_purchased=0x7f060045;
        public static final int purchase_pro_version=0x7f060044;
        public static final int save_key=0x7f060038;
        public static final int send_via_email=0x7f060048;
        public static final int server_ip=0x7f06002c;
        public static final int server_port=0x7f06002d;
        public static final int subject=0x7f06002f;
        public static final int submit_to_server=0x7f060047;
        public static final int sync_to_local=0x7f060040;
        public static final int sync_to_server=0x7f06003f;
        public static final int title_activity_decrypt=0x7f06001c;
        public static final int title_activity_email=0x7f06001d;
        public static final int title_activity_key_detail=0x7f060021;
        public static final int title_activity_key_help=0x7f060023;
        public static final int title_activity_key_import=0x7f060020;
        public static final int title_activity_keys=0x7f06001e;
        public static final int title_activity_main=0x7f06001b;
        public static final int title_activity_main_help=0x7f060024;
        public static final int title_activity_settings=0x7f06004d;
        public static final int title_activity_settings_help=0x7f060025;
        public static final int title_activity_setup=0x7f060022;
        public static final int title_activity_upgrade=0x7f06001f;
        public static final int upgrade=0x7f06003e;
        public static final int verify_password=0x7f060033;
        public static final int why_upgrade=0x7f060046;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int LoginFormContainer=0x7f090002;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AdsAttrs_adSize com.elrizo.mail.cryptoclient:adSize}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adUnitId com.elrizo.mail.cryptoclient:adUnitId}</code></td><td></td></tr>
           </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.elrizo.mail.cryptoclient:adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.


          @attr name com.elrizo.mail.cryptoclient:adUnitId
        */
        public static final int AdsAttrs_adUnitId = 1;
        /** Attributes that can be used with a MapAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #MapAttrs_cameraBearing com.elrizo.mail.cryptoclient:cameraBearing}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLat com.elrizo.mail.cryptoclient:cameraTargetLat}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLng com.elrizo.mail.cryptoclient:cameraTargetLng}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTilt com.elrizo.mail.cryptoclient:cameraTilt}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraZoom com.elrizo.mail.cryptoclient:cameraZoom}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_mapType com.elrizo.mail.cryptoclient:mapType}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiCompass com.elrizo.mail.cryptoclient:uiCompass}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiRotateGestures com.elrizo.mail.cryptoclient:uiRotateGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiScrollGestures com.elrizo.mail.cryptoclient:uiScrollGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiTiltGestures com.elrizo.mail.cryptoclient:uiTiltGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomControls com.elrizo.mail.cryptoclient:uiZoomControls}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomGestures com.elrizo.mail.cryptoclient:uiZoomGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_useViewLifecycle com.elrizo.mail.cryptoclient:useViewLifecycle}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_zOrderOnTop com.elrizo.mail.cryptoclient:zOrderOnTop}</code></td><td></td></tr>
           </table>
           @see #MapAttrs_cameraBearing
           @see #MapAttrs_cameraTargetLat
           @see #MapAttrs_cameraTargetLng
           @see #MapAttrs_cameraTilt
           @see #MapAttrs_cameraZoom
           @see #MapAttrs_mapType
           @see #MapAttrs_uiCompass
           @see #MapAttrs_uiRotateGestures
           @see #MapAttrs_uiScrollGestures
           @see #MapAttrs_uiTiltGestures
           @see #MapAttrs_uiZoomControls
           @see #MapAttrs_uiZoomGestures
           @see #MapAttrs_useViewLifecycle
           @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f
        };
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.elrizo.mail.cryptoclient:cameraBearing
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.elrizo.mail.cryptoclient:cameraTargetLat
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.elrizo.mail.cryptoclient:cameraTargetLng
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.elrizo.mail.cryptoclient:cameraTilt
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.elrizo.mail.cryptoclient:cameraZoom
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.elrizo.mail.cryptoclient:mapType
        */
        public static final int MapAttrs_mapType = 0;
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.elrizo.mail.cryptoclient:uiCompass
        */
        public static final int MapAttrs_uiCompass = 6;
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.elrizo.mail.cryptoclient:uiRotateGestures
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.elrizo.mail.cryptoclient:uiScrollGestures
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.elrizo.mail.cryptoclient:uiTiltGestures
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.elrizo.mail.cryptoclient:uiZoomControls
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.elrizo.mail.cryptoclient:uiZoomGestures
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.elrizo.mail.cryptoclient:useViewLifecycle
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
          <p>This symbol is the offset where the {@link com.elrizo.mail.cryptoclient.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.elrizo.mail.cryptoclient:zOrderOnTop
        */
        public static final int MapAttrs_zOrderOnTop = 13;
    };
    public static final class xml {
        public static final int pref_development=0x7f040000;
        public static final int pref_general=0x7f040001;
        public static final int pref_headers=0x7f040002;
    }
}
