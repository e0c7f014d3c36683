/*
 * Holds named int constants and nothing else: the class is abstract and declares no methods or
 * instance fields. Sorting the names alphabetically gives the same order as sorting their values,
 * the four assigned in the static block included, so all values are distinct but not contiguous.
 * Every field except the last four is a compile-time constant, so the compiler copies its value
 * into each class that reads it, and such readers see an edit here only after they are recompiled.
 */
package app.indicator;

public abstract class DrawableIds {
	/**
	 * From here through abc_vector_test the values run 2131230774 to 2131230852 in steps of one,
	 * 79 values for 79 names with none skipped.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230774;
	public static final int abc_action_bar_item_background_material = 2131230775;
	public static final int abc_btn_borderless_material = 2131230776;
	public static final int abc_btn_check_material = 2131230777;
	public static final int abc_btn_check_material_anim = 2131230778;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230779;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230780;
	public static final int abc_btn_colored_material = 2131230781;
	public static final int abc_btn_default_mtrl_shape = 2131230782;
	public static final int abc_btn_radio_material = 2131230783;
	public static final int abc_btn_radio_material_anim = 2131230784;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230785;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230786;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230787;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230788;
	public static final int abc_cab_background_internal_bg = 2131230789;
	public static final int abc_cab_background_top_material = 2131230790;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230791;
	public static final int abc_control_background_material = 2131230792;
	public static final int abc_dialog_material_background = 2131230793;
	public static final int abc_edit_text_material = 2131230794;
	public static final int abc_ic_ab_back_material = 2131230795;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230796;
	public static final int abc_ic_clear_material = 2131230797;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230798;
	public static final int abc_ic_go_search_api_material = 2131230799;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230800;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230801;
	public static final int abc_ic_menu_overflow_material = 2131230802;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230803;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230804;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230805;
	public static final int abc_ic_search_api_material = 2131230806;
	public static final int abc_ic_voice_search_api_material = 2131230807;
	public static final int abc_item_background_holo_dark = 2131230808;
	public static final int abc_item_background_holo_light = 2131230809;
	public static final int abc_list_divider_material = 2131230810;
	public static final int abc_list_divider_mtrl_alpha = 2131230811;
	public static final int abc_list_focused_holo = 2131230812;
	public static final int abc_list_longpressed_holo = 2131230813;
	public static final int abc_list_pressed_holo_dark = 2131230814;
	public static final int abc_list_pressed_holo_light = 2131230815;
	public static final int abc_list_selector_background_transition_holo_dark = 2131230816;
	public static final int abc_list_selector_background_transition_holo_light = 2131230817;
	public static final int abc_list_selector_disabled_holo_dark = 2131230818;
	public static final int abc_list_selector_disabled_holo_light = 2131230819;
	public static final int abc_list_selector_holo_dark = 2131230820;
	public static final int abc_list_selector_holo_light = 2131230821;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230822;
	public static final int abc_popup_background_mtrl_mult = 2131230823;
	public static final int abc_ratingbar_indicator_material = 2131230824;
	public static final int abc_ratingbar_material = 2131230825;
	public static final int abc_ratingbar_small_material = 2131230826;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230827;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230828;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230829;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230830;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230831;
	public static final int abc_seekbar_thumb_material = 2131230832;
	public static final int abc_seekbar_tick_mark_material = 2131230833;
	public static final int abc_seekbar_track_material = 2131230834;
	public static final int abc_spinner_mtrl_am_alpha = 2131230835;
	public static final int abc_spinner_textfield_background_material = 2131230836;
	public static final int abc_star_black_48dp = 2131230837;
	public static final int abc_star_half_black_48dp = 2131230838;
	public static final int abc_switch_thumb_material = 2131230839;
	public static final int abc_switch_track_mtrl_alpha = 2131230840;
	public static final int abc_tab_indicator_material = 2131230841;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230842;
	public static final int abc_text_cursor_material = 2131230843;
	public static final int abc_text_select_handle_left_mtrl = 2131230844;
	public static final int abc_text_select_handle_middle_mtrl = 2131230845;
	public static final int abc_text_select_handle_right_mtrl = 2131230846;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230847;
	public static final int abc_textfield_default_mtrl_alpha = 2131230848;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230849;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230850;
	public static final int abc_textfield_search_material = 2131230851;
	public static final int abc_vector_test = 2131230852;
	/**
	 * The run breaks here: avd_hide_password is 2131230906, 54 above abc_vector_test, so no value
	 * can be worked out by counting lines from another.
	 */
	public static final int avd_hide_password = 2131230906;
	public static final int avd_show_password = 2131230907;
	/**
	 * Gaps also occur inside a prefix group, 2131230907 to 2131230916 here and 2131230919 to
	 * 2131230921 before btn_radio_off_mtrl.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131230916;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230917;
	public static final int btn_checkbox_unchecked_mtrl = 2131230918;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230919;
	public static final int btn_radio_off_mtrl = 2131230921;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131230922;
	public static final int btn_radio_on_mtrl = 2131230923;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131230924;
	/**
	 * The design_ and dot_ names take 2131230956 through 2131230961 without gaps, after a jump of
	 * 32 from btn_radio_on_to_off_mtrl_animation.
	 */
	public static final int design_fab_background = 2131230956;
	public static final int design_ic_visibility = 2131230957;
	public static final int design_ic_visibility_off = 2131230958;
	public static final int design_password_eye = 2131230959;
	public static final int design_snackbar_background = 2131230960;
	public static final int dot_background = 2131230961;
	/**
	 * The ic_ names start 115 above dot_background and skip values between several neighbours,
	 * such as 2131231092 to 2131231098 and 2131231099 to 2131231113.
	 */
	public static final int ic_arrow_back_black_24 = 2131231076;
	public static final int ic_call_answer = 2131231087;
	public static final int ic_call_answer_low = 2131231088;
	public static final int ic_call_answer_video = 2131231089;
	public static final int ic_call_answer_video_low = 2131231090;
	public static final int ic_call_decline = 2131231091;
	public static final int ic_call_decline_low = 2131231092;
	public static final int ic_clear_black_24 = 2131231098;
	public static final int ic_clock_black_24dp = 2131231099;
	public static final int ic_expand_less_22px = 2131231113;
	public static final int ic_expand_more_22px = 2131231115;
	public static final int ic_keyboard_black_24dp = 2131231124;
	public static final int ic_m3_chip_check = 2131231127;
	public static final int ic_m3_chip_checked_circle = 2131231128;
	public static final int ic_m3_chip_close = 2131231129;
	public static final int ic_mtrl_arrow_circle = 2131231139;
	public static final int ic_mtrl_checked_circle = 2131231140;
	public static final int ic_mtrl_chip_checked_black = 2131231141;
	public static final int ic_mtrl_chip_checked_circle = 2131231142;
	public static final int ic_mtrl_chip_close_circle = 2131231143;
	public static final int ic_search_black_24 = 2131231154;
	/**
	 * The largest gap is here: m3_avd_hide_password is 2131231374, 220 above ic_search_black_24;
	 * the m3_ group then runs without gaps up to 2131231385.
	 */
	public static final int m3_avd_hide_password = 2131231374;
	public static final int m3_avd_show_password = 2131231375;
	public static final int m3_bottom_sheet_drag_handle = 2131231376;
	public static final int m3_password_eye = 2131231377;
	public static final int m3_popupmenu_background_overlay = 2131231378;
	public static final int m3_radiobutton_ripple = 2131231379;
	public static final int m3_selection_control_ripple = 2131231380;
	public static final int m3_split_button_chevron_avd = 2131231381;
	public static final int m3_tabs_background = 2131231382;
	public static final int m3_tabs_line_indicator = 2131231383;
	public static final int m3_tabs_rounded_line_indicator = 2131231384;
	public static final int m3_tabs_transparent_background = 2131231385;
	/**
	 * The material_ names start 241 above m3_tabs_transparent_background and run without gaps to
	 * 2131231635.
	 */
	public static final int material_cursor_drawable = 2131231626;
	public static final int material_ic_calendar_black_24dp = 2131231627;
	public static final int material_ic_clear_black_24dp = 2131231628;
	public static final int material_ic_edit_black_24dp = 2131231629;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231630;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231631;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231632;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231633;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131231634;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131231635;
	/**
	 * The mtrl_ and navigation_ names cover 2131231638 to 2131231675 without gaps; the step of 3
	 * into this line skips two values.
	 */
	public static final int mtrl_bottomsheet_drag_handle = 2131231638;
	public static final int mtrl_checkbox_button = 2131231639;
	public static final int mtrl_checkbox_button_checked_unchecked = 2131231640;
	public static final int mtrl_checkbox_button_icon = 2131231641;
	public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231642;
	public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231643;
	public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231644;
	public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231645;
	public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231646;
	public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231647;
	public static final int mtrl_checkbox_button_unchecked_checked = 2131231648;
	public static final int mtrl_dialog_background = 2131231649;
	public static final int mtrl_dropdown_arrow = 2131231650;
	public static final int mtrl_ic_arrow_drop_down = 2131231651;
	public static final int mtrl_ic_arrow_drop_up = 2131231652;
	public static final int mtrl_ic_cancel = 2131231653;
	public static final int mtrl_ic_check_mark = 2131231654;
	public static final int mtrl_ic_checkbox_checked = 2131231655;
	public static final int mtrl_ic_checkbox_unchecked = 2131231656;
	public static final int mtrl_ic_error = 2131231657;
	public static final int mtrl_ic_indeterminate = 2131231658;
	public static final int mtrl_navigation_bar_item_background = 2131231659;
	public static final int mtrl_popupmenu_background = 2131231660;
	public static final int mtrl_popupmenu_background_overlay = 2131231661;
	public static final int mtrl_switch_thumb = 2131231662;
	public static final int mtrl_switch_thumb_checked = 2131231663;
	public static final int mtrl_switch_thumb_checked_pressed = 2131231664;
	public static final int mtrl_switch_thumb_checked_unchecked = 2131231665;
	public static final int mtrl_switch_thumb_pressed = 2131231666;
	public static final int mtrl_switch_thumb_pressed_checked = 2131231667;
	public static final int mtrl_switch_thumb_pressed_unchecked = 2131231668;
	public static final int mtrl_switch_thumb_unchecked = 2131231669;
	public static final int mtrl_switch_thumb_unchecked_checked = 2131231670;
	public static final int mtrl_switch_thumb_unchecked_pressed = 2131231671;
	public static final int mtrl_switch_track = 2131231672;
	public static final int mtrl_switch_track_decoration = 2131231673;
	public static final int mtrl_tabs_default_indicator = 2131231674;
	public static final int navigation_empty_icon = 2131231675;
	/**
	 * The notification_ and notify_ names run 2131231678 to 2131231690 without gaps.
	 */
	public static final int notification_action_background = 2131231678;
	public static final int notification_bg = 2131231679;
	public static final int notification_bg_low = 2131231680;
	public static final int notification_bg_low_normal = 2131231681;
	public static final int notification_bg_low_pressed = 2131231682;
	public static final int notification_bg_normal = 2131231683;
	public static final int notification_bg_normal_pressed = 2131231684;
	public static final int notification_icon_background = 2131231685;
	public static final int notification_oversize_large_icon_bg = 2131231686;
	public static final int notification_template_icon_bg = 2131231687;
	public static final int notification_template_icon_low_bg = 2131231688;
	public static final int notification_tile_bg = 2131231689;
	public static final int notify_panel_notification_icon_bg = 2131231690;
	/**
	 * Being compile-time constants, these and all the initialized fields above can serve as switch
	 * case labels; the four declared below cannot.
	 */
	public static final int test_level_drawable = 2131231714;
	public static final int tooltip_frame_dark = 2131231715;
	public static final int tooltip_frame_light = 2131231716;
	/**
	 * Blank finals assigned in the static block, so they are not constant expressions: each read
	 * goes through this class at run time and triggers its initialization if that has not yet
	 * happened.
	 */
	public static final int spring_dot_background;
	public static final int spring_dot_stroke_background;
	public static final int worm_dot_background;
	public static final int worm_dot_stroke_background;

	static {
		// These values fit the same alphabetical order as the constants: the spring pair
		// 2131231712 and 2131231713 sits just below test_level_drawable at 2131231714, and the
		// worm pair 2131231718 and 2131231719 just above tooltip_frame_light at 2131231716.
		spring_dot_background = 2131231712;
		spring_dot_stroke_background = 2131231713;
		worm_dot_background = 2131231718;
		worm_dot_stroke_background = 2131231719;
	}
}
