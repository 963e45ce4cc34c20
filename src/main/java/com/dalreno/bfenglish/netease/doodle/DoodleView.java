/*
 * Keeps every stroke on the board as a MyPath in one list, drawn in order over the background
 * colour and a fitted page image. Local touches build a stroke point by point, and each point goes
 * out as a START, MOVE or END transaction through TransactionCenter; onReceive replays the same
 * steps for other accounts, keyed by account in remoteDrawing. init must come first, since it sets
 * the session id every send uses and registers the view to receive; end unregisters it. Strokes
 * are told apart only by account, with null marking this device's own.
 */
package com.dalreno.bfenglish.netease.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The whiteboard of a classroom session: a page image (slide) with the strokes of everyone in the
 * session drawn over it. Strokes drawn here are sent as transactions through TransactionCenter
 * while drawing is enabled; transactions received for the session are replayed here, and a flip
 * to a document page goes to the FlipListener.
 */
public class DoodleView extends View {

    /**
     * Told when a received transaction shows another document page (page 0: document closed).
     */
    public interface FlipListener {
        void onFlipPage(Transaction transaction);
    }

    /**
     * PAINT: only local drawing; SHOW: only the strokes received; BOTH: both.
     */
    public enum Mode {
        PAINT, SHOW, BOTH
    }

    /**
     * One Paint is shared by every stroke; MyPath.draw sets its colour and width before each path,
     * so nothing set for one stroke carries over to the next.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds draw order and undo order: later strokes sit on top, and removeLastStrokeOf searches
     * from the end.
     */
    private final List<MyPath> paths = new ArrayList<>();
    /** Strokes still being drawn by other members, by account. */
    private final Map<String, MyPath> remoteDrawing = new HashMap<>();
    /**
     * The local stroke under the finger, also present in paths; null between gestures, and after a
     * clear or an undo of that stroke.
     */
    private MyPath localDrawing;

    private String sessionId;
    private String canvasPath;
    private Mode mode = Mode.BOTH;
    private int bgColor = 0xFFFFFFFF;
    private int paintColor = 0xFF000000;
    private int paintSize = 3;
    private int paintType = ActionTypeEnum.Path.getValue();
    /**
     * Starts false, so touches are ignored until setEnableView(true).
     */
    private boolean enabled;
    private boolean white;
    private Bitmap bitmap;
    private FlipListener flipListener;

    public DoodleView(Context context) {
        super(context);
        initPaint();
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Binds the board to its session (registering it with TransactionCenter) and sets its colours.
     * canvasPath is the folder for screenshots; null means the app's cache folder. The context is
     * the screen's, the same as the view's own.
     */
    public void init(String sessionId, String canvasPath, Mode mode, int bgColor, int paintColor,
                     Context context, FlipListener flipListener) {
        // The sessionId set here is used by every send and by end; calls that send before init
        // pass a null session id to TransactionCenter.
        this.sessionId = sessionId;
        this.canvasPath = canvasPath;
        this.mode = mode;
        this.bgColor = bgColor;
        this.paintColor = paintColor;
        this.flipListener = flipListener;
        // A second view registered for the same session replaces this one in TransactionCenter.
        TransactionCenter.getInstance().registerDoodleView(sessionId, this);
        invalidate();
    }

    public void setPaintSize(int size) {
        this.paintSize = size;
    }

    /**
     * The action type (ActionTypeEnum value, registered in SupportActionType) new strokes are made of.
     */
    public void setPaintType(int type) {
        this.paintType = type;
    }

    /**
     * The caller measures where the board sits on the screen. Touch points are read relative to
     * the view itself (MotionEvent.getX/getY), so nothing here depends on that offset.
     */
    public void setPaintOffset(float offsetX, float offsetY) {
    }

    /**
     * Whether this device may draw on the board.
     */
    public void setEnableView(boolean enable) {
        this.enabled = enable;
    }

    /**
     * True for the plain whiteboard page, false for the slide page; it decides which of the two
     * screenshot calls this board answers.
     */
    public void isWhite(boolean white) {
        this.white = white;
    }

    /**
     * Shows a page image under the strokes, fitted into the board.
     */
    public void setImageView(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    /**
     * The page image under the strokes; null shows the bare board.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * Wipes this device's own strokes, here and on the other members' boards.
     */
    public void clear() {
        // Local strokes are dropped first, then CLEAR_SELF makes each receiver drop the strokes it
        // holds under this device's account.
        removeStrokesOf(null);
        send(null, Collections.singletonList(Transaction.make(Transaction.CLEAR_SELF)));
    }

    /**
     * Wipes every stroke on this board (only here).
     */
    public void clearAll() {
        // Also drops any strokes in progress; nothing is sent, so other boards keep theirs.
        paths.clear();
        remoteDrawing.clear();
        localDrawing = null;
        invalidate();
    }

    /**
     * Undoes this device's last stroke, here and on the other members' boards.
     */
    public void paintBack() {
        // Receivers answer REVOKE by removing their newest stroke from this account, which matches
        // this device's newest stroke as long as both saw the same strokes.
        removeLastStrokeOf(null);
        send(null, Collections.singletonList(Transaction.make(Transaction.REVOKE)));
    }

    /**
     * The flip is only sent; this board does not call its own FlipListener.
     */
    public void sendFlipData(String docId, int page, int pageCount, int type) {
        send(null, Collections.singletonList(new Transaction().makeFlipTranscation(docId, page, pageCount, type)));
    }

    /**
     * Tells the others that a full copy of this device's strokes follows (sendSyncData).
     */
    public void sendSyncPrepare() {
        send(null, Collections.singletonList(Transaction.make(Transaction.SYNC_PREPARE)));
    }

    /**
     * Sends this device's strokes, one SYNC transaction each, to toAccount (null: to everyone).
     * Nothing is sent when there are none.
     */
    public void sendSyncData(String toAccount) {
        List<Transaction> list = new ArrayList<>();
        for (MyPath path : paths) {
            // Only finished local strokes go out: received strokes carry an account, and the one
            // still being drawn is skipped.
            if (path.getAccount() == null && path != localDrawing) {
                list.add(Transaction.makeSync(path));
            }
        }
        if (!list.isEmpty()) {
            send(toAccount, list);
        }
    }

    /**
     * Draws the board (background, page image, strokes) into a JPEG file when this is the slide
     * page; returns its path, or null.
     */
    public String saveScreenshot() {
        // Each board answers only one of the two screenshot calls, chosen by isWhite; the other
        // call returns null without drawing.
        return white ? null : saveBoard();
    }

    /**
     * The same for the plain whiteboard page.
     */
    public String saveWhiteScreenshot() {
        return white ? saveBoard() : null;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * The board stops receiving its session's transactions.
     */
    public void end() {
        TransactionCenter.getInstance().unregisterDoodleView(sessionId, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The colour fills the whole view first, so the areas the fitted image leaves uncovered
        // show the background.
        canvas.drawColor(bgColor);
        if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // Fits the image inside the view, keeping its aspect ratio, and centres it; e.g. a
            // 1000x600 view and an 800x800 image give scale min(1.25, 0.75) = 0.75, a 600x600
            // image at left 200, top 0.
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            float left = (width - w) / 2;
            float top = (height - h) / 2;
            canvas.drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), null);
        }
        for (MyPath path : paths) {
            path.draw(canvas, paint, width, height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unhandled; the size check keeps the divisions below
        // from dividing by zero.
        if (!enabled || mode == Mode.SHOW || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Points are stored as fractions, e.g. a touch at x=250 on a 1000-pixel-wide view becomes
        // 0.25, so boards of other sizes place it the same.
        float x = event.getX() / getWidth();
        float y = event.getY() / getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // When no class is registered for paintType, false on ACTION_DOWN means Android
                // sends no more events of this gesture, so MOVE and UP never arrive here.
                localDrawing = SupportActionType.getInstance().newAction(paintType);
                if (localDrawing == null) {
                    return false;
                }
                localDrawing.start(null, paintColor, paintSize, x, y);
                // Added to paths at once, so the stroke shows while it is still being drawn.
                paths.add(localDrawing);
                sendPoint(Transaction.START, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (localDrawing == null) {
                    return false;
                }
                localDrawing.lineTo(x, y);
                sendPoint(Transaction.MOVE, x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (localDrawing == null) {
                    return false;
                }
                localDrawing.lineTo(x, y);
                // Cleared before the END is sent; later MOVEs without a new DOWN are refused.
                localDrawing = null;
                sendPoint(Transaction.END, x, y);
                break;
            default:
                // Other actions, such as extra pointers, are accepted but change nothing and skip
                // the redraw.
                return true;
        }
        invalidate();
        return true;
    }

    /**
     * Replays what account sent on this board's session (TransactionCenter calls it on the main
     * thread).
     */
    void onReceive(String account, List<Transaction> transactions) {
        // In PAINT mode every received step is ignored, including SYNC_REQUEST and FLIP.
        if (mode == Mode.PAINT) {
            return;
        }
        for (Transaction t : transactions) {
            float[] p = t.getPoints();
            MyPath path;
            switch (t.getStep()) {
                case Transaction.START:
                    // The class comes from this board's own paintType, not from anything in the
                    // transaction.
                    path = SupportActionType.getInstance().newAction(paintType);
                    if (path != null) {
                        path.start(account, t.getColor(), t.getSize(), p[0], p[1]);
                        paths.add(path);
                        // One open stroke per account: a second START from the same account
                        // replaces the map entry, while the first stays in paths unfinished.
                        remoteDrawing.put(account, path);
                    }
                    break;
                case Transaction.MOVE:
                case Transaction.END:
                    // END removes the open stroke, so later MOVEs from that account find nothing
                    // and are dropped until the next START.
                    path = t.getStep() == Transaction.END ? remoteDrawing.remove(account) : remoteDrawing.get(account);
                    if (path != null) {
                        path.lineTo(p[0], p[1]);
                    }
                    break;
                case Transaction.REVOKE:
                    removeLastStrokeOf(account);
                    break;
                case Transaction.CLEAR_SELF:
                // SYNC_PREPARE drops the sender's strokes, so the SYNC strokes that follow replace
                // them instead of doubling them.
                case Transaction.SYNC_PREPARE:
                    removeStrokesOf(account);
                    break;
                case Transaction.CLEAR_ALL:
                    clearAll();
                    break;
                case Transaction.SYNC_REQUEST:
                    // The reply goes only to the asking account.
                    sendSyncData(account);
                    break;
                case Transaction.SYNC:
                    path = SupportActionType.getInstance().newAction(paintType);
                    if (path != null) {
                        path.start(account, t.getColor(), t.getSize(), p[0], p[1]);
                        // p holds x, y pairs: the first pair starts the stroke and each further
                        // pair extends it, e.g. [0.1, 0.2, 0.3, 0.4] gives one segment.
                        for (int i = 2; i < p.length; i += 2) {
                            path.lineTo(p[i], p[i + 1]);
                        }
                        paths.add(path);
                    }
                    break;
                case Transaction.FLIP:
                    if (flipListener != null) {
                        flipListener.onFlipPage(t);
                    }
                    break;
                default:
                    break;
            }
        }
        invalidate();
    }

    /**
     * Each point goes out at once as its own message, carrying the current colour and size, which
     * pack writes only for START.
     */
    private void sendPoint(int step, float x, float y) {
        send(null, Collections.singletonList(Transaction.makePoint(step, x, y, paintColor, paintSize)));
    }

    private void send(String toAccount, List<Transaction> transactions) {
        TransactionCenter.getInstance().sendToRemote(sessionId, toAccount, transactions);
    }

    /** account null: this device's own strokes. */
    private void removeStrokesOf(String account) {
        Iterator<MyPath> it = paths.iterator();
        while (it.hasNext()) {
            // TextUtils.equals treats two nulls as equal, so account null matches exactly this
            // device's strokes.
            if (TextUtils.equals(it.next().getAccount(), account)) {
                it.remove();
            }
        }
        // Also forgets that account's open stroke, so its further MOVE or END steps are dropped.
        if (account == null) {
            localDrawing = null;
        } else {
            remoteDrawing.remove(account);
        }
        invalidate();
    }

    private void removeLastStrokeOf(String account) {
        // Searches from the end, so only the newest stroke of that account goes; with none, only a
        // redraw happens.
        for (int i = paths.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(paths.get(i).getAccount(), account)) {
                MyPath removed = paths.remove(i);
                if (removed == localDrawing) {
                    localDrawing = null;
                }
                // If the removed stroke was still open for a remote account, its map entry goes
                // too, so later points from it are dropped.
                remoteDrawing.values().remove(removed);
                break;
            }
        }
        invalidate();
    }

    private String saveBoard() {
        // A view not yet laid out has no size to draw at, so no file is made.
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap shot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the view as it shows on screen (background, page image and strokes) into an
        // offscreen bitmap of the same size.
        draw(new Canvas(shot));
        File dir;
        if (canvasPath != null) {
            dir = new File(canvasPath);
        } else {
            Context c = getContext();
            // Without canvasPath, the external cache folder is used when available, else the
            // internal cache.
            dir = c.getExternalCacheDir() != null ? c.getExternalCacheDir() : c.getCacheDir();
        }
        dir.mkdirs();
        // The name is the current time in milliseconds, so each shot gets a new file in the
        // folder.
        File file = new File(dir, "doodle_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on success and on failure alike, freeing the shot's pixels once they are
            // written.
            shot.recycle();
        }
        return file.getAbsolutePath();
    }
}
