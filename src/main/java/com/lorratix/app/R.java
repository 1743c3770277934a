package com.lorratix.app;

public final class R {
    private R() {}

    public static final class anim {
        public static int fade_in = 2130903068;
        public static int pulse = 2130903085;
        public static int scale_up = 2130903086;
        public static int slide_up = 2130903087;

        private anim() {}
    }

    public static final class color {
        public static int base = 2131034145;
        public static int blue = 2131034146;
        public static int blue_20 = 2131034147;
        public static int bottom_nav_color = 2131034148;
        public static int cat_body = 2131034167;
        public static int cat_clinical = 2131034168;
        public static int cat_conversion = 2131034169;
        public static int cat_dosage = 2131034170;
        public static int cat_infusion = 2131034171;
        public static int cat_nutrition = 2131034172;
        public static int cat_pediatric = 2131034173;
        public static int colorError = 2131034174;
        public static int colorOnBackground = 2131034175;
        public static int colorOnError = 2131034176;
        public static int colorOnPrimary = 2131034177;
        public static int colorOnSecondary = 2131034178;
        public static int colorOnSurface = 2131034179;
        public static int colorPrimary = 2131034180;
        public static int colorPrimaryVariant = 2131034181;
        public static int colorSecondary = 2131034182;
        public static int colorSurface = 2131034183;
        public static int crust = 2131034195;
        public static int cyan_light = 2131034196;
        public static int green = 2131034243;
        public static int green_20 = 2131034244;
        public static int lavender = 2131034247;
        public static int mantle = 2131034680;
        public static int mauve = 2131034845;
        public static int mauve_20 = 2131034846;
        public static int navy_light = 2131034902;
        public static int overlay0 = 2131034905;
        public static int peach = 2131034906;
        public static int peach_20 = 2131034907;
        public static int pink = 2131034908;
        public static int pink_20 = 2131034909;
        public static int red = 2131034918;
        public static int sapphire = 2131034921;
        public static int sky = 2131034926;
        public static int subtext0 = 2131034927;
        public static int subtext1 = 2131034928;
        public static int surface0 = 2131034929;
        public static int surface0_80 = 2131034930;
        public static int surface1 = 2131034931;
        public static int surface2 = 2131034932;
        public static int teal = 2131034939;
        public static int teal_20 = 2131034940;
        public static int teal_dark = 2131034941;
        public static int teal_glow = 2131034942;
        public static int text = 2131034943;
        public static int yellow = 2131034946;

        private color() {}
    }

    public static final class drawable {
        public static int bg_card_clinical = 2131165316;
        public static int bg_card_conversion = 2131165317;
        public static int bg_card_dosage = 2131165318;
        public static int bg_card_infusion = 2131165319;
        public static int bg_glow_teal = 2131165320;
        public static int bg_gradient_toolbar = 2131165321;
        public static int bg_result_card = 2131165322;
        public static int bg_splash_gradient = 2131165323;
        public static int ic_calculator = 2131165359;
        public static int ic_convert = 2131165368;
        public static int ic_launcher_background = 2131165370;
        public static int ic_launcher_foreground = 2131165371;
        public static int ic_reference = 2131165379;
        public static int ic_scores = 2131165380;
        public static int ic_toolbar_ekg = 2131165382;

        private drawable() {}
    }

    public static final class id {
        public static int adContainer = 2131230790;
        public static int bottom_nav = 2131230817;
        public static int btnBack = 2131230827;
        public static int btnCalculate = 2131230828;
        public static int btnClear = 2131230829;
        public static int btnCopy = 2131230830;
        public static int btnShowFormula = 2131230831;
        public static int colorIndicator = 2131230855;
        public static int componentsContainer = 2131230856;
        public static int ekgLine = 2131230910;
        public static int formulaCard = 2131230934;
        public static int fragment_container = 2131230935;
        public static int inputContainer = 2131230965;
        public static int nav_calculators = 2131231044;
        public static int nav_convert = 2131231045;
        public static int nav_reference = 2131231046;
        public static int nav_scores = 2131231047;
        public static int resultCard = 2131231108;
        public static int rvBody = 2131231116;
        public static int rvConversion = 2131231117;
        public static int rvConverters = 2131231118;
        public static int rvDosage = 2131231119;
        public static int rvInfusion = 2131231120;
        public static int rvLabs = 2131231121;
        public static int rvNutrition = 2131231122;
        public static int rvPediatric = 2131231123;
        public static int rvReference = 2131231124;
        public static int rvScores = 2131231125;
        public static int searchInput = 2131231136;
        public static int searchLayout = 2131231137;
        public static int splashAppName = 2131231168;
        public static int splashGlow = 2131231169;
        public static int splashLogo = 2131231170;
        public static int splashTagline = 2131231171;
        public static int toolbar = 2131231228;
        public static int txtDescription = 2131231240;
        public static int txtFormula = 2131231241;
        public static int txtInterpretation = 2131231242;
        public static int txtName = 2131231243;
        public static int txtResult = 2131231244;
        public static int txtResultUnit = 2131231245;
        public static int txtScore = 2131231246;
        public static int txtTitle = 2131231247;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_splash = 2131427357;
        public static int fragment_calculator_detail = 2131427377;
        public static int fragment_calculators = 2131427378;
        public static int fragment_converters = 2131427379;
        public static int fragment_reference = 2131427380;
        public static int fragment_score_detail = 2131427381;
        public static int fragment_scores = 2131427382;
        public static int item_calculator_card = 2131427385;

        private layout() {}
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int btn_calculate = 2131755044;
        public static int btn_clear = 2131755045;
        public static int btn_copy = 2131755046;
        public static int btn_show_formula = 2131755047;
        public static int calc_aa_gradient = 2131755048;
        public static int calc_adjusted_bw = 2131755049;
        public static int calc_aminoglycoside = 2131755050;
        public static int calc_anion_gap = 2131755051;
        public static int calc_benzo_equiv = 2131755052;
        public static int calc_bmi = 2131755053;
        public static int calc_bmi_peds = 2131755054;
        public static int calc_bsa = 2131755055;
        public static int calc_caloric_needs = 2131755056;
        public static int calc_corrected_ca = 2131755057;
        public static int calc_corrected_na = 2131755058;
        public static int calc_crcl = 2131755059;
        public static int calc_dosage = 2131755060;
        public static int calc_egfr = 2131755061;
        public static int calc_enteral_rate = 2131755062;
        public static int calc_fluid_deficit = 2131755063;
        public static int calc_fluid_maint = 2131755064;
        public static int calc_gest_age = 2131755065;
        public static int calc_gir = 2131755066;
        public static int calc_heparin = 2131755067;
        public static int calc_ibw = 2131755068;
        public static int calc_insulin_sliding = 2131755069;
        public static int calc_intake_output = 2131755070;
        public static int calc_iv_drip = 2131755071;
        public static int calc_iv_flow = 2131755072;
        public static int calc_map = 2131755073;
        public static int calc_mcg_kg_min = 2131755074;
        public static int calc_ml_hr_to_gtt = 2131755075;
        public static int calc_mme = 2131755076;
        public static int calc_oral_dosage = 2131755077;
        public static int calc_parkland = 2131755078;
        public static int calc_pediatric_dose = 2131755079;
        public static int calc_peds_maintenance = 2131755080;
        public static int calc_phenytoin_corr = 2131755081;
        public static int calc_qtc = 2131755082;
        public static int calc_safe_dose = 2131755083;
        public static int calc_serum_osm = 2131755084;
        public static int calc_steroid_conv = 2131755085;
        public static int calc_temp = 2131755086;
        public static int calc_titration = 2131755087;
        public static int calc_total_volume_time = 2131755088;
        public static int calc_tpn_rate = 2131755089;
        public static int calc_transfusion_rate = 2131755090;
        public static int calc_unit_converter_weight = 2131755091;
        public static int calc_vanco_dose = 2131755092;
        public static int calc_weight_dose = 2131755093;
        public static int cat_body_metrics = 2131755101;
        public static int cat_clinical_scores = 2131755102;
        public static int cat_conversions = 2131755103;
        public static int cat_dosage = 2131755104;
        public static int cat_infusion = 2131755105;
        public static int cat_labs = 2131755106;
        public static int cat_nutrition = 2131755107;
        public static int cat_pediatric = 2131755108;
        public static int disclaimer = 2131755132;
        public static int hipaa_accept = 2131755142;
        public static int hipaa_message = 2131755143;
        public static int hipaa_title = 2131755144;
        public static int nav_calculators = 2131755250;
        public static int nav_convert = 2131755251;
        public static int nav_reference = 2131755252;
        public static int nav_scores = 2131755253;
        public static int score_aldrete = 2131755276;
        public static int score_apgar = 2131755277;
        public static int score_braden = 2131755278;
        public static int score_ciwa = 2131755279;
        public static int score_curb65 = 2131755280;
        public static int score_flacc = 2131755281;
        public static int score_gcs = 2131755282;
        public static int score_mews = 2131755283;
        public static int score_morse = 2131755284;
        public static int score_news = 2131755285;
        public static int score_nihss = 2131755286;
        public static int score_norton = 2131755287;
        public static int score_rass = 2131755288;
        public static int score_waterlow = 2131755289;
        public static int score_wells_dvt = 2131755290;

        private string() {}
    }

    public static final class style {
        public static int Theme_LorraTix = 2131821170;
        public static int Theme_LorraTix_Splash = 2131821171;
        public static int Widget_LorraTix_BottomNav = 2131821662;
        public static int Widget_LorraTix_Button = 2131821663;
        public static int Widget_LorraTix_Button_Outlined = 2131821664;
        public static int Widget_LorraTix_Card = 2131821665;
        public static int Widget_LorraTix_CategoryChip = 2131821666;
        public static int Widget_LorraTix_FAB = 2131821667;
        public static int Widget_LorraTix_ResultCard = 2131821668;
        public static int Widget_LorraTix_TextInputLayout = 2131821669;

        private style() {}
    }

    public static final class xml {
        public static int network_security_config = 2131951618;

        private xml() {}
    }
}
