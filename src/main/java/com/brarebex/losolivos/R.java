package com.brarebex.losolivos;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int green_active = 0x7f050068;

    public static int lo_amber = 0x7f05006b;

    public static int lo_amber_soft = 0x7f05006c;

    public static int lo_bg = 0x7f05006d;

    public static int lo_green = 0x7f05006e;

    public static int lo_green_soft = 0x7f05006f;

    public static int lo_ink = 0x7f050070;

    public static int lo_ink2 = 0x7f050071;

    public static int lo_line = 0x7f050072;

    public static int lo_on_yellow = 0x7f050073;

    public static int lo_red = 0x7f050074;

    public static int lo_red_soft = 0x7f050075;

    public static int lo_surface = 0x7f050076;

    public static int lo_surface2 = 0x7f050077;

    public static int lo_text = 0x7f050078;

    public static int lo_text_dim = 0x7f050079;

    public static int lo_text_faint = 0x7f05007a;

    public static int lo_yellow = 0x7f05007b;

    public static int lo_yellow_dark = 0x7f05007c;

    public static int lo_yellow_soft = 0x7f05007d;

    public static int nav_item = 0x7f05030c;

    public static int olivos_black = 0x7f05030f;

    public static int olivos_gray = 0x7f050310;

    public static int olivos_yellow = 0x7f050311;

    public static int red_expired = 0x7f05031a;

    public static int white = 0x7f050329;
  }

  public static final class drawable {
    private drawable() {}

    public static int badge_bg = 0x7f070079;

    public static int bg_card = 0x7f07007a;

    public static int bg_chip_gold = 0x7f07007b;

    public static int bg_ghost = 0x7f07007c;

    public static int bg_gold_circle = 0x7f07007d;

    public static int bg_hero = 0x7f07007e;

    public static int bg_inner = 0x7f07007f;

    public static int bg_turn_circle = 0x7f070080;

    public static int ic_google = 0x7f0700ac;

    public static int ic_launcher_foreground = 0x7f0700ae;

    public static int ic_nav_car = 0x7f0700b6;

    public static int ic_nav_history = 0x7f0700b7;

    public static int ic_nav_home = 0x7f0700b8;

    public static int ic_nav_person = 0x7f0700b9;

    public static int ic_nav_search = 0x7f0700ba;

    public static int ic_verify = 0x7f0700bc;

    public static int logo_olivos = 0x7f0700be;
  }

  public static final class id {
    private id() {}

    public static int acBrand = 0x7f08000e;

    public static int acModel = 0x7f08000f;

    public static int acPayMethod = 0x7f080010;

    public static int acPlan = 0x7f080011;

    public static int acUsage = 0x7f080012;

    public static int acVehicleType = 0x7f080013;

    public static int btnAppointment = 0x7f08006a;

    public static int btnAyuda = 0x7f08006b;

    public static int btnBotWhatsapp = 0x7f08006c;

    public static int btnClientFavorites = 0x7f08006d;

    public static int btnClose = 0x7f08006e;

    public static int btnDashboard = 0x7f08006f;

    public static int btnDelete = 0x7f080070;

    public static int btnEntroCarro = 0x7f080071;

    public static int btnGoogle = 0x7f080072;

    public static int btnLogin = 0x7f080073;

    public static int btnLogout = 0x7f080074;

    public static int btnMiRendimiento = 0x7f080075;

    public static int btnNovedades = 0x7f080076;

    public static int btnPausa = 0x7f080077;

    public static int btnPayment = 0x7f080078;

    public static int btnPhoto = 0x7f080079;

    public static int btnSave = 0x7f08007a;

    public static int btnTesters = 0x7f08007b;

    public static int btnToggle = 0x7f08007c;

    public static int btnUndoWash = 0x7f08007d;

    public static int btnUpdate = 0x7f08007e;

    public static int btnVoy = 0x7f08007f;

    public static int btnWalkin = 0x7f080080;

    public static int btnWash = 0x7f080081;

    public static int btnWorkers = 0x7f080082;

    public static int emptyBox = 0x7f0800d1;

    public static int etAmount = 0x7f0800d7;

    public static int etCedula = 0x7f0800d8;

    public static int etColor = 0x7f0800d9;

    public static int etName = 0x7f0800da;

    public static int etPass = 0x7f0800db;

    public static int etPhone = 0x7f0800dc;

    public static int etPlate = 0x7f0800dd;

    public static int etSearch = 0x7f0800de;

    public static int etUser = 0x7f0800df;

    public static int fabAdd = 0x7f0800e3;

    public static int fabNew = 0x7f0800e4;

    public static int hBack = 0x7f0800fe;

    public static int hContainer = 0x7f0800ff;

    public static int headerLogo = 0x7f080100;

    public static int heroFichar = 0x7f080102;

    public static int imgPhoto = 0x7f080110;

    public static int imgVehicle = 0x7f080111;

    public static int llAvisos = 0x7f080128;

    public static int llCards = 0x7f080129;

    public static int llCola = 0x7f08012a;

    public static int llEnEspera = 0x7f08012b;

    public static int llEnProceso = 0x7f08012c;

    public static int llHist = 0x7f08012d;

    public static int llLavadores = 0x7f08012e;

    public static int llPagos = 0x7f08012f;

    public static int llPlata = 0x7f080130;

    public static int llPorVerificar = 0x7f080131;

    public static int llReservando = 0x7f080132;

    public static int llSemana = 0x7f080133;

    public static int llSugerencias = 0x7f080134;

    public static int llUltimos = 0x7f080135;

    public static int nav = 0x7f080172;

    public static int progress = 0x7f0801a9;

    public static int recycler = 0x7f0801af;

    public static int secHistorial = 0x7f0801cc;

    public static int secPerfil = 0x7f0801cd;

    public static int swipe = 0x7f0801f7;

    public static int switchActive = 0x7f0801f8;

    public static int tab_clientes = 0x7f0801fa;

    public static int tab_historial = 0x7f0801fb;

    public static int tab_inicio = 0x7f0801fc;

    public static int tab_patio = 0x7f0801fd;

    public static int tab_perfil = 0x7f0801fe;

    public static int tilPass = 0x7f08021c;

    public static int tilSearch = 0x7f08021d;

    public static int tilUser = 0x7f08021e;

    public static int toolbar = 0x7f080224;

    public static int tvAffiliation = 0x7f080233;

    public static int tvAvatar = 0x7f080234;

    public static int tvBotMode = 0x7f080235;

    public static int tvBrand = 0x7f080236;

    public static int tvBs = 0x7f080237;

    public static int tvBubble = 0x7f080238;

    public static int tvCarros = 0x7f080239;

    public static int tvCarrosHoy = 0x7f08023a;

    public static int tvChannel = 0x7f08023b;

    public static int tvClient = 0x7f08023c;

    public static int tvColaEmpty = 0x7f08023d;

    public static int tvDetail = 0x7f08023e;

    public static int tvEeCount = 0x7f08023f;

    public static int tvEeEmpty = 0x7f080240;

    public static int tvEmpty = 0x7f080241;

    public static int tvEnd = 0x7f080242;

    public static int tvEpCount = 0x7f080243;

    public static int tvEpEmpty = 0x7f080244;

    public static int tvEstado = 0x7f080245;

    public static int tvFecha = 0x7f080246;

    public static int tvFicharKicker = 0x7f080247;

    public static int tvFicharSub = 0x7f080248;

    public static int tvFicharTitle = 0x7f080249;

    public static int tvGreeting = 0x7f08024a;

    public static int tvHeader = 0x7f08024b;

    public static int tvHeaderSub = 0x7f08024c;

    public static int tvHint = 0x7f08024d;

    public static int tvHistEmpty = 0x7f08024e;

    public static int tvHoras = 0x7f08024f;

    public static int tvHoy = 0x7f080250;

    public static int tvHoySub = 0x7f080251;

    public static int tvLastMessage = 0x7f080252;

    public static int tvLoading = 0x7f080253;

    public static int tvMejor = 0x7f080254;

    public static int tvMesBs = 0x7f080255;

    public static int tvMesCarros = 0x7f080256;

    public static int tvMesPlata = 0x7f080257;

    public static int tvModeInfo = 0x7f080258;

    public static int tvModel = 0x7f080259;

    public static int tvName = 0x7f08025a;

    public static int tvPerfilNombre = 0x7f08025b;

    public static int tvPerfilVersion = 0x7f08025c;

    public static int tvPhone = 0x7f08025d;

    public static int tvPlan = 0x7f08025e;

    public static int tvPlate = 0x7f08025f;

    public static int tvPorPagar = 0x7f080260;

    public static int tvPorPagarBs = 0x7f080261;

    public static int tvPromedio = 0x7f080262;

    public static int tvPvCount = 0x7f080263;

    public static int tvPvEmpty = 0x7f080264;

    public static int tvResumen = 0x7f080265;

    public static int tvResumenCount = 0x7f080266;

    public static int tvResumenDetalle = 0x7f080267;

    public static int tvRowCapacity = 0x7f080268;

    public static int tvRowChannel = 0x7f080269;

    public static int tvRowFav1 = 0x7f08026a;

    public static int tvRowFav2 = 0x7f08026b;

    public static int tvRowFav3 = 0x7f08026c;

    public static int tvRvCount = 0x7f08026d;

    public static int tvRvEmpty = 0x7f08026e;

    public static int tvSaludo = 0x7f08026f;

    public static int tvSemanaBs = 0x7f080270;

    public static int tvSemanaCarros = 0x7f080271;

    public static int tvSemanaPlata = 0x7f080272;

    public static int tvSemanaSub = 0x7f080273;

    public static int tvService = 0x7f080274;

    public static int tvSinTarifa = 0x7f080275;

    public static int tvState = 0x7f080276;

    public static int tvSub = 0x7f080277;

    public static int tvTasa = 0x7f080278;

    public static int tvTienda = 0x7f080279;

    public static int tvTiendaBs = 0x7f08027a;

    public static int tvTituloAvisos = 0x7f08027b;

    public static int tvTituloPlata = 0x7f08027c;

    public static int tvTituloUltimos = 0x7f08027d;

    public static int tvTurn = 0x7f08027e;

    public static int tvUpdate = 0x7f08027f;

    public static int tvUsage = 0x7f080280;

    public static int tvVehicle = 0x7f080281;

    public static int tvVersion = 0x7f080282;

    public static int tvWash = 0x7f080283;

    public static int tvWashBig = 0x7f080284;

    public static int tvWhen = 0x7f080285;

    public static int updateBanner = 0x7f08028a;
  }

  public static final class layout {
    private layout() {}

    public static int activity_assignment_alert = 0x7f0b001c;

    public static int activity_bot_conversation_detail = 0x7f0b001d;

    public static int activity_bot_conversations = 0x7f0b001e;

    public static int activity_bot_testers = 0x7f0b001f;

    public static int activity_carwash_workers = 0x7f0b0020;

    public static int activity_client_favorites = 0x7f0b0021;

    public static int activity_help = 0x7f0b0022;

    public static int activity_login = 0x7f0b0023;

    public static int activity_main = 0x7f0b0024;

    public static int activity_new_affiliation = 0x7f0b0025;

    public static int activity_novedades = 0x7f0b0026;

    public static int activity_operator_profile = 0x7f0b0027;

    public static int activity_operator_queue = 0x7f0b0028;

    public static int activity_owner_dashboard = 0x7f0b0029;

    public static int activity_subscription_detail = 0x7f0b002a;

    public static int activity_worker_home = 0x7f0b002b;

    public static int activity_worker_stats = 0x7f0b002c;

    public static int dialog_bot_tester = 0x7f0b003d;

    public static int dialog_carwash_arrival = 0x7f0b003e;

    public static int dialog_carwash_walkin_customer = 0x7f0b003f;

    public static int dialog_carwash_worker = 0x7f0b0040;

    public static int dialog_client_favorites = 0x7f0b0041;

    public static int dialog_list_item = 0x7f0b0042;

    public static int item_bot_conversation = 0x7f0b0045;

    public static int item_bot_message = 0x7f0b0046;

    public static int item_bot_tester = 0x7f0b0047;

    public static int item_carwash_queue_header = 0x7f0b0048;

    public static int item_carwash_worker = 0x7f0b0049;

    public static int item_client_search = 0x7f0b004a;

    public static int item_subscription = 0x7f0b004b;
  }

  public static final class menu {
    private menu() {}

    public static int menu_operator_bottom = 0x7f0d0000;

    public static int menu_worker_bottom = 0x7f0d0001;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0e0000;

    public static int ic_launcher_round = 0x7f0e0001;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f11001c;

    public static int default_web_client_id = 0x7f110041;

    public static int gcm_defaultSenderId = 0x7f110048;

    public static int google_api_key = 0x7f110049;

    public static int google_app_id = 0x7f11004a;

    public static int google_crash_reporting_api_key = 0x7f11004b;

    public static int google_storage_bucket = 0x7f11004c;

    public static int login = 0x7f110050;

    public static int login_subtitle = 0x7f110051;

    public static int login_title = 0x7f110052;

    public static int logout = 0x7f110053;

    public static int new_affiliation = 0x7f1100b8;

    public static int password = 0x7f1100b9;

    public static int project_id = 0x7f1100bf;

    public static int register_payment = 0x7f1100c0;

    public static int register_wash = 0x7f1100c1;

    public static int save = 0x7f1100c2;

    public static int search_hint = 0x7f1100c3;

    public static int undo_wash = 0x7f1100cb;

    public static int user = 0x7f1100cc;
  }

  public static final class style {
    private style() {}

    public static int FieldLabel = 0x7f120122;

    public static int LosOlivos_Dialog_Base = 0x7f120123;

    public static int LosOlivos_Dialog_Body = 0x7f120124;

    public static int LosOlivos_Dialog_Btn_Negative = 0x7f120125;

    public static int LosOlivos_Dialog_Btn_Positive = 0x7f120126;

    public static int LosOlivos_Dialog_Shape = 0x7f120127;

    public static int LosOlivos_Dialog_Title = 0x7f120128;

    public static int RoundedImage = 0x7f12014b;

    public static int SectionHeader = 0x7f12015d;

    public static int TextAppearance_LosOlivos_Section = 0x7f1201dc;

    public static int Theme_LosOlivos = 0x7f120231;

    public static int ThemeOverlay_LosOlivos_Dialog = 0x7f120289;

    public static int Widget_LosOlivos_Button = 0x7f120348;

    public static int Widget_LosOlivos_Button_Outlined = 0x7f120349;

    public static int Widget_LosOlivos_Button_Secondary = 0x7f12034a;

    public static int Widget_LosOlivos_Card = 0x7f12034b;

    public static int Widget_LosOlivos_Dropdown = 0x7f12034c;

    public static int Widget_LosOlivos_NavIndicator = 0x7f12034d;

    public static int Widget_LosOlivos_TextField = 0x7f12034e;
  }

  public static final class xml {
    private xml() {}

    public static int file_paths = 0x7f140000;
  }
}
