package zendesk.ui.compose.android;

public final class R {
  private R() {}

  public static final class color {
    public static int action_color = 0x7F05001B;
    public static int block_input_color = 0x7F05002C;
    public static int colorOnActionBackground = 0x7F05004F;
    public static int colorOnBackground = 0x7F050050;
    public static int default_color = 0x7F050079;
    public static int zma_color_action = 0x7F0503DC;
    public static int zma_color_background = 0x7F0503DF;
    public static int zma_color_notify = 0x7F0503EF;
    public static int zma_color_on_action = 0x7F0503F2;
    public static int zma_color_on_background = 0x7F0503F4;
    public static int zma_color_on_primary = 0x7F0503F9;
    public static int zma_color_primary = 0x7F0503FA;
    public static int zuia_color_black = 0x7F050400;
    public static int zuia_color_black_65p = 0x7F050405;
    public static int zuia_color_gray = 0x7F05040A;
    public static int zuia_color_on_danger_light = 0x7F050410;
    public static int zuia_color_outbound_sending = 0x7F050411;
    public static int zuia_color_outbound_sent = 0x7F050412;
    public static int zuia_color_red = 0x7F050413;
    public static int zuia_color_red_65p = 0x7F050414;
    public static int zuia_color_transparent = 0x7F050417;
    public static int zuia_color_white_medium = 0x7F05041A;

    private color() {}
  }

  public static final class dimen {
    public static int zma_conversations_list_divider_height = 0x7F06036C;
    public static int zma_conversations_list_divider_padding = 0x7F06036D;
    public static int zuic_ai_disclaimer_border_alpha = 0x7F0603D0;
    public static int zuic_ai_disclaimer_border_vertical_height = 0x7F0603D1;
    public static int zuic_ai_disclaimer_label_alpha = 0x7F0603D2;
    public static int zuic_ai_disclaimer_message_horizontal_padding = 0x7F0603D3;
    public static int zuic_ai_disclaimer_message_vertical_padding = 0x7F0603D4;
    public static int zuic_avatar_medium = 0x7F0603D5;
    public static int zuic_avatar_rounded_corner_size = 0x7F0603D6;
    public static int zuic_avatar_small = 0x7F0603D7;
    public static int zuic_bubble_radius = 0x7F0603D8;
    public static int zuic_bubble_radius_small = 0x7F0603D9;
    public static int zuic_bubble_view_minimum_width = 0x7F0603DA;
    public static int zuic_conversation_list_cell_avatar_image_size = 0x7F0603DB;
    public static int zuic_conversation_list_cell_between_participant_message_padding = 0x7F0603DC;
    public static int zuic_conversation_list_cell_height = 0x7F0603DD;
    public static int zuic_conversation_list_cell_horizontal_padding = 0x7F0603DE;
    public static int zuic_conversation_list_cell_timestamp_alpha = 0x7F0603DF;
    public static int zuic_conversation_list_cell_unread_messages_corner_radius = 0x7F0603E0;
    public static int zuic_conversation_list_cell_unread_messages_horizontal_padding = 0x7F0603E1;
    public static int zuic_conversation_list_cell_vertical_padding = 0x7F0603E2;
    public static int zuic_horizontal_spacing_xxsmall = 0x7F0603E3;
    public static int zuic_load_more_height = 0x7F0603E4;
    public static int zuic_load_more_icon_size = 0x7F0603E5;
    public static int zuic_load_more_indicator_size = 0x7F0603E6;
    public static int zuic_message_composer_attach_button_size = 0x7F0603E7;
    public static int zuic_message_composer_border_width = 0x7F0603E8;
    public static int zuic_message_composer_icon_size = 0x7F0603E9;
    public static int zuic_message_composer_layout_height = 0x7F0603EA;
    public static int zuic_message_composer_layout_padding_horizontal = 0x7F0603EB;
    public static int zuic_message_composer_layout_padding_start_with_attachment = 0x7F0603EC;
    public static int zuic_message_composer_layout_padding_vertical = 0x7F0603ED;
    public static int zuic_message_composer_letter_spacing = 0x7F0603EE;
    public static int zuic_message_composer_radius = 0x7F0603EF;
    public static int zuic_message_composer_send_button_size = 0x7F0603F0;
    public static int zuic_message_composer_text_field_size = 0x7F0603F1;
    public static int zuic_message_composer_text_padding_end = 0x7F0603F2;
    public static int zuic_message_composer_text_padding_start = 0x7F0603F3;
    public static int zuic_message_composer_text_padding_vertical = 0x7F0603F4;
    public static int zuic_message_composer_view_size = 0x7F0603F5;
    public static int zuic_message_composer_view_size_padding_vertical = 0x7F0603F6;
    public static int zuic_message_receipt_icon_start_padding = 0x7F0603F7;
    public static int zuic_message_toolbar_height = 0x7F0603F8;
    public static int zuic_quick_reply_options_border_focused = 0x7F0603F9;
    public static int zuic_quick_reply_options_border_unfocused = 0x7F0603FA;
    public static int zuic_quick_reply_options_minimum_height = 0x7F0603FB;
    public static int zuic_quick_reply_options_minimum_width = 0x7F0603FC;
    public static int zuic_quick_reply_options_radius = 0x7F0603FD;
    public static int zuic_spacing_extra_large = 0x7F0603FE;
    public static int zuic_spacing_large = 0x7F0603FF;
    public static int zuic_spacing_medium = 0x7F060400;
    public static int zuic_spacing_small = 0x7F060401;
    public static int zuic_spacing_x_small = 0x7F060402;
    public static int zuic_spacing_xxsmall = 0x7F060403;
    public static int zuic_tapped_quick_reply_alpha = 0x7F060404;

    private dimen() {}
  }

  public static final class drawable {
    public static int zuia_message_status_inbound = 0x7F07027B;
    public static int zuia_message_status_outbound_failed = 0x7F07027C;
    public static int zuia_message_status_outbound_sending = 0x7F07027D;
    public static int zuia_message_status_outbound_sent = 0x7F07027E;
    public static int zuic_ic_ai_sparkles = 0x7F070286;
    public static int zuic_ic_attach = 0x7F070287;
    public static int zuic_ic_send = 0x7F070288;
    public static int zuic_tap_to_refresh = 0x7F070289;
    public static int zuic_tap_to_refresh_icon = 0x7F07028A;
    public static int zuic_view_default_avatar = 0x7F07028B;

    private drawable() {}
  }

  public static final class integer {
    public static int zuia_navigation_toolbar_maximum_line = 0x7F09004F;
    public static int zuic_conversation_list_cell_date_max_lines = 0x7F090051;
    public static int zuic_conversation_list_cell_last_message_max_lines = 0x7F090052;
    public static int zuic_conversation_list_cell_participants_max_lines = 0x7F090053;
    public static int zuic_conversation_list_cell_unread_messages_max_count = 0x7F090054;
    public static int zuic_conversation_list_cell_unread_messages_min_count = 0x7F090055;
    public static int zuic_message_composer_max_line_count_landscape = 0x7F090056;
    public static int zuic_message_composer_max_line_count_portrait = 0x7F090057;
    public static int zuic_retry_error_text_maximum_line = 0x7F090058;

    private integer() {}
  }

  public static final class string {
    public static int zuia_accessibility_loading_label = 0x7F100203;
    public static int zuia_accessibility_message_dismiss = 0x7F100204;
    public static int zuia_back_button_accessibility_label = 0x7F100206;
    public static int zuia_connection_banner_label_connected = 0x7F100208;
    public static int zuia_connection_banner_label_disconnected = 0x7F100209;
    public static int zuia_connection_banner_label_reconnecting = 0x7F10020A;
    public static int zuia_connection_banner_label_state_reconnected = 0x7F10020B;
    public static int zuia_connection_refresh_button_accessibility_label = 0x7F10020C;
    public static int zuia_conversation_header_logo = 0x7F10020D;
    public static int zuia_conversation_list_item_content_accessibility_label = 0x7F10020E;
    public static int zuia_conversation_list_item_message_author_name_as_end_user_accessibility_label = 0x7F10020F;
    public static int zuia_conversation_list_item_one_unread_message_accessibility_label = 0x7F100210;
    public static int zuia_conversation_list_item_unread_indicator_maximum = 0x7F100211;
    public static int zuia_conversation_list_item_unread_messages_accessibility_label = 0x7F100212;
    public static int zuia_dialog_camera = 0x7F10021B;
    public static int zuia_dialog_gallery = 0x7F10021C;
    public static int zuia_dialog_take_a_photo = 0x7F10021D;
    public static int zuia_dialog_upload_a_file = 0x7F10021E;
    public static int zuia_form_dropdown_menu_accessibility_label = 0x7F100220;
    public static int zuia_form_field_counter_label = 0x7F100221;
    public static int zuia_form_field_invalid_email_error = 0x7F100222;
    public static int zuia_form_field_max_character_error = 0x7F100223;
    public static int zuia_form_field_min_character_error = 0x7F100224;
    public static int zuia_form_field_required_accessibility_label = 0x7F100225;
    public static int zuia_form_field_required_label = 0x7F100226;
    public static int zuia_form_next_button = 0x7F100227;
    public static int zuia_form_send_button = 0x7F100228;
    public static int zuia_form_submission_error = 0x7F100229;
    public static int zuia_generated_by_ai = 0x7F10022A;
    public static int zuia_guide_article_view_article_failed_to_load_label = 0x7F10022B;
    public static int zuia_guide_article_view_attachment_carousel_accessibility_action = 0x7F10022C;
    public static int zuia_guide_article_view_attachment_carousel_accessibility_label = 0x7F10022D;
    public static int zuia_guide_article_view_attachment_carousel_accessibility_value = 0x7F10022E;
    public static int zuia_guide_article_view_back_button_content_description = 0x7F10022F;
    public static int zuia_guide_article_view_close_button_content_description = 0x7F100230;
    public static int zuia_guide_article_view_share_button_content_description = 0x7F100231;
    public static int zuia_guide_article_view_tap_to_retry_label = 0x7F100232;
    public static int zuia_guide_feedback_banner_option_no = 0x7F100233;
    public static int zuia_guide_feedback_banner_option_yes = 0x7F100234;
    public static int zuia_guide_feedback_banner_question = 0x7F100235;
    public static int zuia_hint_type_message = 0x7F100236;
    public static int zuia_image_thumbnail_accessibility_action_label = 0x7F100237;
    public static int zuia_image_thumbnail_accessibility_label = 0x7F100238;
    public static int zuia_label_add_attachments = 0x7F100239;
    public static int zuia_label_send_message = 0x7F10023A;
    public static int zuia_load_more_messages_failed_to_load = 0x7F10023B;
    public static int zuia_new_content_change_accessibility_label = 0x7F10023C;
    public static int zuia_new_messages_banner_close_button_accessibility_label = 0x7F10023E;
    public static int zuia_new_messages_banner_new_messages_accessibility_label = 0x7F10023F;
    public static int zuia_no_matches_found_label = 0x7F100242;
    public static int zuia_option_not_supported = 0x7F100243;
    public static int zuia_postback_error_banner_accessibility_label = 0x7F100244;
    public static int zuia_quick_reply_button_accessibility_label = 0x7F100246;
    public static int zuia_send_button_accessibility_label = 0x7F100248;

    private string() {}
  }
}
