/*
 * IDs of layout resources, the kind setContentView and LayoutInflater.inflate take; each must
 * equal the packaged ID for its name.
 */
package cn.garreza.leg;

public final class R$layout {
    public static final int completed = 2130903040;
    public static final int completed_summary = 2130903041;
    public static final int main = 2130903042;
    public static final int push_layout = 2130903043;
    public static final int puzzle = 2130903044;
    public static final int umeng_download_notification = 2130903045;
}
