package com.elbevel.app;

public final class R {

    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static int ic_launcher_background = 0x7F0700C7;

        public static int ic_launcher_foreground = 0x7F0700C8;

        public static int node_modules_reactnativepaper_lib_module_assets_backchevron = 0x7F070113;

        public static int node_modules_reactnavigation_elements_src_assets_backicon = 0x7F070114;

        public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7F070115;

        public static int rn_edit_text_material = 0x7F070128;

        public static int src_assets_images_avatar_blue = 0x7F07012A;

        public static int src_assets_images_avatar_brown = 0x7F07012B;

        public static int src_assets_images_avatar_green = 0x7F07012C;

        public static int src_assets_images_avatar_orange = 0x7F07012D;

        public static int src_assets_images_avatar_purple = 0x7F07012E;

        public static int src_assets_images_avatar_red = 0x7F07012F;

        public static int src_assets_images_avatar_yellow = 0x7F070130;

        public static int src_assets_images_banners_banner1 = 0x7F070131;

        public static int src_assets_images_banners_f1 = 0x7F070132;

        public static int src_assets_images_banners_fc = 0x7F070133;

        public static int src_assets_images_flags_ad = 0x7F070134;

        public static int src_assets_images_flags_ae = 0x7F070135;

        public static int src_assets_images_flags_af = 0x7F070136;

        public static int src_assets_images_flags_ag = 0x7F070137;

        public static int src_assets_images_flags_ai = 0x7F070138;

        public static int src_assets_images_flags_al = 0x7F070139;

        public static int src_assets_images_flags_am = 0x7F07013A;

        public static int src_assets_images_flags_an = 0x7F07013B;

        public static int src_assets_images_flags_ao = 0x7F07013C;

        public static int src_assets_images_flags_aq = 0x7F07013D;

        public static int src_assets_images_flags_ar = 0x7F07013E;

        public static int src_assets_images_flags_as = 0x7F07013F;

        public static int src_assets_images_flags_at = 0x7F070140;

        public static int src_assets_images_flags_au = 0x7F070141;

        public static int src_assets_images_flags_aw = 0x7F070142;

        public static int src_assets_images_flags_ax = 0x7F070143;

        public static int src_assets_images_flags_az = 0x7F070144;

        public static int src_assets_images_flags_ba = 0x7F070145;

        public static int src_assets_images_flags_bb = 0x7F070146;

        public static int src_assets_images_flags_bd = 0x7F070147;

        public static int src_assets_images_flags_be = 0x7F070148;

        public static int src_assets_images_flags_bf = 0x7F070149;

        public static int src_assets_images_flags_bg = 0x7F07014A;

        public static int src_assets_images_flags_bh = 0x7F07014B;

        public static int src_assets_images_flags_bi = 0x7F07014C;

        public static int src_assets_images_flags_bj = 0x7F07014D;

        public static int src_assets_images_flags_bl = 0x7F07014E;

        public static int src_assets_images_flags_bm = 0x7F07014F;

        public static int src_assets_images_flags_bn = 0x7F070150;

        public static int src_assets_images_flags_bo = 0x7F070151;

        public static int src_assets_images_flags_bq = 0x7F070152;

        public static int src_assets_images_flags_br = 0x7F070153;

        public static int src_assets_images_flags_bs = 0x7F070154;

        public static int src_assets_images_flags_bt = 0x7F070155;

        public static int src_assets_images_flags_bv = 0x7F070156;

        public static int src_assets_images_flags_bw = 0x7F070157;

        public static int src_assets_images_flags_by = 0x7F070158;

        public static int src_assets_images_flags_bz = 0x7F070159;

        public static int src_assets_images_flags_ca = 0x7F07015A;

        public static int src_assets_images_flags_cc = 0x7F07015B;

        public static int src_assets_images_flags_cd = 0x7F07015C;

        public static int src_assets_images_flags_cf = 0x7F07015D;

        public static int src_assets_images_flags_cg = 0x7F07015E;

        public static int src_assets_images_flags_ch = 0x7F07015F;

        public static int src_assets_images_flags_ci = 0x7F070160;

        public static int src_assets_images_flags_ck = 0x7F070161;

        public static int src_assets_images_flags_cl = 0x7F070162;

        public static int src_assets_images_flags_cm = 0x7F070163;

        public static int src_assets_images_flags_cn = 0x7F070164;

        public static int src_assets_images_flags_co = 0x7F070165;

        public static int src_assets_images_flags_cr = 0x7F070166;

        public static int src_assets_images_flags_cu = 0x7F070167;

        public static int src_assets_images_flags_cv = 0x7F070168;

        public static int src_assets_images_flags_cw = 0x7F070169;

        public static int src_assets_images_flags_cx = 0x7F07016A;

        public static int src_assets_images_flags_cy = 0x7F07016B;

        public static int src_assets_images_flags_cz = 0x7F07016C;

        public static int src_assets_images_flags_de = 0x7F07016D;

        public static int src_assets_images_flags_dj = 0x7F07016E;

        public static int src_assets_images_flags_dk = 0x7F07016F;

        public static int src_assets_images_flags_dm = 0x7F070170;

        public static int src_assets_images_flags_do = 0x7F070171;

        public static int src_assets_images_flags_dz = 0x7F070172;

        public static int src_assets_images_flags_ec = 0x7F070173;

        public static int src_assets_images_flags_ee = 0x7F070174;

        public static int src_assets_images_flags_eg = 0x7F070175;

        public static int src_assets_images_flags_eh = 0x7F070176;

        public static int src_assets_images_flags_er = 0x7F070177;

        public static int src_assets_images_flags_es = 0x7F070178;

        public static int src_assets_images_flags_et = 0x7F070179;

        public static int src_assets_images_flags_eu = 0x7F07017A;

        public static int src_assets_images_flags_fi = 0x7F07017B;

        public static int src_assets_images_flags_fj = 0x7F07017C;

        public static int src_assets_images_flags_fk = 0x7F07017D;

        public static int src_assets_images_flags_fm = 0x7F07017E;

        public static int src_assets_images_flags_fo = 0x7F07017F;

        public static int src_assets_images_flags_fr = 0x7F070180;

        public static int src_assets_images_flags_ga = 0x7F070181;

        public static int src_assets_images_flags_gb = 0x7F070182;

        public static int src_assets_images_flags_gbeng = 0x7F070183;

        public static int src_assets_images_flags_gbnir = 0x7F070184;

        public static int src_assets_images_flags_gbsct = 0x7F070185;

        public static int src_assets_images_flags_gbwls = 0x7F070186;

        public static int src_assets_images_flags_gd = 0x7F070187;

        public static int src_assets_images_flags_ge = 0x7F070188;

        public static int src_assets_images_flags_gf = 0x7F070189;

        public static int src_assets_images_flags_gg = 0x7F07018A;

        public static int src_assets_images_flags_gh = 0x7F07018B;

        public static int src_assets_images_flags_gi = 0x7F07018C;

        public static int src_assets_images_flags_gl = 0x7F07018D;

        public static int src_assets_images_flags_gm = 0x7F07018E;

        public static int src_assets_images_flags_gn = 0x7F07018F;

        public static int src_assets_images_flags_gp = 0x7F070190;

        public static int src_assets_images_flags_gq = 0x7F070191;

        public static int src_assets_images_flags_gr = 0x7F070192;

        public static int src_assets_images_flags_gs = 0x7F070193;

        public static int src_assets_images_flags_gt = 0x7F070194;

        public static int src_assets_images_flags_gu = 0x7F070195;

        public static int src_assets_images_flags_gw = 0x7F070196;

        public static int src_assets_images_flags_gy = 0x7F070197;

        public static int src_assets_images_flags_hk = 0x7F070198;

        public static int src_assets_images_flags_hm = 0x7F070199;

        public static int src_assets_images_flags_hn = 0x7F07019A;

        public static int src_assets_images_flags_hr = 0x7F07019B;

        public static int src_assets_images_flags_ht = 0x7F07019C;

        public static int src_assets_images_flags_hu = 0x7F07019D;

        public static int src_assets_images_flags_id = 0x7F07019E;

        public static int src_assets_images_flags_ie = 0x7F07019F;

        public static int src_assets_images_flags_il = 0x7F0701A0;

        public static int src_assets_images_flags_im = 0x7F0701A1;

        public static int src_assets_images_flags_in = 0x7F0701A2;

        public static int src_assets_images_flags_io = 0x7F0701A3;

        public static int src_assets_images_flags_iq = 0x7F0701A4;

        public static int src_assets_images_flags_ir = 0x7F0701A5;

        public static int src_assets_images_flags_is = 0x7F0701A6;

        public static int src_assets_images_flags_it = 0x7F0701A7;

        public static int src_assets_images_flags_je = 0x7F0701A8;

        public static int src_assets_images_flags_jm = 0x7F0701A9;

        public static int src_assets_images_flags_jo = 0x7F0701AA;

        public static int src_assets_images_flags_jp = 0x7F0701AB;

        public static int src_assets_images_flags_ke = 0x7F0701AC;

        public static int src_assets_images_flags_kg = 0x7F0701AD;

        public static int src_assets_images_flags_kh = 0x7F0701AE;

        public static int src_assets_images_flags_ki = 0x7F0701AF;

        public static int src_assets_images_flags_km = 0x7F0701B0;

        public static int src_assets_images_flags_kn = 0x7F0701B1;

        public static int src_assets_images_flags_kp = 0x7F0701B2;

        public static int src_assets_images_flags_kr = 0x7F0701B3;

        public static int src_assets_images_flags_kw = 0x7F0701B4;

        public static int src_assets_images_flags_ky = 0x7F0701B5;

        public static int src_assets_images_flags_kz = 0x7F0701B6;

        public static int src_assets_images_flags_la = 0x7F0701B7;

        public static int src_assets_images_flags_lb = 0x7F0701B8;

        public static int src_assets_images_flags_lc = 0x7F0701B9;

        public static int src_assets_images_flags_li = 0x7F0701BA;

        public static int src_assets_images_flags_lk = 0x7F0701BB;

        public static int src_assets_images_flags_lr = 0x7F0701BC;

        public static int src_assets_images_flags_ls = 0x7F0701BD;

        public static int src_assets_images_flags_lt = 0x7F0701BE;

        public static int src_assets_images_flags_lu = 0x7F0701BF;

        public static int src_assets_images_flags_lv = 0x7F0701C0;

        public static int src_assets_images_flags_ly = 0x7F0701C1;

        public static int src_assets_images_flags_ma = 0x7F0701C2;

        public static int src_assets_images_flags_mc = 0x7F0701C3;

        public static int src_assets_images_flags_md = 0x7F0701C4;

        public static int src_assets_images_flags_me = 0x7F0701C5;

        public static int src_assets_images_flags_mf = 0x7F0701C6;

        public static int src_assets_images_flags_mg = 0x7F0701C7;

        public static int src_assets_images_flags_mh = 0x7F0701C8;

        public static int src_assets_images_flags_mk = 0x7F0701C9;

        public static int src_assets_images_flags_ml = 0x7F0701CA;

        public static int src_assets_images_flags_mm = 0x7F0701CB;

        public static int src_assets_images_flags_mn = 0x7F0701CC;

        public static int src_assets_images_flags_mo = 0x7F0701CD;

        public static int src_assets_images_flags_mp = 0x7F0701CE;

        public static int src_assets_images_flags_mq = 0x7F0701CF;

        public static int src_assets_images_flags_mr = 0x7F0701D0;

        public static int src_assets_images_flags_ms = 0x7F0701D1;

        public static int src_assets_images_flags_mt = 0x7F0701D2;

        public static int src_assets_images_flags_mu = 0x7F0701D3;

        public static int src_assets_images_flags_mv = 0x7F0701D4;

        public static int src_assets_images_flags_mw = 0x7F0701D5;

        public static int src_assets_images_flags_mx = 0x7F0701D6;

        public static int src_assets_images_flags_my = 0x7F0701D7;

        public static int src_assets_images_flags_mz = 0x7F0701D8;

        public static int src_assets_images_flags_na = 0x7F0701D9;

        public static int src_assets_images_flags_nc = 0x7F0701DA;

        public static int src_assets_images_flags_ne = 0x7F0701DB;

        public static int src_assets_images_flags_nf = 0x7F0701DC;

        public static int src_assets_images_flags_ng = 0x7F0701DD;

        public static int src_assets_images_flags_ni = 0x7F0701DE;

        public static int src_assets_images_flags_nl = 0x7F0701DF;

        public static int src_assets_images_flags_no = 0x7F0701E0;

        public static int src_assets_images_flags_np = 0x7F0701E1;

        public static int src_assets_images_flags_nr = 0x7F0701E2;

        public static int src_assets_images_flags_nu = 0x7F0701E3;

        public static int src_assets_images_flags_nz = 0x7F0701E4;

        public static int src_assets_images_flags_om = 0x7F0701E5;

        public static int src_assets_images_flags_pa = 0x7F0701E6;

        public static int src_assets_images_flags_pe = 0x7F0701E7;

        public static int src_assets_images_flags_pf = 0x7F0701E8;

        public static int src_assets_images_flags_pg = 0x7F0701E9;

        public static int src_assets_images_flags_ph = 0x7F0701EA;

        public static int src_assets_images_flags_pk = 0x7F0701EB;

        public static int src_assets_images_flags_pl = 0x7F0701EC;

        public static int src_assets_images_flags_pm = 0x7F0701ED;

        public static int src_assets_images_flags_pn = 0x7F0701EE;

        public static int src_assets_images_flags_pr = 0x7F0701EF;

        public static int src_assets_images_flags_ps = 0x7F0701F0;

        public static int src_assets_images_flags_pt = 0x7F0701F1;

        public static int src_assets_images_flags_pw = 0x7F0701F2;

        public static int src_assets_images_flags_py = 0x7F0701F3;

        public static int src_assets_images_flags_qa = 0x7F0701F4;

        public static int src_assets_images_flags_re = 0x7F0701F5;

        public static int src_assets_images_flags_ro = 0x7F0701F6;

        public static int src_assets_images_flags_rs = 0x7F0701F7;

        public static int src_assets_images_flags_ru = 0x7F0701F8;

        public static int src_assets_images_flags_rw = 0x7F0701F9;

        public static int src_assets_images_flags_sa = 0x7F0701FA;

        public static int src_assets_images_flags_sb = 0x7F0701FB;

        public static int src_assets_images_flags_sc = 0x7F0701FC;

        public static int src_assets_images_flags_sd = 0x7F0701FD;

        public static int src_assets_images_flags_se = 0x7F0701FE;

        public static int src_assets_images_flags_sg = 0x7F0701FF;

        public static int src_assets_images_flags_sh = 0x7F070200;

        public static int src_assets_images_flags_si = 0x7F070201;

        public static int src_assets_images_flags_sj = 0x7F070202;

        public static int src_assets_images_flags_sk = 0x7F070203;

        public static int src_assets_images_flags_sl = 0x7F070204;

        public static int src_assets_images_flags_sm = 0x7F070205;

        public static int src_assets_images_flags_sn = 0x7F070206;

        public static int src_assets_images_flags_so = 0x7F070207;

        public static int src_assets_images_flags_sr = 0x7F070208;

        public static int src_assets_images_flags_ss = 0x7F070209;

        public static int src_assets_images_flags_st = 0x7F07020A;

        public static int src_assets_images_flags_sv = 0x7F07020B;

        public static int src_assets_images_flags_sx = 0x7F07020C;

        public static int src_assets_images_flags_sy = 0x7F07020D;

        public static int src_assets_images_flags_sz = 0x7F07020E;

        public static int src_assets_images_flags_tc = 0x7F07020F;

        public static int src_assets_images_flags_td = 0x7F070210;

        public static int src_assets_images_flags_tf = 0x7F070211;

        public static int src_assets_images_flags_tg = 0x7F070212;

        public static int src_assets_images_flags_th = 0x7F070213;

        public static int src_assets_images_flags_tj = 0x7F070214;

        public static int src_assets_images_flags_tk = 0x7F070215;

        public static int src_assets_images_flags_tl = 0x7F070216;

        public static int src_assets_images_flags_tm = 0x7F070217;

        public static int src_assets_images_flags_tn = 0x7F070218;

        public static int src_assets_images_flags_to = 0x7F070219;

        public static int src_assets_images_flags_tr = 0x7F07021A;

        public static int src_assets_images_flags_tt = 0x7F07021B;

        public static int src_assets_images_flags_tv = 0x7F07021C;

        public static int src_assets_images_flags_tw = 0x7F07021D;

        public static int src_assets_images_flags_tz = 0x7F07021E;

        public static int src_assets_images_flags_ua = 0x7F07021F;

        public static int src_assets_images_flags_ug = 0x7F070220;

        public static int src_assets_images_flags_um = 0x7F070221;

        public static int src_assets_images_flags_us = 0x7F070222;

        public static int src_assets_images_flags_uy = 0x7F070223;

        public static int src_assets_images_flags_uz = 0x7F070224;

        public static int src_assets_images_flags_va = 0x7F070225;

        public static int src_assets_images_flags_vc = 0x7F070226;

        public static int src_assets_images_flags_ve = 0x7F070227;

        public static int src_assets_images_flags_vg = 0x7F070228;

        public static int src_assets_images_flags_vi = 0x7F070229;

        public static int src_assets_images_flags_vn = 0x7F07022A;

        public static int src_assets_images_flags_vu = 0x7F07022B;

        public static int src_assets_images_flags_wf = 0x7F07022C;

        public static int src_assets_images_flags_wo = 0x7F07022D;

        public static int src_assets_images_flags_ws = 0x7F07022E;

        public static int src_assets_images_flags_xk = 0x7F07022F;

        public static int src_assets_images_flags_ye = 0x7F070230;

        public static int src_assets_images_flags_yt = 0x7F070231;

        public static int src_assets_images_flags_za = 0x7F070232;

        public static int src_assets_images_flags_zm = 0x7F070233;

        public static int src_assets_images_flags_zw = 0x7F070234;

        public static int src_assets_images_logos_blog = 0x7F070235;

        public static int src_assets_images_logos_cards_americanexpress = 0x7F070236;

        public static int src_assets_images_logos_cards_mastercard = 0x7F070237;

        public static int src_assets_images_logos_cards_visa = 0x7F070238;

        public static int src_assets_images_logos_ideal_abnamro = 0x7F070239;

        public static int src_assets_images_logos_ideal_asnbank = 0x7F07023A;

        public static int src_assets_images_logos_ideal_bunq = 0x7F07023B;

        public static int src_assets_images_logos_ideal_ideal = 0x7F07023C;

        public static int src_assets_images_logos_ideal_ing = 0x7F07023D;

        public static int src_assets_images_logos_ideal_knab = 0x7F07023E;

        public static int src_assets_images_logos_ideal_n26 = 0x7F07023F;

        public static int src_assets_images_logos_ideal_nn = 0x7F070240;

        public static int src_assets_images_logos_ideal_rabobank = 0x7F070241;

        public static int src_assets_images_logos_ideal_regiobank = 0x7F070242;

        public static int src_assets_images_logos_ideal_revolut = 0x7F070243;

        public static int src_assets_images_logos_ideal_sns = 0x7F070244;

        public static int src_assets_images_logos_ideal_triodos = 0x7F070245;

        public static int src_assets_images_logos_ideal_vanlanschot = 0x7F070246;

        public static int src_assets_images_logos_ideal_yoursafe = 0x7F070247;

        public static int src_assets_images_products_apple = 0x7F070248;

        public static int src_assets_images_products_steam = 0x7F070249;

        public static int src_assets_images_products_xbox = 0x7F07024A;
    }

    public static final class integer {

        private integer() {
        }

        public static int react_native_dev_server_port = 0x7F090043;

        public static int react_native_inspector_proxy_port = 0x7F090044;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static int ic_launcher = 0x7F0D0000;

        public static int ic_launcher_round = 0x7F0D0001;
    }

    public static final class string {

        private string() {
        }

        public static int CODE_PUSH_APK_BUILD_TIME = 0x7F100000;

        public static int CodePushDeploymentKey = 0x7F100001;

        public static int app_name = 0x7F100024;

        public static int build_config_package = 0x7F10003A;

        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7F100114;

        public static int gcm_defaultSenderId = 0x7F10013C;

        public static int google_api_key = 0x7F10013D;

        public static int google_app_id = 0x7F10013E;

        public static int google_crash_reporting_api_key = 0x7F10013F;

        public static int google_storage_bucket = 0x7F100140;

        public static int project_id = 0x7F1001C7;
    }

    public static final class style {

        private style() {
        }

        public static int AppTheme = 0x7F1100D3;
    }
}
