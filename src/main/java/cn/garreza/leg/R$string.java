/*
 * Integer IDs of packaged text, the kind Resources.getString, TextView.setText and Main.showToast
 * take. A value that does not match its packaged ID shows different text or throws
 * Resources.NotFoundException.
 */
package cn.garreza.leg;

/**
 * Resource IDs for strings. The values must match the packaged resources.
 */
public final class R$string {
    public static final int Color = 2131230751;
    public static final int General = 2131230744;
    public static final int Sound = 2131230761;
    /**
     * Used by MainHandler as the activity title.
     */
    public static final int app_name = 2131230720;
    public static final int background = 2131230752;
    public static final int background_color = 2131230753;
    public static final int background_desc = 2131230754;
    public static final int bubble = 2131230770;
    public static final int choosesound = 2131230764;
    public static final int choosesound_desc = 2131230765;
    public static final int circlestyle = 2131230749;
    public static final int circlestyle_desc = 2131230750;
    public static final int close = 2131230780;
    public static final int collision = 2131230758;
    public static final int collision_color = 2131230759;
    public static final int collision_desc = 2131230760;
    public static final int device_does_not_support_live_wallpapers = 2131230743;
    public static final int error = 2131230783;
    public static final int foreground = 2131230755;
    public static final int foreground_color = 2131230756;
    public static final int foreground_desc = 2131230757;
    public static final int level_completed = 2131230781;
    public static final int makeyourown = 2131230766;
    public static final int makeyourown_desc = 2131230767;
    public static final int market = 2131230776;
    public static final int market_desc = 2131230777;
    public static final int misc = 2131230775;
    public static final int outline = 2131230773;
    public static final int playsound = 2131230762;
    public static final int playsound_desc = 2131230763;
    public static final int replay = 2131230778;
    public static final int sakura = 2131230771;
    public static final int showcircles = 2131230745;
    public static final int showcircles_desc = 2131230746;
    public static final int showtrails = 2131230747;
    public static final int showtrails_desc = 2131230748;
    public static final int shuffle = 2131230784;
    public static final int solid = 2131230774;
    public static final int sound1 = 2131230768;
    public static final int sound2 = 2131230769;
    public static final int star = 2131230772;
    /**
     * Shown by ClearCacheListener after its activity call returns.
     */
    public static final int str_cacheok = 2131230734;
    public static final int str_cancel = 2131230732;
    public static final int str_clear = 2131230736;
    public static final int str_clearornot = 2131230735;
    public static final int str_context1 = 2131230721;
    public static final int str_context2 = 2131230722;
    public static final int str_context3 = 2131230723;
    public static final int str_context4 = 2131230724;
    public static final int str_context5 = 2131230725;
    public static final int str_context6 = 2131230726;
    /**
     * Shown by MainHandler for message 272.
     */
    public static final int str_cs_hint = 2131230733;
    public static final int str_exit = 2131230730;
    public static final int str_exitornot = 2131230731;
    public static final int str_high_quality = 2131230740;
    public static final int str_low_quality = 2131230741;
    /**
     * MainHandler shows this in red in the title view when currentIndex % 6 is 4.
     */
    public static final int str_more_album = 2131230727;
    public static final int str_noad = 2131230738;
    /**
     * Shown by DownloadOfferListener.
     */
    public static final int str_noadhint = 2131230739;
    public static final int str_ok = 2131230729;
    public static final int str_score = 2131230742;
    public static final int str_success_wallpaper = 2131230728;
    /**
     * MainHandler shows this in red when currentIndex % 6 is 2 and isChina is set, also setting
     * spareCounter to 1.
     */
    public static final int str_waps = 2131230737;
    public static final int total_moves = 2131230779;
    public static final int total_time = 2131230782;
}
