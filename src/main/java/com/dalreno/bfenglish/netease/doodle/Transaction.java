/*
 * Each instance is one step with only the fields its step uses. DoodleView builds them through the
 * factory methods, pack joins a list into one text message, and unpack turns received text back
 * into a list. pack, unpack and DoodleView.onReceive must agree on the step numbers below.
 */
package com.dalreno.bfenglish.netease.doodle;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One whiteboard operation as it travels over the RTS data channel. Its text is
 * {@code <step>:<payload>;} and a message holds one or more of them:
 * <pre>
 *  1:x,y,color,size;            a stroke starts (x, y as fractions of the board's width and height,
 *                               color as a signed ARGB int, size the line width in pixels)
 *  2:x,y;                       the stroke goes on to this point
 *  3:x,y;                       the stroke ends at this point
 *  4:;                          undo the sender's last stroke
 *  5:;                          wipe the sender's strokes
 *  6:;                          wipe every stroke on the board
 *  7:;                          ask for the receiver's strokes (answered with 9s)
 *  8:;                          the sender's full copy follows: drop its strokes first
 *  9:color,size,x1,y1,x2,y2...; one whole stroke of the sender's board
 * 10:docId,page,pageCount,type,imgUrl;  show this document page (page 0 = document closed)
 * </pre>
 * Step 15 is taken by the classroom's own commands ("15:cmd"), which never reach this class.
 */
public class Transaction {

    /**
     * These values appear in the text itself, so both ends must use the same numbers.
     */
    static final int START = 1;
    static final int MOVE = 2;
    static final int END = 3;
    static final int REVOKE = 4;
    static final int CLEAR_SELF = 5;
    static final int CLEAR_ALL = 6;
    static final int SYNC_REQUEST = 7;
    static final int SYNC_PREPARE = 8;
    static final int SYNC = 9;
    static final int FLIP = 10;

    private int step;
    /** x, y pairs: one for START/MOVE/END, the whole stroke for SYNC. */
    private float[] points = new float[0];
    private int color;
    private int size;
    private String docId;
    private int currentPageNum;
    private int pageCount;
    private int type;
    private String imgUrl;

    /**
     * The public make methods set the step on this object and return it, so they chain after new
     * Transaction().
     */
    public Transaction makeClearSelfTransaction() {
        step = CLEAR_SELF;
        return this;
    }

    public Transaction makeFlipTranscation(String docId, int page, int pageCount, int type) {
        step = FLIP;
        this.docId = docId;
        this.currentPageNum = page;
        this.pageCount = pageCount;
        this.type = type;
        return this;
    }

    public Transaction makeSyncRequestTransaction() {
        step = SYNC_REQUEST;
        return this;
    }

    static Transaction make(int step) {
        Transaction t = new Transaction();
        t.step = step;
        return t;
    }

    /**
     * Colour and size are stored for every point, but pack only writes them for START.
     */
    static Transaction makePoint(int step, float x, float y, int color, int size) {
        Transaction t = make(step);
        t.points = new float[]{x, y};
        t.color = color;
        t.size = size;
        return t;
    }

    /**
     * Copies the stroke's points into a new array, so points added to the stroke later do not
     * change this transaction.
     */
    static Transaction makeSync(MyPath path) {
        Transaction t = make(SYNC);
        List<Float> p = path.getPoints();
        t.points = new float[p.size()];
        for (int i = 0; i < p.size(); i++) {
            t.points[i] = p.get(i);
        }
        t.color = path.getColor();
        t.size = path.getSize();
        return t;
    }

    public int getStep() {
        return step;
    }

    public String getDocId() {
        return docId;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    float[] getPoints() {
        return points;
    }

    int getColor() {
        return color;
    }

    int getSize() {
        return size;
    }

    /**
     * The text of these transactions, in order.
     */
    static String pack(List<Transaction> transactions) {
        StringBuilder sb = new StringBuilder();
        for (Transaction t : transactions) {
            // Every transaction is written as its step, a colon, its fields and a semicolon; steps
            // without fields give e.g. "4:;".
            sb.append(t.step).append(':');
            switch (t.step) {
                case START:
                    // For example, a black 3-pixel stroke starting at (0.25, 0.5) gives
                    // "1:0.25,0.5,-16777216,3;", with the colour written as a signed int.
                    sb.append(num(t.points[0])).append(',').append(num(t.points[1]))
                            .append(',').append(t.color).append(',').append(t.size);
                    break;
                case MOVE:
                case END:
                    sb.append(num(t.points[0])).append(',').append(num(t.points[1]));
                    break;
                case SYNC:
                    sb.append(t.color).append(',').append(t.size);
                    for (float v : t.points) {
                        sb.append(',').append(num(v));
                    }
                    break;
                case FLIP:
                    // A null docId or imgUrl is written as an empty field; unpack reads an empty
                    // imgUrl back as null but keeps docId as an empty string.
                    sb.append(t.docId == null ? "" : t.docId).append(',').append(t.currentPageNum)
                            .append(',').append(t.pageCount).append(',').append(t.type)
                            .append(',').append(t.imgUrl == null ? "" : t.imgUrl);
                    break;
                default:
                    break;
            }
            sb.append(';');
        }
        return sb.toString();
    }

    /**
     * The transactions in this text. A part that is not a transaction (no numeric step, an unknown
     * step or bad numbers) is skipped.
     */
    static List<Transaction> unpack(String text) {
        List<Transaction> list = new ArrayList<>();
        // Splitting on ';' drops the trailing empty part left by the last semicolon.
        for (String part : text.split(";")) {
            int colon = part.indexOf(':');
            // No colon, or one at the very start, means there is no step to read, so the part is
            // skipped.
            if (colon <= 0) {
                continue;
            }
            try {
                // A step that is not a number throws NumberFormatException, which the catch below
                // turns into a skipped part.
                Transaction t = make(Integer.parseInt(part.substring(0, colon).trim()));
                // FLIP splits into at most five fields, so the image URL keeps any commas it
                // contains; other steps keep trailing empty fields (limit -1).
                String[] f = part.substring(colon + 1).split(",", t.step == FLIP ? 5 : -1);
                switch (t.step) {
                    case START:
                        t.points = new float[]{Float.parseFloat(f[0]), Float.parseFloat(f[1])};
                        t.color = Integer.parseInt(f[2]);
                        t.size = Integer.parseInt(f[3]);
                        break;
                    case MOVE:
                    case END:
                        t.points = new float[]{Float.parseFloat(f[0]), Float.parseFloat(f[1])};
                        break;
                    case SYNC:
                        // Needs colour, size and at least one x, y pair, and an even count so
                        // every x has its y; e.g. 6 fields give 4 point values.
                        if (f.length < 4 || f.length % 2 != 0) {
                            // This continue goes to the next part of the for loop, so the
                            // transaction is not added.
                            continue;
                        }
                        t.color = Integer.parseInt(f[0]);
                        t.size = Integer.parseInt(f[1]);
                        t.points = new float[f.length - 2];
                        for (int i = 2; i < f.length; i++) {
                            t.points[i - 2] = Float.parseFloat(f[i]);
                        }
                        break;
                    case FLIP:
                        // Fields missing at index 1 to 3 raise ArrayIndexOutOfBoundsException and
                        // the part is skipped; a missing or empty URL becomes null.
                        t.docId = f[0];
                        t.currentPageNum = Integer.parseInt(f[1]);
                        t.pageCount = Integer.parseInt(f[2]);
                        t.type = Integer.parseInt(f[3]);
                        t.imgUrl = f.length > 4 && !TextUtils.isEmpty(f[4]) ? f[4] : null;
                        break;
                    case REVOKE:
                    case CLEAR_SELF:
                    case CLEAR_ALL:
                    case SYNC_REQUEST:
                    case SYNC_PREPARE:
                        break;
                    default:
                        // Unknown steps are left out of the list, so text of another kind yields
                        // an empty list.
                        continue;
                }
                list.add(t);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                // not a whiteboard transaction
            }
        }
        return list;
    }

    private static String num(float v) {
        // Rounds to four decimal places, e.g. 0.123456 gives 1234.56, rounded to 1235, then
        // 0.1235.
        return String.valueOf(Math.round(v * 10000) / 10000f);
    }
}
