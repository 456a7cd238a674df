package com.solmetia;

/**
 * @Description: 资源id管理
 */
public final class R {
	public static final class anim {
		public static final int left_in = 0x7f040004;
		public static final int left_out = 0x7f040005;
		public static final int right_in = 0x7f040006;
		public static final int right_out = 0x7f040007;
	}
	public static final class attr {
		/**  image border line width
         */
        public static final int border_width = 0x7f010021;
        /**  image border line color
         */
        public static final int border_color = 0x7f010022;
	}	

	public static final class color {
		public static final int red = 0x7f090014;
		public static final int black = 0x7f090012;
		public static final int gray = 0x7f090010;
		public static final int purple = 0x7f09000f;
		public static final int white = 0x7f090011;
		public static final int yellow = 0x7f090013;
		public static final int viewfinder_mask = 0x7f090019;
		public static final int result_view = 0x7f090016;
		public static final int possible_result_points = 0x7f090015;
		public static final int viewfinder_laser = 0x7f090018;
		public static final int viewfinder_frame = 0x7f090017;
	}
	public static final class dimen {
		public static final int activity_vertical_margin = 0x7f070006;
		public static final int activity_horizontal_margin = 0x7f070005;
	}
	public static final class drawable {
		public static final int ic_hotword = 0x7f020062;
		public static final int ic_launcher = 0x7f020065;
		public static final int f_static_000 = 0x7f020013;
		public static final int f_static_001 = 0x7f020014;
		public static final int f_static_002 = 0x7f020015;
		public static final int f_static_003 = 0x7f020016;
		public static final int f_static_004 = 0x7f020017;
		public static final int f_static_005 = 0x7f020018;
		public static final int f_static_006 = 0x7f020019;
		public static final int f_static_009 = 0x7f02001a;
		public static final int f_static_010 = 0x7f02001b;
		public static final int f_static_011 = 0x7f02001c;
		public static final int f_static_012 = 0x7f02001d;
		public static final int f_static_013 = 0x7f02001e;
		public static final int f_static_014 = 0x7f02001f;
		public static final int f_static_015 = 0x7f020020;
		public static final int f_static_017 = 0x7f020021;
		public static final int f_static_018 = 0x7f020022;
		public static final int f_static_019 = 0x7f020023;
		public static final int f_static_020 = 0x7f020024;
		public static final int home_bright_point = 0x7f020029;
		public static final int home_dark_point = 0x7f02002a;
		public static final int ic_loading_04 = 0x7f020075;
		public static final int mic = 0x7f0200c3;
		public static final int mic_run = 0x7f0200c4;
		public static final int mic_run1 = 0x7f0200c5;
		public static final int mic_run2 = 0x7f0200c6;
		public static final int mic_run3 = 0x7f0200c7;
		public static final int mic_run4 = 0x7f0200c8;
		public static final int qian_point = 0x7f0200d0;
		public static final int search_text9 = 0x7f0200d4;
		public static final int shen_point = 0x7f0200e0;
	}
	public static final class id {
		public static final int action_settings = 0x7f060179;
		public static final int return_scan_result = 0x7f06001e;
		public static final int quit = 0x7f06001c;
		public static final int launch_product_query = 0x7f06001b;
		public static final int encode_failed = 0x7f060019;
		public static final int encode_succeeded = 0x7f06001a;
		public static final int itemlayout_item = 0x7f060014;
		public static final int iv_subtract_contact = 0x7f060013;
		public static final int iv_add_contact = 0x7f060012;
		public static final int restart_preview = 0x7f06001d;
		public static final int auto_focus = 0x7f060015;
		public static final int decode = 0x7f060016;
		public static final int decode_failed = 0x7f060017;
		public static final int decode_succeeded = 0x7f060018;
		public static final int preview_view = 0x7f0600d3;
		public static final int search_book_contents_failed = 0x7f06001f;
		public static final int search_book_contents_succeeded = 0x7f060020;
		public static final int btn_cancel_scan = 0x7f0600d5;
		public static final int viewfinder_view = 0x7f0600d4;
		public static final int gridImage = 0x7f0600d6;
		public static final int micRunIv = 0x7f0600df;
		public static final int rl_focusPic = 0x7f060127;
		public static final int vp_focusPic = 0x7f060128;
		public static final int ll_point = 0x7f060129;
		public static final int pointImageView = 0x7f06012c;
		public static final int hotWordView1 = 0x7f060117;
		public static final int faceFlipper = 0x7f060173;
		public static final int pagePoint = 0x7f060174;
		public static final int myGridView = 0x7f060175;
		public static final int ll_face = 0x7f060176;
		public static final int captureLayout1 = 0x7f06003c;
		public static final int iv_image = 0x7f0600b6;
	}
	public static final class layout {
		public static final int activity_c = 0x7f030005;
		public static final int activity_main = 0x7f030012;
		public static final int camera = 0x7f03002d;
		public static final int dialog_void = 0x7f030030;
		public static final int template_focuspic_item = 0x7f030054;
		public static final int layout_focuspic = 0x7f030041;
		public static final int point_image_layout = 0x7f030046;
		public static final int widget_face_layout = 0x7f03006b;
		public static final int widget_face_history_layout = 0x7f03006a;
		public static final int widget_face_selector = 0x7f03006c;
		public static final int chat_grid_item = 0x7f03002e;
	}
	public static final class menu {
		public static final int main = 0x7f0b0000;
	}
	public static final class raw {
		public static final int beep = 0x7f050000;
	}
	public static final class string {
		public static final int app_name = 0x7f080013;
		public static final int action_settings = 0x7f080014;
		public static final int hello_world = 0x7f080015;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f0a0000;
		public static final int AppTheme = 0x7f0a0001;
	}
	
	 public static final class styleable {
		  /**
	       * Attributes that can be used with a CircleImageView.
	       * <p>Includes the following attributes:</p>
	       * <table>
	       * <colgroup align="left" />
	       * <colgroup align="left" />
	       * <tr><th>Attribute</th><th>Description</th></tr>
	       * <tr><td><code>{@link #CircleImageView_border_color com.solmetia:border_color}</code></td><td> image border line color
	       * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
	       * "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
	       * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
	       * "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".</td></tr>
	       * <tr><td><code>{@link #CircleImageView_border_width com.solmetia:border_width}</code></td><td> image border line width
	       * <p>May be a dimension value, which is a floating point number appended with a
		   * unit such as <code>"<em>14.5</em>sp"</code>.</td></tr>
	       * </table>
	       * @see #CircleImageView_border_color
	       * @see #CircleImageView_border_width
	       */
	    public static final int[] CircleImageView = {
	            0x7f010021, 0x7f010022
	    };
	    /**
	     * <p>This symbol is the offset where the {@link com.solmetia.R.attr#border_color}
	     * attribute's value can be found in the {@link #CircleImageView} array.
	     * 
	     *
	     * 
	     * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
	     * "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
	     * 
	     * @attr description
	     * @see #CircleImageView
	     */
	    public static final int CircleImageView_border_color = 1;
	    /**
	     * <p>This symbol is the offset where the {@link com.solmetia.R.attr#border_width}
	     * attribute's value can be found in the {@link #CircleImageView} array.
	     * 
	     *
	     * 
	     * <p>May be a dimension value, which is a floating point number appended with a
	     * unit such as <code>"<em>14.5</em>sp"</code>.
	     * Available units are px (pixels), dp (density-independent pixels),
	     * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
	     * 
	     * @attr description
	     * @see #CircleImageView
	     */
	    public static final int CircleImageView_border_width = 0;
	 };
}
