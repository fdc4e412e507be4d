/*
 * Holds a flat table of named int constants, one per field, with no methods and no instance state,
 * so callers can only read the values by name. Every value has 0x7f08 in its upper 16 bits. The
 * lower 16 bits start at 0x0006 and rise by exactly one from each field to the next, ending at
 * 0x063d. Fields appear in the byte-wise order of their names, so a name's value follows from its
 * place in that order. Each field is a public static final int set from a constant expression, so
 * Java treats it as a compile-time constant that other classes copy into their own code.
 */
package com.alvolio.heritage;

/**
 * 类名:com.alvolio.heritage.R.drawable
 */
public final class R$drawable {
  /**
   * Starts the sequence at lower half 0x0006, which prints as 2131230726 when the int is shown in
   * decimal. The field k places further down holds this number plus k. For example, the twentieth
   * field, abc_ic_ab_back_material, is 2131230726 + 19 = 2131230745, which matches its hex form
   * 0x7f080019.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;

  /**
   * Follows the first field because the two names agree through abc_a and then 'b' sorts before
   * 'c'. The values 0x7f080006 and 0x7f080007 show the single step that holds between every
   * neighbouring pair. As a result no two fields share a number, and a switch whose case labels
   * are these constants can never fail to compile for a duplicate label.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080007;

  public static final int abc_btn_borderless_material = 0x7f080008;

  public static final int abc_btn_check_material = 0x7f080009;

  /**
   * Digits inside names are compared as characters, not as numbers. The suffix 000 sorts before
   * 015 because '0' precedes '1' at the second digit. Both suffixes have three digits, so the
   * character order and the numeric order agree here, giving 0x0a and then 0x0b.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;

  public static final int abc_btn_colored_material = 0x7f08000c;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000d;

  public static final int abc_btn_radio_material = 0x7f08000e;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;

  /**
   * Both suffixes, 00001 and 00012, are five digits wide. A character-by-character comparison
   * therefore puts 00001 first at the fourth digit, where '0' precedes '1', and the values go 0x11
   * and then 0x12, one apart like every other pair.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;

  public static final int abc_cab_background_internal_bg = 0x7f080013;

  public static final int abc_cab_background_top_material = 0x7f080014;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;

  public static final int abc_control_background_material = 0x7f080016;

  public static final int abc_dialog_material_background = 0x7f080017;

  public static final int abc_edit_text_material = 0x7f080018;

  /**
   * A class that reads this field gets the number 0x7f080019 built into its own code, because the
   * field is a constant variable. Reading it does not load or initialise this class. Editing the
   * number here has no effect on such a class until that class is compiled again, so the two can
   * disagree in between.
   */
  public static final int abc_ic_ab_back_material = 0x7f080019;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;

  public static final int abc_ic_clear_material = 0x7f08001b;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;

  public static final int abc_ic_go_search_api_material = 0x7f08001d;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_menu_overflow_material = 0x7f080020;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;

  public static final int abc_ic_search_api_material = 0x7f080024;

  /**
   * The three star sizes, 16dp, 36dp and 48dp, fall in numeric order here only because every size
   * has two digits before dp. A one-digit size would sort by its first character instead, which
   * could place it ahead of 16dp or between the others regardless of its numeric value.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080025;

  public static final int abc_ic_star_black_36dp = 0x7f080026;

  public static final int abc_ic_star_black_48dp = 0x7f080027;

  /**
   * Every star_half name comes after every star_black name, because 'b' sorts before 'h' at the
   * first character where they differ. That puts this value at 0x28, three above
   * abc_ic_star_black_16dp at 0x25, with the 36dp and 48dp black variants filling 0x26 and 0x27.
   */
  public static final int abc_ic_star_half_black_16dp = 0x7f080028;

  public static final int abc_ic_star_half_black_36dp = 0x7f080029;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002a;

  public static final int abc_ic_voice_search_api_material = 0x7f08002b;

  public static final int abc_item_background_holo_dark = 0x7f08002c;

  public static final int abc_item_background_holo_light = 0x7f08002d;

  public static final int abc_list_divider_material = 0x7f08002e;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;

  public static final int abc_list_focused_holo = 0x7f080030;

  public static final int abc_list_longpressed_holo = 0x7f080031;

  public static final int abc_list_pressed_holo_dark = 0x7f080032;

  public static final int abc_list_pressed_holo_light = 0x7f080033;

  /**
   * Names that share the long prefix abc_list_selector_ are ordered by their first differing
   * character: background_transition, then disabled, then holo. Each of those comes in a dark and
   * light pair. This field's 0x34 is therefore four below abc_list_selector_holo_dark at 0x38.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080037;

  public static final int abc_list_selector_holo_dark = 0x7f080038;

  public static final int abc_list_selector_holo_light = 0x7f080039;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003b;

  public static final int abc_ratingbar_indicator_material = 0x7f08003c;

  public static final int abc_ratingbar_material = 0x7f08003d;

  public static final int abc_ratingbar_small_material = 0x7f08003e;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;

  /**
   * The suffixes 000 and 005 rely on equal-width zero padding to stay in numeric order. Their
   * values, 0x40 and 0x41, sit one apart like every neighbouring pair. Any later suffix of a
   * different width would be placed by character comparison, not by its number.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;

  public static final int abc_seekbar_thumb_material = 0x7f080044;

  public static final int abc_seekbar_tick_mark_material = 0x7f080045;

  public static final int abc_seekbar_track_material = 0x7f080046;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;

  /**
   * Comes after abc_spinner_mtrl_am_alpha at 0x47 because, once both names pass abc_spinner_, 'm'
   * sorts before 't'. The shared stem does not group fields by meaning; only the characters decide
   * where each value lands.
   */
  public static final int abc_spinner_textfield_background_material = 0x7f080048;

  public static final int abc_switch_thumb_material = 0x7f080049;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;

  public static final int abc_tab_indicator_material = 0x7f08004b;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;

  public static final int abc_text_cursor_material = 0x7f08004d;

  /**
   * The six text-select-handle names sort left, middle, right, and within each of those dark
   * before light. The values 0x4e through 0x53 therefore alternate dark, light, dark, light, dark,
   * light, with this field first at 0x4e.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;

  public static final int abc_textfield_search_material = 0x7f080058;

  /**
   * Closes the abc_ prefix. Positions 1 through 84 carry that prefix, so lower halves 0x0006
   * through 0x0059 belong to it. This last one prints as 2131230809 in decimal. Adding or removing
   * a name inside that block would move every value after it by one.
   */
  public static final int abc_vector_test = 0x7f080059;

  /**
   * A name that is a complete prefix of other names sorts ahead of them. That is why ai takes
   * 0x5a, and ai_copy, ai_empty and the rest of the ai_ names follow from 0x5b upward.
   */
  public static final int ai = 0x7f08005a;

  public static final int ai_copy = 0x7f08005b;

  public static final int ai_empty = 0x7f08005c;

  /**
   * The suffixes _01, _02 and _03 are zero padded. That keeps these three values, 0x5d, 0x5e and
   * 0x5f, in the same order as their numbers. The list_loading names further down carry no padding
   * and do not keep that order.
   */
  public static final int ai_empty_loading_01 = 0x7f08005d;

  public static final int ai_empty_loading_02 = 0x7f08005e;

  public static final int ai_empty_loading_03 = 0x7f08005f;

  public static final int ai_loading_01 = 0x7f080060;

  public static final int ai_loading_02 = 0x7f080061;

  public static final int ai_loading_03 = 0x7f080062;

  public static final int ai_refresh = 0x7f080063;

  public static final int ai_send = 0x7f080064;

  public static final int ai_sub = 0x7f080065;

  public static final int ai_test = 0x7f080066;

  public static final int anim_ai_emtpy_loading = 0x7f080067;

  public static final int anim_ai_loading = 0x7f080068;

  /**
   * The names arrow_down and arrow_up differ first at 'd' against 'u', so down takes 0x69 and up
   * takes 0x6a. The same pattern repeats for btn_arrow_down and btn_arrow_up at 0x83 and 0x84.
   */
  public static final int arrow_down = 0x7f080069;

  public static final int arrow_up = 0x7f08006a;

  public static final int audio_action_bar_bg = 0x7f08006b;

  public static final int audio_placeholder = 0x7f08006c;

  public static final int avd_hide_password = 0x7f08006d;

  public static final int avd_show_password = 0x7f08006e;

  /**
   * The words enable and unenable are ordered by their first differing letter, 'e' before 'u'.
   * That gives 0x6f and 0x70, keeping the pair adjacent and exactly one apart.
   */
  public static final int bg_btn_login_enable = 0x7f08006f;

  public static final int bg_btn_login_unenable = 0x7f080070;

  public static final int bg_emoticon = 0x7f080071;

  public static final int bg_emoticon_pressed = 0x7f080072;

  public static final int bg_famous_class_detail_head = 0x7f080073;

  public static final int bg_float_action_bar_card = 0x7f080074;

  public static final int bg_item_consult_personal = 0x7f080075;

  public static final int bg_live_room = 0x7f080076;

  public static final int bg_live_tecent = 0x7f080077;

  public static final int bg_login_btn = 0x7f080078;

  public static final int bg_poplist_item = 0x7f080079;

  /**
   * The name without a suffix, bg_share_posters, sorts first at 0x7a. The suffixed forms _end,
   * _head and _middle follow alphabetically at 0x7b, 0x7c and 0x7d, not in any top-to-bottom order
   * their words might suggest.
   */
  public static final int bg_share_posters = 0x7f08007a;

  public static final int bg_share_posters_end = 0x7f08007b;

  public static final int bg_share_posters_head = 0x7f08007c;

  public static final int bg_share_posters_middle = 0x7f08007d;

  public static final int bg_share_user_head = 0x7f08007e;

  public static final int bg_student_progress = 0x7f08007f;

  public static final int black_background = 0x7f080080;

  public static final int btn_allow_connect = 0x7f080081;

  public static final int btn_allow_connect_tip = 0x7f080082;

  public static final int btn_arrow_down = 0x7f080083;

  public static final int btn_arrow_up = 0x7f080084;

  public static final int btn_call_add_stu = 0x7f080085;

  /**
   * hang_on_normal precedes hang_up_normal and hang_up_press because 'o' sorts before 'u'. Within
   * hang_up, normal precedes press. The three values run 0x86, 0x87, 0x88.
   */
  public static final int btn_call_hang_on_normal = 0x7f080086;

  public static final int btn_call_hang_up_normal = 0x7f080087;

  public static final int btn_call_hang_up_press = 0x7f080088;

  public static final int btn_call_loud_grey = 0x7f080089;

  public static final int btn_call_loud_normal = 0x7f08008a;

  public static final int btn_call_loud_press = 0x7f08008b;

  public static final int btn_call_mute_normal = 0x7f08008c;

  public static final int btn_call_mute_press = 0x7f08008d;

  public static final int btn_call_small = 0x7f08008e;

  public static final int btn_call_switch_camera = 0x7f08008f;

  public static final int btn_call_switch_camera_press = 0x7f080090;

  public static final int btn_call_video_grey = 0x7f080091;

  public static final int btn_call_video_normal = 0x7f080092;

  public static final int btn_call_video_press = 0x7f080093;

  public static final int btn_call_voice_mute = 0x7f080094;

  public static final int btn_call_voice_normal = 0x7f080095;

  public static final int btn_camera_close = 0x7f080096;

  public static final int btn_camera_open = 0x7f080097;

  /**
   * btn_change_ps_press at 0x98 comes before btn_change_ps_press_normal at 0x99. A name that ends
   * where another continues always sorts first, the same rule that orders ai ahead of ai_copy.
   */
  public static final int btn_change_ps_press = 0x7f080098;

  public static final int btn_change_ps_press_normal = 0x7f080099;

  public static final int btn_change_ps_unable = 0x7f08009a;

  public static final int btn_check_multi_normal = 0x7f08009b;

  public static final int btn_check_multi_select = 0x7f08009c;

  public static final int btn_close = 0x7f08009d;

  public static final int btn_create_room = 0x7f08009e;

  public static final int btn_disallow_connect = 0x7f08009f;

  /**
   * The lower half 0xa0 is 160. Subtracting the starting 6 gives 154 fields before this one, so
   * this name sits at position 155 of the sorted list. The same subtraction recovers any field's
   * position from its value.
   */
  public static final int btn_down_arrow = 0x7f0800a0;

  public static final int btn_down_arrow_share = 0x7f0800a1;

  public static final int btn_item_choose = 0x7f0800a2;

  public static final int btn_item_choose_select = 0x7f0800a3;

  public static final int btn_left_bottom_selector = 0x7f0800a4;

  public static final int btn_left_false = 0x7f0800a5;

  public static final int btn_left_true = 0x7f0800a6;

  public static final int btn_live_room_msg = 0x7f0800a7;

  public static final int btn_live_room_msg_unselect = 0x7f0800a8;

  public static final int btn_live_room_setting = 0x7f0800a9;

  public static final int btn_login_clear_img = 0x7f0800aa;

  public static final int btn_micro_close = 0x7f0800ab;

  public static final int btn_micro_new_close = 0x7f0800ac;

  public static final int btn_micro_new_open = 0x7f0800ad;

  public static final int btn_micro_open = 0x7f0800ae;

  public static final int btn_multi_bg = 0x7f0800af;

  public static final int btn_right_arrow = 0x7f0800b0;

  /**
   * btn_right_bottom_selector lands between btn_right_arrow at 0xb0 and btn_right_false at 0xb2
   * because the letters after btn_right_ run a, b, f. Its value is therefore 0xb1.
   */
  public static final int btn_right_bottom_selector = 0x7f0800b1;

  public static final int btn_right_false = 0x7f0800b2;

  public static final int btn_right_true = 0x7f0800b3;

  public static final int btn_send_bg = 0x7f0800b4;

  public static final int btn_send_bg_disable = 0x7f0800b5;

  public static final int btn_share_check_multi_normal = 0x7f0800b6;

  public static final int btn_share_check_multi_select = 0x7f0800b7;

  public static final int btn_take_video_play = 0x7f0800b8;

  public static final int btn_toolbtn_bg = 0x7f0800b9;

  public static final int btn_up_arrow_share = 0x7f0800ba;

  /**
   * btn_voice at 0xbb precedes every btn_voice_ name. The suffixes nomal, or_text,
   * or_text_keyboard, pause, play and press then follow in character order, up to btn_voice_press
   * at 0xc1.
   */
  public static final int btn_voice = 0x7f0800bb;

  public static final int btn_voice_nomal = 0x7f0800bc;

  public static final int btn_voice_or_text = 0x7f0800bd;

  public static final int btn_voice_or_text_keyboard = 0x7f0800be;

  public static final int btn_voice_pause = 0x7f0800bf;

  public static final int btn_voice_play = 0x7f0800c0;

  public static final int btn_voice_press = 0x7f0800c1;

  public static final int bubble_chat_more_opt = 0x7f0800c2;

  public static final int buybuybuy = 0x7f0800c3;

  /**
   * Starts twelve call_review_ names that occupy 0xc4 through 0xcf. Inside that run,
   * call_review_expand at 0xca comes immediately before call_review_expand_2 at 0xcb, because the
   * shorter name is a prefix of the longer one.
   */
  public static final int call_review_ai = 0x7f0800c4;

  public static final int call_review_avator = 0x7f0800c5;

  public static final int call_review_cal = 0x7f0800c6;

  public static final int call_review_check = 0x7f0800c7;

  public static final int call_review_collapse = 0x7f0800c8;

  public static final int call_review_copy = 0x7f0800c9;

  public static final int call_review_expand = 0x7f0800ca;

  public static final int call_review_expand_2 = 0x7f0800cb;

  public static final int call_review_location = 0x7f0800cc;

  public static final int call_review_out_call = 0x7f0800cd;

  public static final int call_review_person = 0x7f0800ce;

  public static final int call_review_warn = 0x7f0800cf;

  public static final int chatting_emoticons = 0x7f0800d0;

  public static final int chatting_softkeyboard = 0x7f0800d1;

  public static final int chatting_vodie = 0x7f0800d2;

  public static final int connect_loading = 0x7f0800d3;

  public static final int consult_tab_xiaoke_selector = 0x7f0800d4;

  public static final int consult_tab_xueyuan_selector = 0x7f0800d5;

  public static final int contact_group_choose = 0x7f0800d6;

  public static final int course_video_progress = 0x7f0800d7;

  public static final int course_video_seek_progress = 0x7f0800d8;

  public static final int course_video_seek_thumb = 0x7f0800d9;

  public static final int course_video_seek_thumb_normal = 0x7f0800da;

  public static final int course_video_seek_thumb_pressed = 0x7f0800db;

  /**
   * The four cover_ names occupy 0xdc through 0xdf. A fifth name inserted among them in sorted
   * order would have no free value between its neighbours, so every cover_ name after it, and
   * everything beyond, would move up by one.
   */
  public static final int cover_chuancheng = 0x7f0800dc;

  public static final int cover_mingxin = 0x7f0800dd;

  public static final int cover_mix = 0x7f0800de;

  public static final int cover_qizhi = 0x7f0800df;

  /**
   * Opens a run of 21 crm_ names spanning 0xe0 through 0xf4. The first prints as 2131230944 in
   * decimal. The step of one holds throughout, so crm_wechat is 0xe0 + 20 = 0xf4.
   */
  public static final int crm_birthday = 0x7f0800e0;

  public static final int crm_born_method = 0x7f0800e1;

  public static final int crm_calling = 0x7f0800e2;

  public static final int crm_child_help = 0x7f0800e3;

  public static final int crm_child_life = 0x7f0800e4;

  public static final int crm_city = 0x7f0800e5;

  public static final int crm_climb_desc = 0x7f0800e6;

  public static final int crm_family_desc = 0x7f0800e7;

  public static final int crm_grade = 0x7f0800e8;

  public static final int crm_job = 0x7f0800e9;

  public static final int crm_language_des = 0x7f0800ea;

  public static final int crm_language_exp = 0x7f0800eb;

  public static final int crm_loc = 0x7f0800ec;

  public static final int crm_name = 0x7f0800ed;

  public static final int crm_qq = 0x7f0800ee;

  public static final int crm_school = 0x7f0800ef;

  public static final int crm_sex = 0x7f0800f0;

  public static final int crm_talk_age = 0x7f0800f1;

  public static final int crm_use_elc_time = 0x7f0800f2;

  public static final int crm_walk_age = 0x7f0800f3;

  public static final int crm_wechat = 0x7f0800f4;

  /**
   * Sits between crm_wechat at 0xf4 and def at 0xf6 because the second letters compare 'r' before
   * 'v', and 'c' before 'd' at the first letter. That ordering alone fixes its value at 0xf5.
   */
  public static final int cv_bg_material = 0x7f0800f5;

  /**
   * def, def_gif_bg and def_qq take 0xf6, 0xf7 and 0xf8. The bare name again leads, and the
   * suffixes follow in character order, 'g' before 'q'.
   */
  public static final int def = 0x7f0800f6;

  public static final int def_gif_bg = 0x7f0800f7;

  public static final int def_qq = 0x7f0800f8;

  /**
   * Six design_ names run from 0xf9 to 0xfe. The sequence continues straight through 0xff,
   * dialog_custom_bg, into 0x100 without skipping any value.
   */
  public static final int design_bottom_navigation_item_background = 0x7f0800f9;

  public static final int design_fab_background = 0x7f0800fa;

  public static final int design_ic_visibility = 0x7f0800fb;

  public static final int design_ic_visibility_off = 0x7f0800fc;

  public static final int design_password_eye = 0x7f0800fd;

  public static final int design_snackbar_background = 0x7f0800fe;

  public static final int dialog_custom_bg = 0x7f0800ff;

  public static final int dialog_shadow = 0x7f080100;

  public static final int download_btn_bg = 0x7f080101;

  public static final int drawable_connect_loading = 0x7f080102;

  public static final int drawable_famous_class_playing = 0x7f080103;

  /**
   * The lower half 0x104 is 260, so this name is at position 255. The count passes from one byte
   * into the next between 0xff and 0x100 like any other step. Nothing in the layout reserves or
   * skips a value at that boundary.
   */
  public static final int empty_drawable = 0x7f080104;

  /**
   * Begins 28 exo_ names, from 0x105 to 0x120. Within them, the controls_ names sort before
   * edit_mode, icon_ and notification_, following their first differing letters c, e, i and n.
   */
  public static final int exo_controls_fastforward = 0x7f080105;

  public static final int exo_controls_fullscreen_enter = 0x7f080106;

  public static final int exo_controls_fullscreen_exit = 0x7f080107;

  public static final int exo_controls_next = 0x7f080108;

  public static final int exo_controls_pause = 0x7f080109;

  public static final int exo_controls_play = 0x7f08010a;

  public static final int exo_controls_previous = 0x7f08010b;

  public static final int exo_controls_repeat_all = 0x7f08010c;

  public static final int exo_controls_repeat_off = 0x7f08010d;

  public static final int exo_controls_repeat_one = 0x7f08010e;

  public static final int exo_controls_rewind = 0x7f08010f;

  public static final int exo_controls_shuffle = 0x7f080110;

  public static final int exo_edit_mode_logo = 0x7f080111;

  public static final int exo_icon_fastforward = 0x7f080112;

  public static final int exo_icon_next = 0x7f080113;

  public static final int exo_icon_pause = 0x7f080114;

  public static final int exo_icon_play = 0x7f080115;

  public static final int exo_icon_previous = 0x7f080116;

  public static final int exo_icon_rewind = 0x7f080117;

  public static final int exo_icon_stop = 0x7f080118;

  public static final int exo_notification_fastforward = 0x7f080119;

  public static final int exo_notification_next = 0x7f08011a;

  public static final int exo_notification_pause = 0x7f08011b;

  public static final int exo_notification_play = 0x7f08011c;

  public static final int exo_notification_previous = 0x7f08011d;

  public static final int exo_notification_rewind = 0x7f08011e;

  public static final int exo_notification_small_icon = 0x7f08011f;

  public static final int exo_notification_stop = 0x7f080120;

  /**
   * Follows exo_notification_stop at 0x120 directly with 0x121, because 'e' sorts before 'f'. A
   * prefix block ends exactly where the next name in sorted order begins.
   */
  public static final int fire = 0x7f080121;

  public static final int fullscreen_bg_imageview = 0x7f080122;

  public static final int gif_tag = 0x7f080123;

  public static final int gray_radius = 0x7f080124;

  public static final int homework_ai = 0x7f080125;

  public static final int homework_arrow_down = 0x7f080126;

  public static final int homework_mark = 0x7f080127;

  public static final int homework_msg = 0x7f080128;

  public static final int homework_perission = 0x7f080129;

  public static final int homework_phone = 0x7f08012a;

  public static final int homework_top_bg = 0x7f08012b;

  /**
   * The ic_ names come before all icon_ names because '_' (0x5f) is lower than 'o' (0x6f) at the
   * third character. That places ic_camera at 0x12c while icon_add has to wait until 0x138.
   */
  public static final int ic_camera = 0x7f08012c;

  public static final int ic_check = 0x7f08012d;

  public static final int ic_checked = 0x7f08012e;

  public static final int ic_delete_photo = 0x7f08012f;

  public static final int ic_launcher_background = 0x7f080130;

  public static final int ic_mtrl_chip_checked_black = 0x7f080131;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080132;

  public static final int ic_mtrl_chip_close_circle = 0x7f080133;

  public static final int ic_notification = 0x7f080134;

  public static final int ic_notification_audio_player_close_svg = 0x7f080135;

  public static final int ic_placeholder = 0x7f080136;

  public static final int ic_video_play = 0x7f080137;

  /**
   * Opens the largest run of one prefix, 286 icon_ names from 0x138 (decimal 2131231032) to 0x255.
   * Because callers copy these numbers at compile time, any that store the raw number instead of
   * naming the field will not follow a renumbering of this block.
   */
  public static final int icon_add = 0x7f080138;

  /**
   * icon_add_live_class at 0x139 precedes icon_add_live_coachs at 0x13a by 'l' against 'o'. Both
   * come after icon_add at 0x138 and before icon_add_nomal at 0x13b, because 'l' sorts before 'n'.
   */
  public static final int icon_add_live_class = 0x7f080139;

  public static final int icon_add_live_coachs = 0x7f08013a;

  public static final int icon_add_nomal = 0x7f08013b;

  public static final int icon_add_press = 0x7f08013c;

  public static final int icon_audio = 0x7f08013d;

  public static final int icon_auth_apply_fail = 0x7f08013e;

  public static final int icon_auth_apply_ing = 0x7f08013f;

  public static final int icon_auth_apply_succ = 0x7f080140;

  public static final int icon_authority_audit = 0x7f080141;

  public static final int icon_authority_delete = 0x7f080142;

  public static final int icon_back = 0x7f080143;

  public static final int icon_back_white = 0x7f080144;

  public static final int icon_beauty = 0x7f080145;

  public static final int icon_bg_lesson_detail_function = 0x7f080146;

  public static final int icon_bg_lesson_function = 0x7f080147;

  public static final int icon_bg_music_big = 0x7f080148;

  public static final int icon_bg_music_mute = 0x7f080149;

  public static final int icon_bg_music_small = 0x7f08014a;

  public static final int icon_bottom_photo = 0x7f08014b;

  public static final int icon_bottom_pic = 0x7f08014c;

  public static final int icon_cal = 0x7f08014d;

  /**
   * icon_call_connect_choosed at 0x14e comes before icon_call_connect_unchoosed at 0x14f because
   * 'c' precedes 'u'. The same letter order decides similar pairs elsewhere in the table.
   */
  public static final int icon_call_connect_choosed = 0x7f08014e;

  public static final int icon_call_connect_unchoosed = 0x7f08014f;

  public static final int icon_camera = 0x7f080150;

  public static final int icon_choose_type_close = 0x7f080151;

  public static final int icon_class_detail = 0x7f080152;

  public static final int icon_class_group_empty = 0x7f080153;

  public static final int icon_class_lead = 0x7f080154;

  public static final int icon_clear = 0x7f080155;

  public static final int icon_clock_delete_pic = 0x7f080156;

  public static final int icon_clock_list_empty = 0x7f080157;

  public static final int icon_clock_number = 0x7f080158;

  /**
   * icon_close at 0x159 follows icon_clock_number at 0x158. The names agree through icon_clo, and
   * then 'c' sorts before 's', even though clock is the shorter word.
   */
  public static final int icon_close = 0x7f080159;

  public static final int icon_close_black = 0x7f08015a;

  public static final int icon_close_pic = 0x7f08015b;

  public static final int icon_close_white = 0x7f08015c;

  public static final int icon_coachs_msg = 0x7f08015d;

  public static final int icon_coachs_phone = 0x7f08015e;

  public static final int icon_comfort_normal = 0x7f08015f;

  public static final int icon_comfort_pressed = 0x7f080160;

  public static final int icon_common_question = 0x7f080161;

  public static final int icon_complaints = 0x7f080162;

  public static final int icon_consult_no_booking = 0x7f080163;

  public static final int icon_consult_succ = 0x7f080164;

  public static final int icon_consult_summary_left = 0x7f080165;

  public static final int icon_contact = 0x7f080166;

  public static final int icon_contact_add = 0x7f080167;

  public static final int icon_contact_add_coach = 0x7f080168;

  public static final int icon_contact_coach_info = 0x7f080169;

  public static final int icon_contact_empty_tip = 0x7f08016a;

  public static final int icon_contact_group_consult = 0x7f08016b;

  public static final int icon_contact_group_guard = 0x7f08016c;

  public static final int icon_contact_group_msg = 0x7f08016d;

  public static final int icon_contact_group_send_msg = 0x7f08016e;

  public static final int icon_contact_phone_record = 0x7f08016f;

  public static final int icon_contact_select = 0x7f080170;

  public static final int icon_continue_question = 0x7f080171;

  public static final int icon_count = 0x7f080172;

  public static final int icon_daily_clock = 0x7f080173;

  public static final int icon_del = 0x7f080174;

  public static final int icon_detail_complaints = 0x7f080175;

  public static final int icon_empty_homeword = 0x7f080176;

  public static final int icon_empty_music_tip = 0x7f080177;

  public static final int icon_enter_authority = 0x7f080178;

  public static final int icon_enter_blue = 0x7f080179;

  public static final int icon_enter_grey = 0x7f08017a;

  public static final int icon_enter_live = 0x7f08017b;

  public static final int icon_enter_white = 0x7f08017c;

  public static final int icon_face_nomal = 0x7f08017d;

  public static final int icon_face_pop = 0x7f08017e;

  public static final int icon_fail = 0x7f08017f;

  /**
   * The spelled-out suffixes one, three and two sort alphabetically, giving one 0x180, three 0x181
   * and two 0x182. A value here cannot be predicted from the number a word names.
   */
  public static final int icon_famous_class_paly_one = 0x7f080180;

  public static final int icon_famous_class_paly_three = 0x7f080181;

  public static final int icon_famous_class_paly_two = 0x7f080182;

  public static final int icon_famous_work_correct = 0x7f080183;

  public static final int icon_famous_work_enter = 0x7f080184;

  public static final int icon_file = 0x7f080185;

  public static final int icon_float_window_phone = 0x7f080186;

  public static final int icon_function_take_photo = 0x7f080187;

  public static final int icon_function_upload_photo = 0x7f080188;

  public static final int icon_function_upload_video = 0x7f080189;

  public static final int icon_good_normal = 0x7f08018a;

  public static final int icon_good_pressed = 0x7f08018b;

  public static final int icon_group_ass = 0x7f08018c;

  public static final int icon_group_ass_setting = 0x7f08018d;

  public static final int icon_group_member = 0x7f08018e;

  public static final int icon_history_call = 0x7f08018f;

  public static final int icon_homepage_answer = 0x7f080190;

  public static final int icon_homepage_msg_reply = 0x7f080191;

  public static final int icon_homepage_phone = 0x7f080192;

  public static final int icon_homepage_question = 0x7f080193;

  public static final int icon_homepage_work_mark = 0x7f080194;

  /**
   * icon_homeword at 0x195 and icon_homeword_selected at 0x196 both precede
   * icon_homework_lesson_plan at 0x197. After homewor, 'd' sorts before 'k', so the spelling
   * decides the order.
   */
  public static final int icon_homeword = 0x7f080195;

  public static final int icon_homeword_selected = 0x7f080196;

  public static final int icon_homework_lesson_plan = 0x7f080197;

  public static final int icon_homework_live_create = 0x7f080198;

  public static final int icon_homework_live_fine = 0x7f080199;

  public static final int icon_homework_live_playback = 0x7f08019a;

  public static final int icon_homework_live_watch = 0x7f08019b;

  public static final int icon_homework_my_live = 0x7f08019c;

  public static final int icon_homework_work_correct = 0x7f08019d;

  public static final int icon_hundred_qa_choose_more = 0x7f08019e;

  public static final int icon_hundred_qa_item_question = 0x7f08019f;

  public static final int icon_hundred_qa_rank = 0x7f0801a0;

  public static final int icon_in_class_green = 0x7f0801a1;

  public static final int icon_input_pen = 0x7f0801a2;

  public static final int icon_invited_student = 0x7f0801a3;

  public static final int icon_item_famout_video_default_head = 0x7f0801a4;

  public static final int icon_item_famout_video_play = 0x7f0801a5;

  public static final int icon_item_famout_video_playing = 0x7f0801a6;

  public static final int icon_item_famout_video_test = 0x7f0801a7;

  public static final int icon_item_famout_video_work = 0x7f0801a8;

  public static final int icon_keyboard_choose = 0x7f0801a9;

  public static final int icon_keyboard_choose_press = 0x7f0801aa;

  public static final int icon_lesson_detail_more = 0x7f0801ab;

  public static final int icon_lesson_detail_more_press = 0x7f0801ac;

  public static final int icon_lesson_lead_head = 0x7f0801ad;

  public static final int icon_lesson_list_count_enter = 0x7f0801ae;

  public static final int icon_lesson_list_left = 0x7f0801af;

  public static final int icon_lesson_plan = 0x7f0801b0;

  /**
   * icon_live at 0x1b1 leads all icon_live_ names, which follow from 0x1b2 (icon_live_add) to
   * 0x1ce (icon_live_watch_number). That is 30 names sharing one stem.
   */
  public static final int icon_live = 0x7f0801b1;

  public static final int icon_live_add = 0x7f0801b2;

  public static final int icon_live_bg_music = 0x7f0801b3;

  public static final int icon_live_bg_music_left = 0x7f0801b4;

  public static final int icon_live_coach_so = 0x7f0801b5;

  public static final int icon_live_cocah_tip = 0x7f0801b6;

  public static final int icon_live_detail_deng = 0x7f0801b7;

  public static final int icon_live_enter_float = 0x7f0801b8;

  public static final int icon_live_host_tip = 0x7f0801b9;

  public static final int icon_live_music_close = 0x7f0801ba;

  public static final int icon_live_music_pause = 0x7f0801bb;

  public static final int icon_live_music_play = 0x7f0801bc;

  public static final int icon_live_notice = 0x7f0801bd;

  public static final int icon_live_open_time = 0x7f0801be;

  public static final int icon_live_people = 0x7f0801bf;

  public static final int icon_live_select = 0x7f0801c0;

  public static final int icon_live_setting_add = 0x7f0801c1;

  public static final int icon_live_setting_add_class = 0x7f0801c2;

  public static final int icon_live_setting_name = 0x7f0801c3;

  public static final int icon_live_setting_no = 0x7f0801c4;

  public static final int icon_live_setting_notice = 0x7f0801c5;

  public static final int icon_live_setting_switch = 0x7f0801c6;

  public static final int icon_live_setting_time = 0x7f0801c7;

  /**
   * The four icon_live_status_ names sort opening, record, unopened, wait at 0x1c8 through 0x1cb,
   * which is plain letter order o, r, u, w.
   */
  public static final int icon_live_status_opening = 0x7f0801c8;

  public static final int icon_live_status_record = 0x7f0801c9;

  public static final int icon_live_status_unopened = 0x7f0801ca;

  public static final int icon_live_status_wait = 0x7f0801cb;

  public static final int icon_live_tecent_notice = 0x7f0801cc;

  public static final int icon_live_wait = 0x7f0801cd;

  public static final int icon_live_watch_number = 0x7f0801ce;

  public static final int icon_loaction = 0x7f0801cf;

  public static final int icon_message = 0x7f0801d0;

  public static final int icon_message_select = 0x7f0801d1;

  public static final int icon_mine = 0x7f0801d2;

  public static final int icon_mine_change_password = 0x7f0801d3;

  public static final int icon_mine_department = 0x7f0801d4;

  public static final int icon_mine_feedback = 0x7f0801d5;

  public static final int icon_mine_login_out = 0x7f0801d6;

  public static final int icon_mine_select = 0x7f0801d7;

  /**
   * female at 0x1d8 comes before male at 0x1d9 because 'f' precedes 'm'. Both sit right after
   * icon_mine_select at 0x1d7, since "sel" sorts before "sex".
   */
  public static final int icon_mine_sex_female = 0x7f0801d8;

  public static final int icon_mine_sex_male = 0x7f0801d9;

  public static final int icon_mine_work_desc = 0x7f0801da;

  public static final int icon_minus = 0x7f0801db;

  public static final int icon_more = 0x7f0801dc;

  public static final int icon_multi_call = 0x7f0801dd;

  public static final int icon_multi_connect_call = 0x7f0801de;

  public static final int icon_my_authority_empty = 0x7f0801df;

  public static final int icon_no_group = 0x7f0801e0;

  public static final int icon_no_live = 0x7f0801e1;

  public static final int icon_once_clock = 0x7f0801e2;

  public static final int icon_open = 0x7f0801e3;

  public static final int icon_over_class_black = 0x7f0801e4;

  public static final int icon_page_left = 0x7f0801e5;

  public static final int icon_page_right = 0x7f0801e6;

  public static final int icon_password_hide = 0x7f0801e7;

  public static final int icon_password_see = 0x7f0801e8;

  public static final int icon_person = 0x7f0801e9;

  public static final int icon_person_num = 0x7f0801ea;

  public static final int icon_personal_record_left = 0x7f0801eb;

  public static final int icon_phone = 0x7f0801ec;

  public static final int icon_phone_tip = 0x7f0801ed;

  public static final int icon_photo = 0x7f0801ee;

  public static final int icon_pic_share = 0x7f0801ef;

  public static final int icon_plan_complete = 0x7f0801f0;

  public static final int icon_pop_option_choosed = 0x7f0801f1;

  public static final int icon_private = 0x7f0801f2;

  public static final int icon_qa_msg = 0x7f0801f3;

  public static final int icon_question_audio_ing = 0x7f0801f4;

  public static final int icon_question_result_dowload = 0x7f0801f5;

  public static final int icon_question_video_refresh = 0x7f0801f6;

  public static final int icon_question_video_start = 0x7f0801f7;

  public static final int icon_qzone = 0x7f0801f8;

  public static final int icon_random_test = 0x7f0801f9;

  /**
   * first, second and third happen to be in alphabetical order as well, so the three rank names
   * take 0x1fa, 0x1fb and 0x1fc in the order their words suggest.
   */
  public static final int icon_rank_first = 0x7f0801fa;

  public static final int icon_rank_second = 0x7f0801fb;

  public static final int icon_rank_third = 0x7f0801fc;

  public static final int icon_right_arrow = 0x7f0801fd;

  public static final int icon_save_to_local = 0x7f0801fe;

  public static final int icon_search = 0x7f0801ff;

  public static final int icon_seekbar_drag = 0x7f080200;

  public static final int icon_service_detail_blue = 0x7f080201;

  public static final int icon_service_detail_edit = 0x7f080202;

  public static final int icon_service_edit_detail = 0x7f080203;

  public static final int icon_service_pic_upload = 0x7f080204;

  public static final int icon_service_record_share = 0x7f080205;

  public static final int icon_service_share_black = 0x7f080206;

  public static final int icon_set_live_time = 0x7f080207;

  public static final int icon_share_posters_down = 0x7f080208;

  public static final int icon_share_posters_up = 0x7f080209;

  public static final int icon_share_to_app = 0x7f08020a;

  public static final int icon_share_to_wx = 0x7f08020b;

  public static final int icon_softkeyboard_nomal = 0x7f08020c;

  public static final int icon_softkeyboard_press = 0x7f08020d;

  public static final int icon_start_student_eva = 0x7f08020e;

  public static final int icon_start_yellow = 0x7f08020f;

  public static final int icon_student_call = 0x7f080210;

  public static final int icon_student_call_press = 0x7f080211;

  /**
   * icon_student_doc at 0x212 heads 19 names through icon_student_doc_sex at 0x224, since 0x224 −
   * 0x212 + 1 = 19. icon_student_info_eva follows at 0x225 because 'd' sorts before 'i'.
   */
  public static final int icon_student_doc = 0x7f080212;

  public static final int icon_student_doc_area = 0x7f080213;

  public static final int icon_student_doc_birthday = 0x7f080214;

  public static final int icon_student_doc_chenwei = 0x7f080215;

  public static final int icon_student_doc_child_num = 0x7f080216;

  public static final int icon_student_doc_child_study = 0x7f080217;

  public static final int icon_student_doc_education = 0x7f080218;

  public static final int icon_student_doc_funny = 0x7f080219;

  public static final int icon_student_doc_grow = 0x7f08021a;

  public static final int icon_student_doc_home_link = 0x7f08021b;

  public static final int icon_student_doc_home_type = 0x7f08021c;

  public static final int icon_student_doc_job = 0x7f08021d;

  public static final int icon_student_doc_money = 0x7f08021e;

  public static final int icon_student_doc_name = 0x7f08021f;

  public static final int icon_student_doc_old_man = 0x7f080220;

  public static final int icon_student_doc_phone = 0x7f080221;

  public static final int icon_student_doc_press = 0x7f080222;

  public static final int icon_student_doc_quewei = 0x7f080223;

  public static final int icon_student_doc_sex = 0x7f080224;

  public static final int icon_student_info_eva = 0x7f080225;

  public static final int icon_student_msg = 0x7f080226;

  public static final int icon_student_msg_press = 0x7f080227;

  public static final int icon_student_phone_history = 0x7f080228;

  public static final int icon_student_progress_gap = 0x7f080229;

  public static final int icon_student_space_node = 0x7f08022a;

  public static final int icon_student_test_item_icon = 0x7f08022b;

  public static final int icon_student_test_must = 0x7f08022c;

  public static final int icon_student_test_question_choosed = 0x7f08022d;

  public static final int icon_student_test_question_unchoosed = 0x7f08022e;

  public static final int icon_take_video_back = 0x7f08022f;

  public static final int icon_take_video_ing = 0x7f080230;

  public static final int icon_take_video_recording = 0x7f080231;

  public static final int icon_take_video_switch = 0x7f080232;

  public static final int icon_take_video_take = 0x7f080233;

  public static final int icon_tecent_person_num = 0x7f080234;

  public static final int icon_time = 0x7f080235;

  public static final int icon_tip = 0x7f080236;

  public static final int icon_tip_question_detail = 0x7f080237;

  public static final int icon_toast_tip_blue = 0x7f080238;

  public static final int icon_toast_tip_red = 0x7f080239;

  public static final int icon_train_question_last = 0x7f08023a;

  public static final int icon_train_question_next = 0x7f08023b;

  public static final int icon_un_class_yellow = 0x7f08023c;

  /**
   * The order is unuse_0, unuse_1, upload_fail, use_0, use_1, because 'n' < 'p' < 's' at the sixth
   * character. This keeps upload_fail at 0x23f between the unuse and use pairs.
   */
  public static final int icon_unuse_0 = 0x7f08023d;

  public static final int icon_unuse_1 = 0x7f08023e;

  public static final int icon_upload_fail = 0x7f08023f;

  public static final int icon_use_0 = 0x7f080240;

  public static final int icon_use_1 = 0x7f080241;

  public static final int icon_user = 0x7f080242;

  public static final int icon_user_detail_order = 0x7f080243;

  public static final int icon_video_cancel = 0x7f080244;

  public static final int icon_voice_nomal = 0x7f080245;

  public static final int icon_voice_pause_white = 0x7f080246;

  public static final int icon_voice_play_white = 0x7f080247;

  public static final int icon_voice_press = 0x7f080248;

  public static final int icon_work_progress_choose = 0x7f080249;

  public static final int icon_work_rank_choose = 0x7f08024a;

  public static final int icon_work_summary_active_img = 0x7f08024b;

  public static final int icon_work_summary_activity_down = 0x7f08024c;

  public static final int icon_work_summary_arrow_down = 0x7f08024d;

  public static final int icon_work_summary_msg_reply = 0x7f08024e;

  public static final int icon_work_summary_phone = 0x7f08024f;

  public static final int icon_work_summary_work_correct = 0x7f080250;

  /**
   * xiaoke_1 and xiaoke_2 take 0x251 and 0x252, and xueyuan_1 and xueyuan_2 take 0x253 and 0x254.
   * 'i' sorts before 'u' after the x, and single-digit suffixes stay in numeric order.
   */
  public static final int icon_xiaoke_1 = 0x7f080251;

  public static final int icon_xiaoke_2 = 0x7f080252;

  public static final int icon_xueyuan_1 = 0x7f080253;

  public static final int icon_xueyuan_2 = 0x7f080254;

  /**
   * Last icon_ name, at 0x255, which prints as 2131231317 in decimal. Subtracting icon_add's 0x138
   * gives 0x11d, or 285, so the block holds 286 names.
   */
  public static final int icon_zhixun = 0x7f080255;

  /**
   * image_placeholder at 0x256 precedes img_app_splash at 0x257. The third characters compare 'a'
   * against 'g', so the longer word still sorts first.
   */
  public static final int image_placeholder = 0x7f080256;

  public static final int img_app_splash = 0x7f080257;

  /**
   * The spelled-out suffixes sort one, three, two again, at 0x258, 0x259 and 0x25a. The name
   * ending in two therefore holds the largest of the three values.
   */
  public static final int img_connect_loading_one = 0x7f080258;

  public static final int img_connect_loading_three = 0x7f080259;

  public static final int img_connect_loading_two = 0x7f08025a;

  public static final int img_default_user_head = 0x7f08025b;

  public static final int img_empty_connect_list = 0x7f08025c;

  public static final int img_famous_class_test = 0x7f08025d;

  public static final int img_feedback_upload = 0x7f08025e;

  public static final int img_group_chat = 0x7f08025f;

  public static final int img_live_detail_close = 0x7f080260;

  public static final int img_live_shape = 0x7f080261;

  public static final int img_logo = 0x7f080262;

  public static final int img_msg_default = 0x7f080263;

  public static final int img_rangle_default_user_head = 0x7f080264;

  public static final int img_update_tip = 0x7f080265;

  /**
   * indicator_dot at 0x266 precedes indicator_dot_normal and indicator_dot_selected. Then
   * indicator_point_nomal and _select follow at 0x269 and 0x26a because "dot" sorts before
   * "point".
   */
  public static final int indicator_dot = 0x7f080266;

  public static final int indicator_dot_normal = 0x7f080267;

  public static final int indicator_dot_selected = 0x7f080268;

  public static final int indicator_point_nomal = 0x7f080269;

  public static final int indicator_point_select = 0x7f08026a;

  public static final int input_bg_gray = 0x7f08026b;

  public static final int input_bg_green = 0x7f08026c;

  public static final int isb_indicator_rounded_corners = 0x7f08026d;

  public static final int isb_indicator_square_corners = 0x7f08026e;

  public static final int item_select_bg = 0x7f08026f;

  public static final int iv_live_music_card = 0x7f080270;

  public static final int iv_live_music_play = 0x7f080271;

  public static final int kprogresshud_spinner = 0x7f080272;

  public static final int landscape_video_pause = 0x7f080273;

  public static final int landscape_video_play = 0x7f080274;

  /**
   * list_loading1 at 0x275 starts twelve unpadded numbered names. Character order places 10, 11
   * and 12 directly after 1, so the numbers and the values do not rise together.
   */
  public static final int list_loading1 = 0x7f080275;

  public static final int list_loading10 = 0x7f080276;

  public static final int list_loading11 = 0x7f080277;

  public static final int list_loading12 = 0x7f080278;

  /**
   * list_loading2 at 0x279 is one above list_loading12 at 0x278. A loop that adds a counter to
   * list_loading1 to reach the name with that number would pick the wrong entry from 2 onward.
   * Each of these has to be read by name.
   */
  public static final int list_loading2 = 0x7f080279;

  public static final int list_loading3 = 0x7f08027a;

  public static final int list_loading4 = 0x7f08027b;

  public static final int list_loading5 = 0x7f08027c;

  public static final int list_loading6 = 0x7f08027d;

  public static final int list_loading7 = 0x7f08027e;

  public static final int list_loading8 = 0x7f08027f;

  /**
   * list_loading9 at 0x280 is the last of the twelve, filling 0x275 through 0x280 with no gap. It
   * is the highest value of the twelve even though 12 is the highest number in their names.
   */
  public static final int list_loading9 = 0x7f080280;

  public static final int live_room_camera_switch = 0x7f080281;

  public static final int loader_voice = 0x7f080282;

  public static final int loadingheader = 0x7f080283;

  public static final int lock = 0x7f080284;

  public static final int logo = 0x7f080285;

  /**
   * loop at 0x286 and loop_02 at 0x287 follow the bare-name-first rule. Because 0x02 is zero
   * padded, a later loop_10 would land after loop_02.
   */
  public static final int loop = 0x7f080286;

  public static final int loop_02 = 0x7f080287;

  public static final int main_homework_blue = 0x7f080288;

  public static final int main_tab_contact_selector = 0x7f080289;

  public static final int main_tab_homeword_selector = 0x7f08028a;

  public static final int main_tab_live_selector = 0x7f08028b;

  public static final int main_tab_mine_selector = 0x7f08028c;

  public static final int main_tab_msg_selector = 0x7f08028d;

  /**
   * main_tab_red at 0x28e comes between the selector names because "re" sorts between "ms" and
   * "te". The five main_tab_ selector names around it are not kept together.
   */
  public static final int main_tab_red = 0x7f08028e;

  public static final int main_tab_text_selector = 0x7f08028f;

  public static final int more_1x = 0x7f080290;

  public static final int msg_count_tip_red = 0x7f080291;

  public static final int mtrl_snackbar_background = 0x7f080292;

  public static final int mtrl_tabs_default_indicator = 0x7f080293;

  public static final int navigation_empty_icon = 0x7f080294;

  public static final int new_live_empty = 0x7f080295;

  public static final int no_banner = 0x7f080296;

  public static final int note_item_tg = 0x7f080297;

  /**
   * Eleven notification_ names run from 0x298 to 0x2a2. Within them, bg, bg_low, bg_low_normal,
   * bg_low_pressed, bg_normal and bg_normal_pressed follow the bare-name-first rule at each level.
   */
  public static final int notification_action_background = 0x7f080298;

  public static final int notification_bg = 0x7f080299;

  public static final int notification_bg_low = 0x7f08029a;

  public static final int notification_bg_low_normal = 0x7f08029b;

  public static final int notification_bg_low_pressed = 0x7f08029c;

  public static final int notification_bg_normal = 0x7f08029d;

  public static final int notification_bg_normal_pressed = 0x7f08029e;

  public static final int notification_icon_background = 0x7f08029f;

  public static final int notification_template_icon_bg = 0x7f0802a0;

  public static final int notification_template_icon_low_bg = 0x7f0802a1;

  public static final int notification_tile_bg = 0x7f0802a2;

  /**
   * notify_panel_notification_icon_bg at 0x2a3 follows every notification_ name. The two stems
   * agree through notif, and then 'i' sorts before 'y'.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f0802a3;

  public static final int num_oval = 0x7f0802a4;

  public static final int orange_oval = 0x7f0802a5;

  public static final int oval_studetent_space_item = 0x7f0802a6;

  /**
   * p_seekbar_thumb_normal at 0x2a7 comes ahead of pic_mask_fine_live at 0x2a9 because '_' (0x5f)
   * is lower than any lowercase letter at the second character.
   */
  public static final int p_seekbar_thumb_normal = 0x7f0802a7;

  public static final int p_seekbar_thumb_pressed = 0x7f0802a8;

  public static final int pic_mask_fine_live = 0x7f0802a9;

  public static final int picture_audio = 0x7f0802aa;

  public static final int picture_back = 0x7f0802ab;

  public static final int picture_btn_music_shape = 0x7f0802ac;

  public static final int picture_checkbox_selector = 0x7f0802ad;

  public static final int picture_layer_progress = 0x7f0802ae;

  public static final int picture_sb_thumb = 0x7f0802af;

  public static final int picture_warning = 0x7f0802b0;

  public static final int player_pause = 0x7f0802b1;

  public static final int player_start = 0x7f0802b2;

  public static final int pop_connect_mike_p = 0x7f0802b3;

  public static final int pop_connect_mike_p_2 = 0x7f0802b4;

  public static final int pop_function_arrow_down = 0x7f0802b5;

  public static final int progress_horizontal_style = 0x7f0802b6;

  public static final int push_pure_close = 0x7f0802b7;

  /**
   * Opens 438 rc_ names, from 0x2b8 (decimal 2131231416) to 0x46d. Every value in the table has
   * 0x7f as its top byte, below 0x80, so each int is positive. Signed comparison of two of these
   * values gives the same order as their hex forms.
   */
  public static final int rc_ac_audio_file_icon = 0x7f0802b8;

  public static final int rc_ac_btn_file_download_open_button = 0x7f0802b9;

  public static final int rc_ac_file_preview = 0x7f0802ba;

  public static final int rc_ac_other_file_icon = 0x7f0802bb;

  public static final int rc_ac_ram_icon = 0x7f0802bc;

  public static final int rc_ac_sd_card_icon = 0x7f0802bd;

  public static final int rc_ac_text_file_icon = 0x7f0802be;

  public static final int rc_ac_video_file_icon = 0x7f0802bf;

  public static final int rc_ad_list_audio_icon = 0x7f0802c0;

  public static final int rc_ad_list_file_checked = 0x7f0802c1;

  public static final int rc_ad_list_file_icon = 0x7f0802c2;

  public static final int rc_ad_list_file_unchecked = 0x7f0802c3;

  public static final int rc_ad_list_folder_icon = 0x7f0802c4;

  public static final int rc_ad_list_key_disable_icon = 0x7f0802c5;

  public static final int rc_ad_list_key_icon = 0x7f0802c6;

  public static final int rc_ad_list_numbers_disable_icon = 0x7f0802c7;

  public static final int rc_ad_list_numbers_icon = 0x7f0802c8;

  public static final int rc_ad_list_other_icon = 0x7f0802c9;

  public static final int rc_ad_list_pages_diable_icon = 0x7f0802ca;

  public static final int rc_ad_list_pages_icon = 0x7f0802cb;

  public static final int rc_ad_list_pdf_icon = 0x7f0802cc;

  public static final int rc_ad_list_ppt_icon = 0x7f0802cd;

  public static final int rc_ad_list_video_icon = 0x7f0802ce;

  /**
   * rc_add_people at 0x2cf comes after all fifteen rc_ad_ names, which end at 0x2ce. After rc_ad,
   * '_' (0x5f) sorts below 'd' (0x64).
   */
  public static final int rc_add_people = 0x7f0802cf;

  public static final int rc_an_voice_receive = 0x7f0802d0;

  public static final int rc_an_voice_sent = 0x7f0802d1;

  public static final int rc_audio_toggle = 0x7f0802d2;

  public static final int rc_audio_toggle_hover = 0x7f0802d3;

  public static final int rc_back_icon = 0x7f0802d4;

  public static final int rc_bg_black_cover = 0x7f0802d5;

  public static final int rc_bg_item = 0x7f0802d6;

  public static final int rc_bg_mentionlist_item = 0x7f0802d7;

  public static final int rc_bg_menu = 0x7f0802d8;

  public static final int rc_bg_sidebar = 0x7f0802d9;

  public static final int rc_bg_toast = 0x7f0802da;

  public static final int rc_bg_voice_popup = 0x7f0802db;

  public static final int rc_bottom_menu_dialog_style = 0x7f0802dc;

  public static final int rc_btn_download_cancel = 0x7f0802dd;

  public static final int rc_btn_input = 0x7f0802de;

  public static final int rc_btn_open_file_normal = 0x7f0802df;

  public static final int rc_btn_open_file_selected = 0x7f0802e0;

  public static final int rc_btn_pub_service_enter_hover = 0x7f0802e1;

  public static final int rc_btn_pub_service_enter_normal = 0x7f0802e2;

  public static final int rc_btn_pub_service_follow_hover = 0x7f0802e3;

  public static final int rc_btn_pub_service_follow_normal = 0x7f0802e4;

  public static final int rc_btn_public_service_enter_selector = 0x7f0802e5;

  public static final int rc_btn_public_service_unfollow_selector = 0x7f0802e6;

  public static final int rc_btn_send = 0x7f0802e7;

  public static final int rc_btn_send_hover = 0x7f0802e8;

  public static final int rc_btn_send_normal = 0x7f0802e9;

  public static final int rc_btn_voice = 0x7f0802ea;

  public static final int rc_btn_voice_hover = 0x7f0802eb;

  public static final int rc_btn_voice_normal = 0x7f0802ec;

  public static final int rc_complete = 0x7f0802ed;

  public static final int rc_complete_hover = 0x7f0802ee;

  public static final int rc_conner_gray_shape = 0x7f0802ef;

  public static final int rc_conversation_list_empty = 0x7f0802f0;

  public static final int rc_conversation_list_msg_send_failure = 0x7f0802f1;

  public static final int rc_conversation_list_msg_sending = 0x7f0802f2;

  public static final int rc_conversation_newmsg = 0x7f0802f3;

  public static final int rc_corner_location_style = 0x7f0802f4;

  public static final int rc_corner_popup_dialog_style = 0x7f0802f5;

  public static final int rc_corner_style = 0x7f0802f6;

  public static final int rc_corner_voice_style = 0x7f0802f7;

  public static final int rc_count_down_message_bubble = 0x7f0802f8;

  public static final int rc_count_down_preview_count = 0x7f0802f9;

  public static final int rc_count_down_preview_no_count = 0x7f0802fa;

  public static final int rc_cover_failed = 0x7f0802fb;

  public static final int rc_cover_loading = 0x7f0802fc;

  /**
   * Forty-two rc_cs_ names run from 0x2fd to 0x326. Pairs such as rc_cs_admin and
   * rc_cs_admin_hover sit next to each other because the plain name always precedes its suffixed
   * form.
   */
  public static final int rc_cs_admin = 0x7f0802fd;

  public static final int rc_cs_admin_hover = 0x7f0802fe;

  public static final int rc_cs_admin_selector = 0x7f0802ff;

  public static final int rc_cs_back_icon = 0x7f080300;

  public static final int rc_cs_back_press = 0x7f080301;

  public static final int rc_cs_back_selector = 0x7f080302;

  public static final int rc_cs_button_bg = 0x7f080303;

  public static final int rc_cs_button_bg_hover = 0x7f080304;

  public static final int rc_cs_close = 0x7f080305;

  public static final int rc_cs_comment_bg = 0x7f080306;

  public static final int rc_cs_corner_single_check_style = 0x7f080307;

  public static final int rc_cs_default_portrait = 0x7f080308;

  public static final int rc_cs_delete = 0x7f080309;

  public static final int rc_cs_evaluate_plugin = 0x7f08030a;

  public static final int rc_cs_evaluate_plugin_hover = 0x7f08030b;

  public static final int rc_cs_evaluate_selector = 0x7f08030c;

  public static final int rc_cs_follow = 0x7f08030d;

  public static final int rc_cs_follow_hover = 0x7f08030e;

  public static final int rc_cs_group_cancel_normal = 0x7f08030f;

  public static final int rc_cs_group_cancel_pressed = 0x7f080310;

  public static final int rc_cs_group_check = 0x7f080311;

  public static final int rc_cs_group_checkbox_selector = 0x7f080312;

  public static final int rc_cs_group_dialog_cancel_selector = 0x7f080313;

  public static final int rc_cs_group_dialog_ok_selector = 0x7f080314;

  public static final int rc_cs_group_list_divide_line = 0x7f080315;

  public static final int rc_cs_group_ok_disabled = 0x7f080316;

  public static final int rc_cs_group_ok_normal = 0x7f080317;

  public static final int rc_cs_group_ok_pressed = 0x7f080318;

  public static final int rc_cs_group_ok_text_selector = 0x7f080319;

  public static final int rc_cs_group_uncheck = 0x7f08031a;

  public static final int rc_cs_leave_message_bg = 0x7f08031b;

  public static final int rc_cs_leave_message_bg_hover = 0x7f08031c;

  public static final int rc_cs_leave_message_btn = 0x7f08031d;

  public static final int rc_cs_list_divider_style = 0x7f08031e;

  public static final int rc_cs_ratingbar = 0x7f08031f;

  public static final int rc_cs_resolved = 0x7f080320;

  public static final int rc_cs_resolved_hover = 0x7f080321;

  public static final int rc_cs_star = 0x7f080322;

  public static final int rc_cs_star_hover = 0x7f080323;

  public static final int rc_cs_submit_comment = 0x7f080324;

  public static final int rc_cs_unresolved = 0x7f080325;

  public static final int rc_cs_unresolved_hover = 0x7f080326;

  public static final int rc_default_discussion_portrait = 0x7f080327;

  public static final int rc_default_group_portrait = 0x7f080328;

  public static final int rc_default_portrait = 0x7f080329;

  public static final int rc_destruct_edit_text_background_selector = 0x7f08032a;

  public static final int rc_destruct_emotion_toggle_selector = 0x7f08032b;

  public static final int rc_destruct_keyboard_selector = 0x7f08032c;

  public static final int rc_destruct_plugin_toggle_selector = 0x7f08032d;

  public static final int rc_destruct_video_play = 0x7f08032e;

  public static final int rc_destruct_voice_toggle_selector = 0x7f08032f;

  public static final int rc_ed_pub_service_search_hover = 0x7f080330;

  public static final int rc_ed_pub_service_search_normal = 0x7f080331;

  public static final int rc_ed_public_service_search_selector = 0x7f080332;

  public static final int rc_edit_text_background = 0x7f080333;

  public static final int rc_edit_text_background_hover = 0x7f080334;

  public static final int rc_edit_text_background_selector = 0x7f080335;

  public static final int rc_emoji_grid_item_selector = 0x7f080336;

  public static final int rc_emotion_toggle = 0x7f080337;

  public static final int rc_emotion_toggle_hover = 0x7f080338;

  public static final int rc_emotion_toggle_selector = 0x7f080339;

  public static final int rc_encrypted_conversation_portrait = 0x7f08033a;

  public static final int rc_ext_back = 0x7f08033b;

  public static final int rc_ext_bg_edit_text_white = 0x7f08033c;

  public static final int rc_ext_fire_img = 0x7f08033d;

  public static final int rc_ext_fire_img_hover = 0x7f08033e;

  public static final int rc_ext_fire_plugin_toggle = 0x7f08033f;

  public static final int rc_ext_fire_plugin_toggle_hover = 0x7f080340;

  public static final int rc_ext_indicator = 0x7f080341;

  public static final int rc_ext_indicator_hover = 0x7f080342;

  public static final int rc_ext_location_marker = 0x7f080343;

  public static final int rc_ext_location_tip = 0x7f080344;

  public static final int rc_ext_locator = 0x7f080345;

  public static final int rc_ext_my_locator = 0x7f080346;

  public static final int rc_ext_plugin_fire = 0x7f080347;

  public static final int rc_ext_plugin_fire_pressed = 0x7f080348;

  public static final int rc_ext_plugin_fire_selector = 0x7f080349;

  public static final int rc_ext_plugin_image = 0x7f08034a;

  public static final int rc_ext_plugin_image_pressed = 0x7f08034b;

  public static final int rc_ext_plugin_image_selector = 0x7f08034c;

  public static final int rc_ext_plugin_location = 0x7f08034d;

  public static final int rc_ext_plugin_location_pressed = 0x7f08034e;

  public static final int rc_ext_plugin_location_selector = 0x7f08034f;

  public static final int rc_ext_plugin_toggle = 0x7f080350;

  public static final int rc_ext_plugin_toggle_hover = 0x7f080351;

  public static final int rc_ext_realtime_default_avatar = 0x7f080352;

  public static final int rc_ext_search_cancel = 0x7f080353;

  public static final int rc_ext_search_loading = 0x7f080354;

  public static final int rc_ext_tab_add = 0x7f080355;

  public static final int rc_ext_tab_setting = 0x7f080356;

  public static final int rc_ext_voice_btn_hover = 0x7f080357;

  public static final int rc_ext_voice_btn_normal = 0x7f080358;

  public static final int rc_file_disable_icon_key = 0x7f080359;

  public static final int rc_file_disable_icon_numbers = 0x7f08035a;

  public static final int rc_file_disable_icon_pages = 0x7f08035b;

  public static final int rc_file_icon_apk = 0x7f08035c;

  public static final int rc_file_icon_audio = 0x7f08035d;

  public static final int rc_file_icon_cancel = 0x7f08035e;

  public static final int rc_file_icon_else = 0x7f08035f;

  public static final int rc_file_icon_excel = 0x7f080360;

  public static final int rc_file_icon_file = 0x7f080361;

  public static final int rc_file_icon_key = 0x7f080362;

  public static final int rc_file_icon_numbers = 0x7f080363;

  public static final int rc_file_icon_pages = 0x7f080364;

  public static final int rc_file_icon_pdf = 0x7f080365;

  public static final int rc_file_icon_picture = 0x7f080366;

  public static final int rc_file_icon_ppt = 0x7f080367;

  public static final int rc_file_icon_video = 0x7f080368;

  public static final int rc_file_icon_word = 0x7f080369;

  public static final int rc_fire_audio_toggle = 0x7f08036a;

  public static final int rc_fire_audio_toggle_hover = 0x7f08036b;

  public static final int rc_fire_bg = 0x7f08036c;

  public static final int rc_fire_edit_text_background_hover = 0x7f08036d;

  public static final int rc_fire_keyboard = 0x7f08036e;

  public static final int rc_fire_keyboard_hover = 0x7f08036f;

  public static final int rc_fire_receiver_album = 0x7f080370;

  public static final int rc_fire_sender_album = 0x7f080371;

  public static final int rc_fr_file_list_ad_icon_file = 0x7f080372;

  public static final int rc_fr_file_list_ad_icon_folder = 0x7f080373;

  public static final int rc_grid_camera = 0x7f080374;

  public static final int rc_grid_image_default = 0x7f080375;

  public static final int rc_hq_loading = 0x7f080376;

  public static final int rc_hq_voice_message_download_error = 0x7f080377;

  public static final int rc_hq_voice_message_downloading_style = 0x7f080378;

  public static final int rc_ic_bubble_left = 0x7f080379;

  public static final int rc_ic_bubble_left_file = 0x7f08037a;

  public static final int rc_ic_bubble_no_left = 0x7f08037b;

  public static final int rc_ic_bubble_no_right = 0x7f08037c;

  public static final int rc_ic_bubble_right = 0x7f08037d;

  public static final int rc_ic_bubble_right_file = 0x7f08037e;

  public static final int rc_ic_bubble_white = 0x7f08037f;

  public static final int rc_ic_checkbox_full = 0x7f080380;

  public static final int rc_ic_checkbox_none = 0x7f080381;

  public static final int rc_ic_def_coversation_portrait = 0x7f080382;

  public static final int rc_ic_def_msg_portrait = 0x7f080383;

  public static final int rc_ic_def_rich_content = 0x7f080384;

  public static final int rc_ic_emoji_block = 0x7f080385;

  public static final int rc_ic_files_normal = 0x7f080386;

  public static final int rc_ic_files_pressed = 0x7f080387;

  public static final int rc_ic_files_selector = 0x7f080388;

  public static final int rc_ic_location = 0x7f080389;

  public static final int rc_ic_location_item_default = 0x7f08038a;

  public static final int rc_ic_location_normal = 0x7f08038b;

  public static final int rc_ic_location_pressed = 0x7f08038c;

  public static final int rc_ic_message_block = 0x7f08038d;

  public static final int rc_ic_multi_delete = 0x7f08038e;

  public static final int rc_ic_multi_delete_enable = 0x7f08038f;

  public static final int rc_ic_no = 0x7f080390;

  public static final int rc_ic_no_hover = 0x7f080391;

  public static final int rc_ic_no_selector = 0x7f080392;

  public static final int rc_ic_notice_loading = 0x7f080393;

  public static final int rc_ic_notice_point = 0x7f080394;

  public static final int rc_ic_notice_wraning = 0x7f080395;

  public static final int rc_ic_phone_normal = 0x7f080396;

  public static final int rc_ic_phone_pressed = 0x7f080397;

  public static final int rc_ic_phone_selector = 0x7f080398;

  public static final int rc_ic_reference_delete = 0x7f080399;

  public static final int rc_ic_setting_friends_add = 0x7f08039a;

  public static final int rc_ic_setting_friends_delete = 0x7f08039b;

  public static final int rc_ic_star = 0x7f08039c;

  public static final int rc_ic_star_hover = 0x7f08039d;

  public static final int rc_ic_star_selector = 0x7f08039e;

  public static final int rc_ic_voice_receive = 0x7f08039f;

  /**
   * The three play names share a one-digit suffix, so 1, 2 and 3 take 0x3a0, 0x3a1 and 0x3a2 in
   * numeric order. The same holds for the sent variants at 0x3a4 through 0x3a6.
   */
  public static final int rc_ic_voice_receive_play1 = 0x7f0803a0;

  public static final int rc_ic_voice_receive_play2 = 0x7f0803a1;

  public static final int rc_ic_voice_receive_play3 = 0x7f0803a2;

  public static final int rc_ic_voice_sent = 0x7f0803a3;

  public static final int rc_ic_voice_sent_play1 = 0x7f0803a4;

  public static final int rc_ic_voice_sent_play2 = 0x7f0803a5;

  public static final int rc_ic_voice_sent_play3 = 0x7f0803a6;

  /**
   * The volume names 0 through 8 are one digit wide, so their values 0x3a7 through 0x3af rise with
   * the number. cancel and wraning follow at 0x3b0 and 0x3b1 because digits sort below letters.
   */
  public static final int rc_ic_volume_0 = 0x7f0803a7;

  public static final int rc_ic_volume_1 = 0x7f0803a8;

  public static final int rc_ic_volume_2 = 0x7f0803a9;

  public static final int rc_ic_volume_3 = 0x7f0803aa;

  public static final int rc_ic_volume_4 = 0x7f0803ab;

  public static final int rc_ic_volume_5 = 0x7f0803ac;

  public static final int rc_ic_volume_6 = 0x7f0803ad;

  public static final int rc_ic_volume_7 = 0x7f0803ae;

  public static final int rc_ic_volume_8 = 0x7f0803af;

  public static final int rc_ic_volume_cancel = 0x7f0803b0;

  public static final int rc_ic_volume_wraning = 0x7f0803b1;

  public static final int rc_ic_warning = 0x7f0803b2;

  public static final int rc_ic_yes = 0x7f0803b3;

  public static final int rc_ic_yes_hover = 0x7f0803b4;

  public static final int rc_ic_yes_selector = 0x7f0803b5;

  public static final int rc_icon_admin = 0x7f0803b6;

  public static final int rc_icon_admin_hover = 0x7f0803b7;

  public static final int rc_icon_emoji_delete = 0x7f0803b8;

  public static final int rc_icon_fire_video_play = 0x7f0803b9;

  public static final int rc_icon_recommend = 0x7f0803ba;

  public static final int rc_icon_rt_message_left = 0x7f0803bb;

  public static final int rc_icon_rt_message_right = 0x7f0803bc;

  public static final int rc_icon_video_play = 0x7f0803bd;

  public static final int rc_icon_video_tag = 0x7f0803be;

  public static final int rc_image_default = 0x7f0803bf;

  public static final int rc_image_download = 0x7f0803c0;

  public static final int rc_image_download_failed = 0x7f0803c1;

  public static final int rc_image_error = 0x7f0803c2;

  public static final int rc_img_camera = 0x7f0803c3;

  public static final int rc_input_sub_menu_bg = 0x7f0803c4;

  public static final int rc_item_fire_t = 0x7f0803c5;

  public static final int rc_item_list_selector = 0x7f0803c6;

  public static final int rc_item_top_list_selector = 0x7f0803c7;

  public static final int rc_keyboard = 0x7f0803c8;

  public static final int rc_keyboard_hover = 0x7f0803c9;

  public static final int rc_keyboard_selector = 0x7f0803ca;

  public static final int rc_loading = 0x7f0803cb;

  public static final int rc_location_bubble = 0x7f0803cc;

  public static final int rc_location_marker = 0x7f0803cd;

  public static final int rc_mebmer_delete = 0x7f0803ce;

  public static final int rc_menu_background_selector = 0x7f0803cf;

  public static final int rc_menu_keyboard = 0x7f0803d0;

  public static final int rc_menu_keyboard_hover = 0x7f0803d1;

  public static final int rc_menu_keyboard_selector = 0x7f0803d2;

  public static final int rc_menu_text = 0x7f0803d3;

  public static final int rc_menu_text_hover = 0x7f0803d4;

  public static final int rc_menu_text_selector = 0x7f0803d5;

  public static final int rc_menu_trangle = 0x7f0803d6;

  public static final int rc_message_checkbox = 0x7f0803d7;

  public static final int rc_multi_forward = 0x7f0803d8;

  public static final int rc_multi_forward_enable = 0x7f0803d9;

  public static final int rc_nearby_checked = 0x7f0803da;

  /**
   * rc_no at 0x3db, rc_no_hover at 0x3dc and rc_no_sticker at 0x3dd show the prefix rule and then
   * letter order, 'h' before 's'.
   */
  public static final int rc_no = 0x7f0803db;

  public static final int rc_no_hover = 0x7f0803dc;

  public static final int rc_no_sticker = 0x7f0803dd;

  public static final int rc_notification_connecting = 0x7f0803de;

  public static final int rc_notification_connecting_animated = 0x7f0803df;

  public static final int rc_notification_network_available = 0x7f0803e0;

  public static final int rc_origin_check_nor = 0x7f0803e1;

  public static final int rc_origin_check_sel = 0x7f0803e2;

  public static final int rc_pb_file_download_progress = 0x7f0803e3;

  public static final int rc_pb_file_download_progress_background = 0x7f0803e4;

  public static final int rc_pb_file_download_progress_progress = 0x7f0803e5;

  public static final int rc_picsel_back_normal = 0x7f0803e6;

  public static final int rc_picsel_back_pressed = 0x7f0803e7;

  public static final int rc_picsel_catalog_pic_shadow = 0x7f0803e8;

  public static final int rc_picsel_catalog_selected = 0x7f0803e9;

  public static final int rc_picsel_empty_pic = 0x7f0803ea;

  public static final int rc_picsel_pictype_normal = 0x7f0803eb;

  public static final int rc_picture_album_bg = 0x7f0803ec;

  public static final int rc_picture_anim_progress = 0x7f0803ed;

  public static final int rc_picture_btn_left_bottom_selector = 0x7f0803ee;

  public static final int rc_picture_btn_left_false = 0x7f0803ef;

  public static final int rc_picture_btn_left_true = 0x7f0803f0;

  public static final int rc_picture_btn_music_shape = 0x7f0803f1;

  public static final int rc_picture_btn_right_bottom_selector = 0x7f0803f2;

  public static final int rc_picture_btn_right_false = 0x7f0803f3;

  public static final int rc_picture_btn_right_true = 0x7f0803f4;

  public static final int rc_picture_check_green = 0x7f0803f5;

  public static final int rc_picture_check_normal = 0x7f0803f6;

  public static final int rc_picture_check_selected = 0x7f0803f7;

  public static final int rc_picture_check_selector = 0x7f0803f8;

  public static final int rc_picture_checkbox_selector = 0x7f0803f9;

  public static final int rc_picture_dialog_custom_bg = 0x7f0803fa;

  public static final int rc_picture_dialog_shadow = 0x7f0803fb;

  public static final int rc_picture_gif_tag = 0x7f0803fc;

  public static final int rc_picture_icon_back = 0x7f0803fd;

  public static final int rc_picture_icon_black_delete = 0x7f0803fe;

  public static final int rc_picture_icon_blue_org_normal = 0x7f0803ff;

  public static final int rc_picture_icon_camera = 0x7f080400;

  public static final int rc_picture_icon_checked = 0x7f080401;

  public static final int rc_picture_icon_close = 0x7f080402;

  public static final int rc_picture_icon_data_error = 0x7f080403;

  public static final int rc_picture_icon_def = 0x7f080404;

  public static final int rc_picture_icon_def_qq = 0x7f080405;

  public static final int rc_picture_icon_delete = 0x7f080406;

  public static final int rc_picture_icon_delete_photo = 0x7f080407;

  public static final int rc_picture_icon_grey_org_normal = 0x7f080408;

  public static final int rc_picture_icon_no_data = 0x7f080409;

  public static final int rc_picture_icon_placeholder = 0x7f08040a;

  public static final int rc_picture_icon_progress = 0x7f08040b;

  public static final int rc_picture_icon_sel = 0x7f08040c;

  public static final int rc_picture_icon_sel_qq = 0x7f08040d;

  public static final int rc_picture_icon_shadow_bg = 0x7f08040e;

  public static final int rc_picture_icon_video = 0x7f08040f;

  public static final int rc_picture_icon_video_play = 0x7f080410;

  public static final int rc_picture_icon_wechat_check = 0x7f080411;

  public static final int rc_picture_icon_wechat_down = 0x7f080412;

  public static final int rc_picture_icon_wechat_up = 0x7f080413;

  public static final int rc_picture_image_placeholder = 0x7f080414;

  public static final int rc_picture_item_select_bg = 0x7f080415;

  public static final int rc_picture_layer_progress = 0x7f080416;

  public static final int rc_picture_num_oval = 0x7f080417;

  public static final int rc_picture_num_oval_blue = 0x7f080418;

  public static final int rc_picture_orange_oval = 0x7f080419;

  public static final int rc_picture_original_blue_checkbox = 0x7f08041a;

  public static final int rc_picture_original_checkbox = 0x7f08041b;

  public static final int rc_picture_original_normal = 0x7f08041c;

  public static final int rc_picture_original_selected = 0x7f08041d;

  public static final int rc_picture_original_wechat_checkbox = 0x7f08041e;

  public static final int rc_picture_original_wechat_normal = 0x7f08041f;

  public static final int rc_picture_original_wechat_selected = 0x7f080420;

  public static final int rc_picture_preview_gallery_border_bg = 0x7f080421;

  public static final int rc_picture_sb_thumb = 0x7f080422;

  public static final int rc_picture_seek_bar_thumb_normal = 0x7f080423;

  public static final int rc_picture_seek_bar_thumb_pressed = 0x7f080424;

  public static final int rc_picture_send_button_bg = 0x7f080425;

  public static final int rc_picture_send_button_default_bg = 0x7f080426;

  public static final int rc_picture_wechat_select_cb = 0x7f080427;

  public static final int rc_plugin_default = 0x7f080428;

  public static final int rc_plugin_toggle_selector = 0x7f080429;

  public static final int rc_praise = 0x7f08042a;

  public static final int rc_praise_hover = 0x7f08042b;

  public static final int rc_progress_sending_style = 0x7f08042c;

  public static final int rc_public_service_menu_bg = 0x7f08042d;

  /**
   * rc_radio_button_off at 0x42e comes before rc_radio_button_on at 0x42f because the second
   * letters compare 'f' against 'n'.
   */
  public static final int rc_radio_button_off = 0x7f08042e;

  public static final int rc_radio_button_on = 0x7f08042f;

  public static final int rc_read_receipt = 0x7f080430;

  public static final int rc_read_receipt_request = 0x7f080431;

  public static final int rc_read_receipt_request_button = 0x7f080432;

  public static final int rc_read_receipt_request_hover = 0x7f080433;

  public static final int rc_real_time_location_exit = 0x7f080434;

  public static final int rc_real_time_location_hide = 0x7f080435;

  /**
   * receive_voice_one, three and two take 0x436, 0x437 and 0x438, so the name ending in two has
   * the highest value. rc_send_voice_one, three and two repeat the pattern at 0x44e through 0x450.
   */
  public static final int rc_receive_voice_one = 0x7f080436;

  public static final int rc_receive_voice_three = 0x7f080437;

  public static final int rc_receive_voice_two = 0x7f080438;

  public static final int rc_rt_loc_myself = 0x7f080439;

  public static final int rc_rt_loc_other = 0x7f08043a;

  public static final int rc_rt_location_arrow = 0x7f08043b;

  public static final int rc_rt_location_bar = 0x7f08043c;

  public static final int rc_search_icon = 0x7f08043d;

  public static final int rc_sel_picsel_toolbar_back = 0x7f08043e;

  public static final int rc_sel_picsel_toolbar_send = 0x7f08043f;

  public static final int rc_select_check_nor = 0x7f080440;

  public static final int rc_select_check_sel = 0x7f080441;

  public static final int rc_select_conversation_checkbox = 0x7f080442;

  public static final int rc_select_multi_delete = 0x7f080443;

  public static final int rc_selector_grid_camera_mask = 0x7f080444;

  public static final int rc_selector_item_hover = 0x7f080445;

  public static final int rc_selector_item_hover_bottom = 0x7f080446;

  public static final int rc_selector_item_hover_top = 0x7f080447;

  public static final int rc_selector_multi_forward = 0x7f080448;

  public static final int rc_selector_title_back_press = 0x7f080449;

  public static final int rc_selector_title_pic_back_press = 0x7f08044a;

  public static final int rc_send_toggle = 0x7f08044b;

  public static final int rc_send_toggle_hover = 0x7f08044c;

  public static final int rc_send_toggle_selector = 0x7f08044d;

  public static final int rc_send_voice_one = 0x7f08044e;

  public static final int rc_send_voice_three = 0x7f08044f;

  public static final int rc_send_voice_two = 0x7f080450;

  public static final int rc_shape_bg_vertical_bar = 0x7f080451;

  public static final int rc_sp_grid_mask = 0x7f080452;

  public static final int rc_sticker_bg = 0x7f080453;

  public static final int rc_sticker_bg_pressed = 0x7f080454;

  public static final int rc_sticker_load_fail = 0x7f080455;

  public static final int rc_sticker_load_fail_bg = 0x7f080456;

  public static final int rc_sticker_loading = 0x7f080457;

  public static final int rc_switch_btn = 0x7f080458;

  public static final int rc_tab_emoji = 0x7f080459;

  public static final int rc_unread_count_bg = 0x7f08045a;

  public static final int rc_unread_msg_arrow = 0x7f08045b;

  public static final int rc_unread_msg_bg_style = 0x7f08045c;

  public static final int rc_unread_remind_list_count = 0x7f08045d;

  public static final int rc_unread_remind_without_count = 0x7f08045e;

  public static final int rc_voice_icon_left = 0x7f08045f;

  public static final int rc_voice_icon_right = 0x7f080460;

  public static final int rc_voice_input_selector = 0x7f080461;

  public static final int rc_voice_input_toggle = 0x7f080462;

  public static final int rc_voice_input_toggle_hover = 0x7f080463;

  public static final int rc_voice_toggle_selector = 0x7f080464;

  public static final int rc_voice_unread = 0x7f080465;

  public static final int rc_voide_message_unread = 0x7f080466;

  public static final int rc_web_load_fail = 0x7f080467;

  public static final int rc_web_loading = 0x7f080468;

  public static final int rc_web_loading_style = 0x7f080469;

  public static final int rc_white_bg_shape = 0x7f08046a;

  public static final int rc_youyulan = 0x7f08046b;

  public static final int rc_zhongyulan = 0x7f08046c;

  /**
   * Last of the 438 rc_ names, at 0x46d, which is 2131231853 in decimal. The next field starts
   * with rce, and '_' sorts below 'e'.
   */
  public static final int rc_zuoyulan = 0x7f08046d;

  /**
   * rce_staff_unvisible_background at 0x46e sits after every rc_ name and before remove_btn_bg at
   * 0x46f, because "rce" sorts before "rem".
   */
  public static final int rce_staff_unvisible_background = 0x7f08046e;

  public static final int remove_btn_bg = 0x7f08046f;

  public static final int seekbar_bg_music_progress_drawable = 0x7f080470;

  public static final int seekbar_download_progress_drawable = 0x7f080471;

  public static final int seekbar_famous_voice_progress_drawable = 0x7f080472;

  public static final int seekbar_progress_drawable = 0x7f080473;

  public static final int seekbar_take_video_progress_drawable = 0x7f080474;

  public static final int seekbar_voice_progress_drawable = 0x7f080475;

  /**
   * sel at 0x476 and sel_qq at 0x477 both come before the 74 selector_ names starting at 0x478.
   * After sel, '_' sorts below 'e'.
   */
  public static final int sel = 0x7f080476;

  public static final int sel_qq = 0x7f080477;

  public static final int selector_ai_msg_consult_xiaoke_tab_bg = 0x7f080478;

  public static final int selector_ai_msg_send = 0x7f080479;

  public static final int selector_bg_btn_change_pw = 0x7f08047a;

  public static final int selector_bg_call_connect_item = 0x7f08047b;

  public static final int selector_bg_create_btn = 0x7f08047c;

  public static final int selector_bg_dialog_class_item = 0x7f08047d;

  public static final int selector_btn_call_hang_free = 0x7f08047e;

  public static final int selector_btn_call_hang_up = 0x7f08047f;

  public static final int selector_btn_call_mute = 0x7f080480;

  public static final int selector_btn_call_switch_camera = 0x7f080481;

  public static final int selector_btn_call_video = 0x7f080482;

  /**
   * selector_btn_enter_live at 0x483 and selector_btn_enter_live_unable at 0x484 come before
   * selector_btn_enterlive at 0x485. After "enter", the underscore sorts below the letter 'l'.
   */
  public static final int selector_btn_enter_live = 0x7f080483;

  public static final int selector_btn_enter_live_unable = 0x7f080484;

  public static final int selector_btn_enterlive = 0x7f080485;

  public static final int selector_btn_live_class_choose = 0x7f080486;

  public static final int selector_btn_live_class_mine_choose = 0x7f080487;

  public static final int selector_btn_live_create = 0x7f080488;

  public static final int selector_btn_live_create_new = 0x7f080489;

  public static final int selector_btn_live_dept_choose = 0x7f08048a;

  public static final int selector_btn_reply_add = 0x7f08048b;

  public static final int selector_btn_reply_message = 0x7f08048c;

  public static final int selector_btn_wait = 0x7f08048d;

  public static final int selector_call_bg_sure = 0x7f08048e;

  public static final int selector_call_function_micro = 0x7f08048f;

  public static final int selector_call_review_class = 0x7f080490;

  public static final int selector_call_review_item_bg = 0x7f080491;

  public static final int selector_call_review_select_time_btn = 0x7f080492;

  public static final int selector_call_review_time = 0x7f080493;

  public static final int selector_call_review_time_location = 0x7f080494;

  public static final int selector_choose_question_audio = 0x7f080495;

  public static final int selector_choose_question_video_audio = 0x7f080496;

  public static final int selector_coach_function_add_bg = 0x7f080497;

  public static final int selector_consult_add_summary = 0x7f080498;

  public static final int selector_end_call_connect_item = 0x7f080499;

  public static final int selector_fine_live_type = 0x7f08049a;

  public static final int selector_group_switch_track = 0x7f08049b;

  public static final int selector_hundred_qa_rank_item = 0x7f08049c;

  public static final int selector_icon_multi_connect = 0x7f08049d;

  public static final int selector_icon_service_share = 0x7f08049e;

  public static final int selector_icon_student_document = 0x7f08049f;

  public static final int selector_icon_student_message = 0x7f0804a0;

  public static final int selector_icon_student_service_phone = 0x7f0804a1;

  public static final int selector_individual_selector_bg = 0x7f0804a2;

  public static final int selector_individual_wait_add_bg = 0x7f0804a3;

  public static final int selector_item_calendar_txt = 0x7f0804a4;

  public static final int selector_item_calendar_view = 0x7f0804a5;

  public static final int selector_item_pop_work_time = 0x7f0804a6;

  public static final int selector_item_teaching_left_choose = 0x7f0804a7;

  public static final int selector_iv_msg_show = 0x7f0804a8;

  public static final int selector_live_function_action_bg = 0x7f0804a9;

  public static final int selector_live_function_camera = 0x7f0804aa;

  public static final int selector_live_function_connect = 0x7f0804ab;

  public static final int selector_live_function_micro = 0x7f0804ac;

  public static final int selector_live_music_play = 0x7f0804ad;

  public static final int selector_live_tecent_function_micro = 0x7f0804ae;

  public static final int selector_marks_bg = 0x7f0804af;

  /**
   * The bare selector_new_live_item_tip at 0x4b0 leads, and the suffixes _2 through _5 follow at
   * 0x4b1 through 0x4b4. The unsuffixed name sits in the slot a _1 would otherwise take.
   */
  public static final int selector_new_live_item_tip = 0x7f0804b0;

  public static final int selector_new_live_item_tip_2 = 0x7f0804b1;

  public static final int selector_new_live_item_tip_3 = 0x7f0804b2;

  public static final int selector_new_live_item_tip_4 = 0x7f0804b3;

  public static final int selector_new_live_item_tip_5 = 0x7f0804b4;

  public static final int selector_new_password_icon = 0x7f0804b5;

  public static final int selector_pickerview_btn = 0x7f0804b6;

  public static final int selector_pop_connect_mike_btn_bg = 0x7f0804b7;

  public static final int selector_pop_connect_mike_btn_bg_cancel = 0x7f0804b8;

  public static final int selector_qa_share_comfort = 0x7f0804b9;

  public static final int selector_qa_share_good = 0x7f0804ba;

  public static final int selector_stu_choose_item_left = 0x7f0804bb;

  public static final int selector_student_pass_detail_item = 0x7f0804bc;

  public static final int selector_switch_track = 0x7f0804bd;

  /**
   * unuse at 0x4be precedes use at 0x4bf, and use precedes use_txtcolor at 0x4c0. The first pair
   * differs at 'n' against 's', and the second follows the bare-name-first rule.
   */
  public static final int selector_switch_unuse = 0x7f0804be;

  public static final int selector_switch_use = 0x7f0804bf;

  public static final int selector_switch_use_txtcolor = 0x7f0804c0;

  public static final int selector_voice_btn_select = 0x7f0804c1;

  /**
   * Opens 163 shape_ names, from 0x4c2 (decimal 2131231938) to 0x564. Lower halves stay far below
   * 0xffff, so the upper half 0x7f08 never changes anywhere in the table.
   */
  public static final int shape_ai_left_msg_bg = 0x7f0804c2;

  public static final int shape_ai_msg_tip_bg = 0x7f0804c3;

  public static final int shape_ai_right_msg_bg = 0x7f0804c4;

  /**
   * shape_ban_off at 0x4c5 precedes shape_ban_on at 0x4c6 by 'f' against 'n'. shape_group_ban_off
   * and _on later repeat the same order at 0x528 and 0x529.
   */
  public static final int shape_ban_off = 0x7f0804c5;

  public static final int shape_ban_on = 0x7f0804c6;

  public static final int shape_bg_buttom_service_share = 0x7f0804c7;

  public static final int shape_bg_call_network_tip = 0x7f0804c8;

  public static final int shape_bg_choosed_class_ll = 0x7f0804c9;

  public static final int shape_bg_choosed_user_remove = 0x7f0804ca;

  public static final int shape_bg_class_pass_detail_item = 0x7f0804cb;

  public static final int shape_bg_class_pass_detail_item_inner = 0x7f0804cc;

  public static final int shape_bg_class_pass_detail_item_inner_select = 0x7f0804cd;

  public static final int shape_bg_clock_item = 0x7f0804ce;

  public static final int shape_bg_clock_list_item_type = 0x7f0804cf;

  public static final int shape_bg_commit_btn = 0x7f0804d0;

  public static final int shape_bg_consult_booking = 0x7f0804d1;

  public static final int shape_bg_consult_booking_cancel = 0x7f0804d2;

  public static final int shape_bg_consult_call = 0x7f0804d3;

  public static final int shape_bg_consult_call_unenable = 0x7f0804d4;

  public static final int shape_bg_consult_evalute_dialog = 0x7f0804d5;

  public static final int shape_bg_consult_evalute_dialog_add = 0x7f0804d6;

  public static final int shape_bg_download_btn = 0x7f0804d7;

  public static final int shape_bg_feedback_content = 0x7f0804d8;

  public static final int shape_bg_fine_live_type = 0x7f0804d9;

  public static final int shape_bg_fine_live_type_normal = 0x7f0804da;

  public static final int shape_bg_float_window = 0x7f0804db;

  public static final int shape_bg_home_page_child_item = 0x7f0804dc;

  public static final int shape_bg_homepage_item = 0x7f0804dd;

  public static final int shape_bg_homepage_select_time = 0x7f0804de;

  public static final int shape_bg_hundred_qa_inner_select = 0x7f0804df;

  public static final int shape_bg_hundred_qa_rank_item = 0x7f0804e0;

  public static final int shape_bg_input_contact_search = 0x7f0804e1;

  public static final int shape_bg_input_group_search = 0x7f0804e2;

  public static final int shape_bg_input_search_grey = 0x7f0804e3;

  public static final int shape_bg_input_text = 0x7f0804e4;

  public static final int shape_bg_item_fine_live = 0x7f0804e5;

  public static final int shape_bg_item_student_space = 0x7f0804e6;

  public static final int shape_bg_item_teaching_class_detail = 0x7f0804e7;

  public static final int shape_bg_left_choose_trans = 0x7f0804e8;

  public static final int shape_bg_left_choose_white = 0x7f0804e9;

  public static final int shape_bg_live_backgound_music = 0x7f0804ea;

  public static final int shape_bg_live_detail_content = 0x7f0804eb;

  public static final int shape_bg_live_msg = 0x7f0804ec;

  public static final int shape_bg_live_talk_text = 0x7f0804ed;

  public static final int shape_bg_live_tecent_music = 0x7f0804ee;

  public static final int shape_bg_live_un_speak = 0x7f0804ef;

  public static final int shape_bg_multi_again_send_msg = 0x7f0804f0;

  public static final int shape_bg_multi_member_select = 0x7f0804f1;

  public static final int shape_bg_multi_msg_item = 0x7f0804f2;

  public static final int shape_bg_multi_msg_item_bottom = 0x7f0804f3;

  public static final int shape_bg_my_live_change = 0x7f0804f4;

  public static final int shape_bg_personal_record = 0x7f0804f5;

  public static final int shape_bg_pirvacy_cancel = 0x7f0804f6;

  public static final int shape_bg_pop_select_sex = 0x7f0804f7;

  public static final int shape_bg_pop_work_time = 0x7f0804f8;

  public static final int shape_bg_pop_work_time_select = 0x7f0804f9;

  public static final int shape_bg_popup_function = 0x7f0804fa;

  public static final int shape_bg_private_tip = 0x7f0804fb;

  public static final int shape_bg_qa_choose_item = 0x7f0804fc;

  public static final int shape_bg_question_audio_tip = 0x7f0804fd;

  public static final int shape_bg_question_audio_video_tip = 0x7f0804fe;

  public static final int shape_bg_question_train_now = 0x7f0804ff;

  public static final int shape_bg_share_tip_center = 0x7f080500;

  public static final int shape_bg_student_eva_item = 0x7f080501;

  public static final int shape_bg_student_info_buttom = 0x7f080502;

  public static final int shape_bg_student_info_eva = 0x7f080503;

  public static final int shape_bg_student_info_eva_list_item = 0x7f080504;

  public static final int shape_bg_student_order_item = 0x7f080505;

  public static final int shape_bg_student_progress = 0x7f080506;

  public static final int shape_bg_student_progress_choose = 0x7f080507;

  public static final int shape_bg_student_space_head = 0x7f080508;

  public static final int shape_bg_summary_vitality = 0x7f080509;

  public static final int shape_bg_task_link = 0x7f08050a;

  public static final int shape_bg_task_voice = 0x7f08050b;

  public static final int shape_bg_video_count = 0x7f08050c;

  public static final int shape_bg_video_send = 0x7f08050d;

  public static final int shape_bg_work_choose_confirm = 0x7f08050e;

  public static final int shape_bg_work_choose_type = 0x7f08050f;

  public static final int shape_bg_work_summary_select_time = 0x7f080510;

  /**
   * shape_border_01 and _02 take 0x511 and 0x512. shape_call_review_bg1 to bg3 and
   * shape_new_live_item_bg1 to bg5 likewise keep numeric order, since every suffix in those runs
   * has one width.
   */
  public static final int shape_border_01 = 0x7f080511;

  public static final int shape_border_02 = 0x7f080512;

  public static final int shape_call_connect_item_choose = 0x7f080513;

  public static final int shape_call_connect_item_unselect = 0x7f080514;

  public static final int shape_call_review_bg1 = 0x7f080515;

  public static final int shape_call_review_bg2 = 0x7f080516;

  public static final int shape_call_review_bg3 = 0x7f080517;

  public static final int shape_call_sure_normal = 0x7f080518;

  public static final int shape_call_sure_press = 0x7f080519;

  public static final int shape_card_03 = 0x7f08051a;

  public static final int shape_card_04 = 0x7f08051b;

  public static final int shape_choose_question_audio_select = 0x7f08051c;

  public static final int shape_choose_question_video_audio_normal = 0x7f08051d;

  public static final int shape_choose_question_video_audio_select = 0x7f08051e;

  public static final int shape_cladd_choose_search = 0x7f08051f;

  public static final int shape_coach_add_btn_normal = 0x7f080520;

  public static final int shape_coach_add_btn_press = 0x7f080521;

  public static final int shape_coach_add_btn_unable = 0x7f080522;

  public static final int shape_consult_person_modify_item = 0x7f080523;

  public static final int shape_consult_personal_header_case_bg = 0x7f080524;

  public static final int shape_consult_tip_multi_connect_list_item = 0x7f080525;

  public static final int shape_dialog_class_item = 0x7f080526;

  public static final int shape_dialog_class_item_unselect = 0x7f080527;

  public static final int shape_group_ban_off = 0x7f080528;

  public static final int shape_group_ban_on = 0x7f080529;

  public static final int shape_hundred_qa_indicator = 0x7f08052a;

  public static final int shape_live_authority_apply = 0x7f08052b;

  public static final int shape_live_authority_apply_btn = 0x7f08052c;

  public static final int shape_live_authority_apply_tip = 0x7f08052d;

  public static final int shape_live_authority_list_tip = 0x7f08052e;

  public static final int shape_live_authority_my_list = 0x7f08052f;

  public static final int shape_live_create_bg = 0x7f080530;

  public static final int shape_live_create_bg_unable = 0x7f080531;

  public static final int shape_live_create_checked = 0x7f080532;

  public static final int shape_live_create_complete = 0x7f080533;

  public static final int shape_live_detail_top_view = 0x7f080534;

  public static final int shape_live_ing = 0x7f080535;

  public static final int shape_live_item_bg = 0x7f080536;

  public static final int shape_live_member_connect_btn = 0x7f080537;

  public static final int shape_live_member_connect_down_btn = 0x7f080538;

  public static final int shape_live_member_connect_wait_btn = 0x7f080539;

  public static final int shape_live_msg_edit_bg = 0x7f08053a;

  public static final int shape_live_msg_send_bg = 0x7f08053b;

  public static final int shape_live_record = 0x7f08053c;

  public static final int shape_live_room_end_btn = 0x7f08053d;

  public static final int shape_live_room_tip_bg = 0x7f08053e;

  public static final int shape_live_start_btn_bg = 0x7f08053f;

  public static final int shape_live_tecent_top_info_bg = 0x7f080540;

  public static final int shape_live_top_info_bg = 0x7f080541;

  public static final int shape_live_unlive = 0x7f080542;

  public static final int shape_new_live_item_bg1 = 0x7f080543;

  public static final int shape_new_live_item_bg2 = 0x7f080544;

  public static final int shape_new_live_item_bg3 = 0x7f080545;

  public static final int shape_new_live_item_bg4 = 0x7f080546;

  public static final int shape_new_live_item_bg5 = 0x7f080547;

  public static final int shape_note_bg = 0x7f080548;

  public static final int shape_plan_pop_item_type_0 = 0x7f080549;

  public static final int shape_plan_pop_item_type_1 = 0x7f08054a;

  public static final int shape_plan_pop_item_type_2 = 0x7f08054b;

  public static final int shape_popup_list_item = 0x7f08054c;

  public static final int shape_reply_normal = 0x7f08054d;

  public static final int shape_service_share_user_head = 0x7f08054e;

  public static final int shape_speed_bg = 0x7f08054f;

  public static final int shape_str_color_8f8f8f_radius_100 = 0x7f080550;

  public static final int shape_student_choose_complete = 0x7f080551;

  public static final int shape_student_choose_complete_checked = 0x7f080552;

  public static final int shape_student_class_choose_mine_press = 0x7f080553;

  public static final int shape_student_class_choose_mine_unchecked = 0x7f080554;

  public static final int shape_student_class_choose_press = 0x7f080555;

  public static final int shape_student_class_choose_unchecked = 0x7f080556;

  public static final int shape_student_dept_choose_press = 0x7f080557;

  public static final int shape_student_dept_choose_unchecked = 0x7f080558;

  public static final int shape_student_eva_item_status_green = 0x7f080559;

  public static final int shape_student_eva_item_status_grey = 0x7f08055a;

  public static final int shape_student_order_item_label = 0x7f08055b;

  public static final int shape_summary_action_bg = 0x7f08055c;

  /**
   * The six shape_tab_homework_ names sort one, three, two, and within each, select before
   * unselect. The values therefore run one_select 0x55d up to two_unselect 0x562.
   */
  public static final int shape_tab_homework_one_select = 0x7f08055d;

  public static final int shape_tab_homework_one_unselect = 0x7f08055e;

  public static final int shape_tab_homework_three_select = 0x7f08055f;

  public static final int shape_tab_homework_three_unselect = 0x7f080560;

  public static final int shape_tab_homework_two_select = 0x7f080561;

  public static final int shape_tab_homework_two_unselect = 0x7f080562;

  public static final int shape_tip_multi_connect_list_item = 0x7f080563;

  public static final int shape_video_review_tip_item = 0x7f080564;

  public static final int stat_sys_third_app_notify = 0x7f080565;

  public static final int switch_group_thumb = 0x7f080566;

  public static final int switch_thumb = 0x7f080567;

  public static final int tab_bg = 0x7f080568;

  /**
   * tab_homework_one_selector, text_color_selector, three_selector and two_selector take 0x569
   * through 0x56c. After the shared 't', 'e' < 'h' < 'w' puts the text_color name between one and
   * three.
   */
  public static final int tab_homework_one_selector = 0x7f080569;

  public static final int tab_homework_text_color_selector = 0x7f08056a;

  public static final int tab_homework_three_selector = 0x7f08056b;

  public static final int tab_homework_two_selector = 0x7f08056c;

  public static final int tip_bubble = 0x7f08056d;

  public static final int tip_play = 0x7f08056e;

  public static final int tooltip_frame_dark = 0x7f08056f;

  public static final int tooltip_frame_light = 0x7f080570;

  public static final int top_defaults_view_pickerview_selected_item = 0x7f080571;

  /**
   * Opens 133 names that start with u followed by digits and letters, from 0x572 (decimal
   * 2131232114) to 0x5f6. They are compared character by character like every other name here.
   */
  public static final int u1f004 = 0x7f080572;

  /**
   * u1f12 falls between u1f004 at 0x572 and u1f30f at 0x574. At the fourth character, '0' < '1' <
   * '3', so the name's shorter length plays no part in its position.
   */
  public static final int u1f12 = 0x7f080573;

  public static final int u1f30f = 0x7f080574;

  public static final int u1f319 = 0x7f080575;

  public static final int u1f332 = 0x7f080576;

  public static final int u1f339 = 0x7f080577;

  public static final int u1f33b = 0x7f080578;

  public static final int u1f349 = 0x7f080579;

  public static final int u1f356 = 0x7f08057a;

  public static final int u1f35a = 0x7f08057b;

  public static final int u1f366 = 0x7f08057c;

  public static final int u1f36b = 0x7f08057d;

  public static final int u1f377 = 0x7f08057e;

  public static final int u1f37b = 0x7f08057f;

  public static final int u1f381 = 0x7f080580;

  public static final int u1f382 = 0x7f080581;

  public static final int u1f384 = 0x7f080582;

  public static final int u1f389 = 0x7f080583;

  public static final int u1f393 = 0x7f080584;

  public static final int u1f3a4 = 0x7f080585;

  public static final int u1f3b2 = 0x7f080586;

  public static final int u1f3b5 = 0x7f080587;

  public static final int u1f3c0 = 0x7f080588;

  public static final int u1f3c2 = 0x7f080589;

  public static final int u1f3e1 = 0x7f08058a;

  public static final int u1f434 = 0x7f08058b;

  public static final int u1f436 = 0x7f08058c;

  public static final int u1f437 = 0x7f08058d;

  public static final int u1f44a = 0x7f08058e;

  public static final int u1f44c = 0x7f08058f;

  public static final int u1f44d = 0x7f080590;

  public static final int u1f44e = 0x7f080591;

  public static final int u1f44f = 0x7f080592;

  public static final int u1f451 = 0x7f080593;

  public static final int u1f46a = 0x7f080594;

  public static final int u1f46b = 0x7f080595;

  public static final int u1f47b = 0x7f080596;

  public static final int u1f47c = 0x7f080597;

  public static final int u1f47d = 0x7f080598;

  public static final int u1f47f = 0x7f080599;

  public static final int u1f484 = 0x7f08059a;

  public static final int u1f48a = 0x7f08059b;

  public static final int u1f48b = 0x7f08059c;

  public static final int u1f48d = 0x7f08059d;

  public static final int u1f494 = 0x7f08059e;

  public static final int u1f4a1 = 0x7f08059f;

  public static final int u1f4a2 = 0x7f0805a0;

  public static final int u1f4a3 = 0x7f0805a1;

  public static final int u1f4a4 = 0x7f0805a2;

  public static final int u1f4a9 = 0x7f0805a3;

  public static final int u1f4aa = 0x7f0805a4;

  public static final int u1f4b0 = 0x7f0805a5;

  public static final int u1f4da = 0x7f0805a6;

  public static final int u1f4de = 0x7f0805a7;

  public static final int u1f4e2 = 0x7f0805a8;

  public static final int u1f525 = 0x7f0805a9;

  public static final int u1f52b = 0x7f0805aa;

  public static final int u1f556 = 0x7f0805ab;

  public static final int u1f600 = 0x7f0805ac;

  public static final int u1f601 = 0x7f0805ad;

  public static final int u1f602 = 0x7f0805ae;

  public static final int u1f603 = 0x7f0805af;

  public static final int u1f605 = 0x7f0805b0;

  public static final int u1f606 = 0x7f0805b1;

  public static final int u1f607 = 0x7f0805b2;

  public static final int u1f608 = 0x7f0805b3;

  public static final int u1f609 = 0x7f0805b4;

  public static final int u1f60a = 0x7f0805b5;

  public static final int u1f60b = 0x7f0805b6;

  public static final int u1f60c = 0x7f0805b7;

  public static final int u1f60d = 0x7f0805b8;

  public static final int u1f60e = 0x7f0805b9;

  public static final int u1f60f = 0x7f0805ba;

  public static final int u1f611 = 0x7f0805bb;

  public static final int u1f612 = 0x7f0805bc;

  public static final int u1f613 = 0x7f0805bd;

  public static final int u1f614 = 0x7f0805be;

  public static final int u1f615 = 0x7f0805bf;

  public static final int u1f616 = 0x7f0805c0;

  public static final int u1f618 = 0x7f0805c1;

  public static final int u1f61a = 0x7f0805c2;

  public static final int u1f61c = 0x7f0805c3;

  public static final int u1f61d = 0x7f0805c4;

  public static final int u1f61e = 0x7f0805c5;

  public static final int u1f61f = 0x7f0805c6;

  public static final int u1f621 = 0x7f0805c7;

  public static final int u1f622 = 0x7f0805c8;

  public static final int u1f623 = 0x7f0805c9;

  public static final int u1f624 = 0x7f0805ca;

  public static final int u1f628 = 0x7f0805cb;

  public static final int u1f629 = 0x7f0805cc;

  public static final int u1f62a = 0x7f0805cd;

  public static final int u1f62b = 0x7f0805ce;

  public static final int u1f62c = 0x7f0805cf;

  public static final int u1f62d = 0x7f0805d0;

  public static final int u1f62e = 0x7f0805d1;

  public static final int u1f62f = 0x7f0805d2;

  public static final int u1f630 = 0x7f0805d3;

  public static final int u1f631 = 0x7f0805d4;

  public static final int u1f632 = 0x7f0805d5;

  public static final int u1f633 = 0x7f0805d6;

  public static final int u1f634 = 0x7f0805d7;

  public static final int u1f635 = 0x7f0805d8;

  public static final int u1f636 = 0x7f0805d9;

  public static final int u1f637 = 0x7f0805da;

  public static final int u1f648 = 0x7f0805db;

  public static final int u1f649 = 0x7f0805dc;

  public static final int u1f64a = 0x7f0805dd;

  public static final int u1f64f = 0x7f0805de;

  public static final int u1f680 = 0x7f0805df;

  public static final int u1f6ab = 0x7f0805e0;

  public static final int u1f6b2 = 0x7f0805e1;

  public static final int u1f6bf = 0x7f0805e2;

  /**
   * Ends the u1f names at 0x5e3. u23f0 follows at 0x5e4 because the second character compares '1'
   * against '2', so every u1f name precedes every u2 name.
   */
  public static final int u1f91d = 0x7f0805e3;

  public static final int u23f0 = 0x7f0805e4;

  public static final int u23f3 = 0x7f0805e5;

  public static final int u2600 = 0x7f0805e6;

  public static final int u2601 = 0x7f0805e7;

  public static final int u2614 = 0x7f0805e8;

  public static final int u2615 = 0x7f0805e9;

  public static final int u261d = 0x7f0805ea;

  public static final int u263a = 0x7f0805eb;

  public static final int u26a1 = 0x7f0805ec;

  public static final int u26bd = 0x7f0805ed;

  public static final int u26c4 = 0x7f0805ee;

  public static final int u26c5 = 0x7f0805ef;

  public static final int u270a = 0x7f0805f0;

  public static final int u270b = 0x7f0805f1;

  public static final int u270c = 0x7f0805f2;

  public static final int u270f = 0x7f0805f3;

  public static final int u2744 = 0x7f0805f4;

  public static final int u2764 = 0x7f0805f5;

  /**
   * u2b50 at 0x5f6 is the last of the 133. Among the u2 names, digits sort below letters, which
   * places u2764 at 0x5f5 just before it.
   */
  public static final int u2b50 = 0x7f0805f6;

  /**
   * Fourteen ucrop_ names run from 0x5f7 to 0x604, and ucrop_ic_angle through ucrop_ic_scale take
   * the first nine slots. ucrop_oval_true follows at 0x600 because "ic" sorts before "ov".
   */
  public static final int ucrop_ic_angle = 0x7f0805f7;

  public static final int ucrop_ic_crop = 0x7f0805f8;

  public static final int ucrop_ic_cross = 0x7f0805f9;

  public static final int ucrop_ic_delete_photo = 0x7f0805fa;

  public static final int ucrop_ic_done = 0x7f0805fb;

  public static final int ucrop_ic_next = 0x7f0805fc;

  public static final int ucrop_ic_reset = 0x7f0805fd;

  public static final int ucrop_ic_rotate = 0x7f0805fe;

  public static final int ucrop_ic_scale = 0x7f0805ff;

  public static final int ucrop_oval_true = 0x7f080600;

  public static final int ucrop_shadow_upside = 0x7f080601;

  public static final int ucrop_vector_ic_crop = 0x7f080602;

  public static final int ucrop_vector_loader = 0x7f080603;

  public static final int ucrop_vector_loader_animated = 0x7f080604;

  /**
   * unlock at 0x605 sits between the ucrop_ and upsdk_ names because the second letters run c, n,
   * p.
   */
  public static final int unlock = 0x7f080605;

  /**
   * Six upsdk_ names occupy 0x606 through 0x60b. vertical_imaginary_line then takes 0x60c before
   * the video_ run, because "ve" sorts before "vi".
   */
  public static final int upsdk_btn_emphasis_normal_layer = 0x7f080606;

  public static final int upsdk_cancel_bg = 0x7f080607;

  public static final int upsdk_cancel_normal = 0x7f080608;

  public static final int upsdk_cancel_pressed_bg = 0x7f080609;

  public static final int upsdk_third_download_bg = 0x7f08060a;

  public static final int upsdk_update_all_button = 0x7f08060b;

  public static final int vertical_imaginary_line = 0x7f08060c;

  /**
   * Forty-one video_ names run from 0x60d to 0x635. Triples such as video_pause,
   * video_pause_normal and video_pause_pressed stay together because of the bare-name-first rule.
   */
  public static final int video_back = 0x7f08060d;

  public static final int video_backward_icon = 0x7f08060e;

  public static final int video_bg_default = 0x7f08060f;

  public static final int video_bottom_bg = 0x7f080610;

  public static final int video_brightness_6_white_36dp = 0x7f080611;

  public static final int video_click_error_selector = 0x7f080612;

  public static final int video_click_pause_selector = 0x7f080613;

  public static final int video_click_play_selector = 0x7f080614;

  public static final int video_dialog_progress = 0x7f080615;

  public static final int video_dialog_progress_bg = 0x7f080616;

  public static final int video_enlarge = 0x7f080617;

  public static final int video_error_normal = 0x7f080618;

  public static final int video_error_pressed = 0x7f080619;

  public static final int video_forward_icon = 0x7f08061a;

  public static final int video_icon = 0x7f08061b;

  public static final int video_jump_btn_bg = 0x7f08061c;

  public static final int video_loading = 0x7f08061d;

  public static final int video_loading_bg = 0x7f08061e;

  public static final int video_lock = 0x7f08061f;

  public static final int video_my_back = 0x7f080620;

  public static final int video_my_enlarge = 0x7f080621;

  /**
   * video_pause at 0x622 precedes video_pause_normal at 0x623 and video_pause_pressed at 0x624.
   * video_play then starts its own triple at 0x625, since "pau" sorts before "pla".
   */
  public static final int video_pause = 0x7f080622;

  public static final int video_pause_normal = 0x7f080623;

  public static final int video_pause_pressed = 0x7f080624;

  public static final int video_play = 0x7f080625;

  public static final int video_play_normal = 0x7f080626;

  public static final int video_play_pressed = 0x7f080627;

  public static final int video_progress = 0x7f080628;

  public static final int video_resize = 0x7f080629;

  public static final int video_seek_progress = 0x7f08062a;

  public static final int video_seek_thumb = 0x7f08062b;

  public static final int video_seek_thumb_normal = 0x7f08062c;

  public static final int video_seek_thumb_pressed = 0x7f08062d;

  public static final int video_shrink = 0x7f08062e;

  public static final int video_small_close = 0x7f08062f;

  public static final int video_tecent_bg_default = 0x7f080630;

  public static final int video_tip_button = 0x7f080631;

  public static final int video_title_bg = 0x7f080632;

  public static final int video_unlock = 0x7f080633;

  public static final int video_volume_icon = 0x7f080634;

  public static final int video_volume_progress_bg = 0x7f080635;

  /**
   * voice_on at 0x636, voice_pause at 0x637 and voice_playing at 0x638 follow all video_ names,
   * because 'd' sorts before 'c'? No: after "v", 'i' sorts before 'o', so every video_ name
   * precedes every voice_ name.
   */
  public static final int voice_on = 0x7f080636;

  public static final int voice_pause = 0x7f080637;

  public static final int voice_playing = 0x7f080638;

  public static final int white_radius = 0x7f080639;

  /**
   * x05, x10, x15 and x20 take 0x63a through 0x63d. Their suffixes are all two digits wide, so
   * character order and numeric order agree.
   */
  public static final int x05 = 0x7f08063a;

  public static final int x10 = 0x7f08063b;

  public static final int x15 = 0x7f08063c;

  /**
   * Final field, at lower half 0x63d: 1597 − 6 = 1591 steps past the first, so the table holds
   * 1592 names. It prints as 2131232317 in decimal. A value appended after it would still share
   * the upper half 0x7f08, since the lower half stays far below 0xffff.
   */
  public static final int x20 = 0x7f08063d;
}
