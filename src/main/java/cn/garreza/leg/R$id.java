/*
 * Integer IDs of views declared in the layouts, the kind findViewById takes to locate a view. Each
 * value must equal the ID the packaged layouts assign to that name; a mismatch makes findViewById
 * return null or a different view.
 */
package cn.garreza.leg;

public final class R$id {
    public static final int ButtonClose = 2131361797;
    public static final int ButtonReplay = 2131361798;
    public static final int ImageViewResult = 2131361792;
    public static final int PuzzleContainer = 2131361812;
    public static final int TextViewTotalMoves = 2131361793;
    public static final int TextViewTotalMovesCount = 2131361794;
    public static final int TextViewTotalTime = 2131361795;
    public static final int TextViewTotalTimeCount = 2131361796;
    public static final int app = 2131361813;
    public static final int appIcon = 2131361814;
    public static final int content_text = 2131361811;
    public static final int description = 2131361818;
    public static final int iLayout = 2131361806;
    public static final int myLayout = 2131361802;
    public static final int myLayoutIMG = 2131361799;
    public static final int myProgressBar = 2131361801;
    public static final int myTextView = 2131361804;
    public static final int next = 2131361805;
    public static final int notification = 2131361816;
    public static final int notify_image = 2131361809;
    public static final int notify_layout = 2131361807;
    public static final int notify_text = 2131361810;
    public static final int previous = 2131361803;
    public static final int progress_bar = 2131361819;
    public static final int progress_text = 2131361815;
    public static final int relative = 2131361808;
    public static final int title = 2131361817;
    public static final int zoomview = 2131361800;
}
