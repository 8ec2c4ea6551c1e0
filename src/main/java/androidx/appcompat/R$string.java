/*
 * Maps string names to int constants, grouped under a final class so code can refer to a string by
 * an id such as abc_search_hint instead of a literal; the class holds no mutable state and has no
 * behavior, so nothing depends on call order.
 */
package androidx.appcompat;

public final class R$string {
    /**
     * Each value is a compile-time constant, so Java inlines it into every class that reads it;
     * changing a number here without recompiling those readers leaves them holding the old value.
     */
    public static final int abc_action_bar_home_description = 2131886293;
    public static final int abc_action_bar_up_description = 2131886294;
    public static final int abc_action_menu_overflow_description = 2131886295;
    public static final int abc_action_mode_done = 2131886296;
    public static final int abc_activity_chooser_view_see_all = 2131886297;
    public static final int abc_activitychooserview_choose_application = 2131886298;
    public static final int abc_capital_off = 2131886299;
    public static final int abc_capital_on = 2131886300;
    public static final int abc_menu_alt_shortcut_label = 2131886301;
    public static final int abc_menu_ctrl_shortcut_label = 2131886302;
    public static final int abc_menu_delete_shortcut_label = 2131886303;
    public static final int abc_menu_enter_shortcut_label = 2131886304;
    public static final int abc_menu_function_shortcut_label = 2131886305;
    public static final int abc_menu_meta_shortcut_label = 2131886306;
    public static final int abc_menu_shift_shortcut_label = 2131886307;
    public static final int abc_menu_space_shortcut_label = 2131886308;
    public static final int abc_menu_sym_shortcut_label = 2131886309;
    public static final int abc_prepend_shortcut_label = 2131886310;
    public static final int abc_search_hint = 2131886311;
    public static final int abc_searchview_description_clear = 2131886312;
    public static final int abc_searchview_description_query = 2131886313;
    public static final int abc_searchview_description_search = 2131886314;
    public static final int abc_searchview_description_submit = 2131886315;
    public static final int abc_searchview_description_voice = 2131886316;
    public static final int abc_shareactionprovider_share_with = 2131886317;
    public static final int abc_shareactionprovider_share_with_application = 2131886318;
    public static final int abc_toolbar_collapse_description = 2131886319;
    /**
     * All values in this class are distinct, so they can serve together as case labels in one
     * switch without a duplicate-label error.
     */
    public static final int search_menu_title = 2131886881;

    /**
     * The private constructor blocks instantiation, since the final class offers only static
     * fields and no instance is ever needed.
     */
    private R$string() {
    }
}
