/*
 * Binds a list of study-report score entries into list rows, picking one of two row layouts for
 * each entry by its demo flag. getView inflates a row or reuses a recycled one, keeps the row's
 * holder in the view tag, and passes the entry to that holder's bind method. Ordinary rows show
 * lesson details, an optional voice clip whose frame animation follows the entry's isPlaying flag,
 * and four five-star rating groups; a tap on the clip goes to the listener registered through
 * setScoreClickListener. Demo rows draw four horizontal bars (current level, CEFR, IELTS, TOEFL)
 * as yellow blocks sized and offset in proportion to the screen width, plus five five-star groups.
 * Each star helper writes all five images of its group, so a recycled row does not keep stars lit
 * from an earlier entry.
 */
package com.dalreno.bfenglish.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.StudyReportBean.ScoresBean;
import com.dalreno.bfenglish.bean.StudyReportBean.ScoresBean.LevelBean;
import com.dalreno.bfenglish.utils.EnglishUtils;
import com.dalreno.bfenglish.utils.LoadImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Adapter over ScoresBean entries; the datas list, the inflater and the context used below are
 * inherited from BbaseAdapter.
 */
public class ScoreListAdapter extends BbaseAdapter<ScoresBean> {
    /**
     * View type for ordinary report rows, inflated from view_score_list and bound by ViewHolder.
     */
    private final int TYPE_0 = 0;
    /**
     * View type for rows whose entry reports isIsDemo() as true, inflated from
     * view_score_demo_list and bound by ViewHolder1.
     */
    private final int TYPE_1 = 1;
    /**
     * Receives taps on a row's voice area; ViewHolder's click handler calls it directly, so it has
     * to be registered through setScoreClickListener before the user can tap a clip.
     */
    private OnScoreListener onScoreListener;
    /**
     * Type of the row being bound; getView overwrites it first thing on each call and reads it
     * only within that same call, so its value between calls carries no meaning.
     */
    private int mType;

    public ScoreListAdapter(Context context, List<ScoresBean> datas) {
        super(context, datas);
    }

    /**
     * The list keeps a pool of recycled rows per view type and sizes those pools by this count;
     * getItemViewType hands out only 0 or 1, both below it, which the list requires of every type
     * it is given.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Chooses the layout from the entry's demo flag: an entry with isIsDemo() true gets TYPE_1
     * (1), any other gets TYPE_0 (0). The list uses this value to hand getView a convertView of
     * the same type, which the tag casts below depend on.
     */
    @Override
    public int getItemViewType(int position) {
        if (datas.get(position).isIsDemo())
            return TYPE_1;
        else
            return TYPE_0;
    }

    /**
     * Holder pattern: a fresh row is inflated with its holder stored as the tag, a recycled row
     * yields its holder back from the tag, and in both cases the matching holder is then rebound
     * to the entry at this position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mType = getItemViewType(position);
        // Only one of the two holders gets assigned, the one whose class matches mType; the other
        // stays null and is not touched afterwards.
        ViewHolder viewHolder = null;
        ViewHolder1 viewHolder1 = null;
        // No view to reuse: inflate the layout for this type and keep a new holder in the tag, so
        // its findViewById lookups run once per row view rather than once per bind.
        if (convertView == null) {
            switch (mType) {
                case TYPE_0:
                    // Passing parent lets the layout params declared in the XML apply, while
                    // attachToRoot false leaves adding the row to the list itself.
                    convertView = inflater.inflate(R.layout.view_score_list, parent, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_1:
                    // Demo rows use view_score_demo_list, whose ids are the ones ViewHolder1 looks
                    // up.
                    convertView = inflater.inflate(R.layout.view_score_demo_list, parent, false);
                    viewHolder1 = new ViewHolder1(convertView);
                    convertView.setTag(viewHolder1);
                    break;
            }
        } else {
            // Reused view: since the list recycles by type, the tag holds the holder class created
            // for this same type, which is what makes each cast match.
            switch (mType) {
                case TYPE_0:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_1:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
            }
        }
        // Binding runs for new and reused rows alike, so every field a holder shows has to be set
        // during the bind or the row keeps values from whatever entry it displayed before.
        switch (mType) {
            case TYPE_0:
                // Ordinary row; the position travels with the entry so a voice tap can report
                // which row it came from.
                viewHolder.initData(datas.get(position), position);
                break;
            case TYPE_1:
                // Demo row, bound from the same entry and position.
                viewHolder1.initData1(datas.get(position), position);
                break;
        }
        return convertView;
    }

    /**
     * Registers the single receiver for voice-area taps; a later call replaces the earlier
     * listener, and rows bound before the call still reach the new one because the click handler
     * reads this field at tap time.
     */
    public void setScoreClickListener(OnScoreListener onScoreListener) {
        this.onScoreListener = onScoreListener;
    }

    /**
     * Holder for demo rows: caches the views of view_score_demo_list and fills them in initData1,
     * which draws four proportional bars and five five-star groups.
     */
    class ViewHolder1 {
        TextView nameTextView;
        TextView teacherTextView;
        TextView dateTextView;
        TextView nicknameTextView;
        TextView introductionTextView;
        TextView levelTextView;
        TextView cefrTextView;
        TextView ieltsTextView;
        TextView toeflTextView;
        TextView fluentTextView;
        TextView wholeTextView;
        TextView vocabularyTextView;
        TextView grammarTextView;
        TextView pronunciationTextView;
        /**
         * Twenty-five stars in five groups of five, each group owned by one helper: 1–5 from
         * fluentStart, 6–10 from participationStart via getWholeStar, 11–15 from vocabularyStart,
         * 16–20 from grammarStart, 21–25 from pronunciationStart.
         */
        ImageView starImageView1;
        ImageView starImageView2;
        ImageView starImageView3;
        ImageView starImageView4;
        ImageView starImageView5;
        ImageView starImageView6;
        ImageView starImageView7;
        ImageView starImageView8;
        ImageView starImageView9;
        ImageView starImageView10;
        ImageView starImageView11;
        ImageView starImageView12;
        ImageView starImageView13;
        ImageView starImageView14;
        ImageView starImageView15;
        ImageView starImageView16;
        ImageView starImageView17;
        ImageView starImageView18;
        ImageView starImageView19;
        ImageView starImageView20;
        ImageView starImageView21;
        ImageView starImageView22;
        ImageView starImageView23;
        ImageView starImageView24;
        ImageView starImageView25;
        /**
         * Circular avatar, reloaded by LoadImageUtils.loadCircleImage on every bind.
         */
        CircleImageView portraitImageView;
        View lineView;
        /**
         * End markers, one per bar, made visible only when the highlighted range reaches the top
         * end of its scale.
         */
        View levelView;
        View cefrView;
        View ieltsView;
        View toeflView;
        /**
         * Bar containers; each drawn bar's yellow block is created at bind time and placed by its
         * left margin, and the container is emptied before the new block goes in so blocks from
         * earlier binds do not pile up.
         */
        RelativeLayout levelRelativeLayout;
        RelativeLayout cefrRelativeLayout;
        RelativeLayout ieltsRelativeLayout;
        RelativeLayout toeflRelativeLayout;

        /**
         * Looks up every view once, when the row is first inflated; initData1 calls methods on
         * these fields directly, so each id is expected to exist in view_score_demo_list.
         */
        public ViewHolder1(View convertView) {
            nameTextView = convertView.findViewById(R.id.name_TextView);
            teacherTextView = convertView.findViewById(R.id.teacher_TextView);
            dateTextView = convertView.findViewById(R.id.date_TextView);
            nicknameTextView = convertView.findViewById(R.id.nickname_TextView);
            introductionTextView = convertView.findViewById(R.id.introduction_TextView);
            levelTextView = convertView.findViewById(R.id.level_TextView);
            cefrTextView = convertView.findViewById(R.id.cefr_TextView);
            ieltsTextView = convertView.findViewById(R.id.ielts_TextView);
            toeflTextView = convertView.findViewById(R.id.toefl_TextView);
            fluentTextView = convertView.findViewById(R.id.fluent_TextView);
            wholeTextView = convertView.findViewById(R.id.whole_TextView);
            vocabularyTextView = convertView.findViewById(R.id.vocabulary_TextView);
            grammarTextView = convertView.findViewById(R.id.grammar_TextView);
            pronunciationTextView = convertView.findViewById(R.id.pronunciation_TextView);
            starImageView1 = convertView.findViewById(R.id.star_ImageView1);
            starImageView2 = convertView.findViewById(R.id.star_ImageView2);
            starImageView3 = convertView.findViewById(R.id.star_ImageView3);
            starImageView4 = convertView.findViewById(R.id.star_ImageView4);
            starImageView5 = convertView.findViewById(R.id.star_ImageView5);
            starImageView6 = convertView.findViewById(R.id.star_ImageView6);
            starImageView7 = convertView.findViewById(R.id.star_ImageView7);
            starImageView8 = convertView.findViewById(R.id.star_ImageView8);
            starImageView9 = convertView.findViewById(R.id.star_ImageView9);
            starImageView10 = convertView.findViewById(R.id.star_ImageView10);
            starImageView11 = convertView.findViewById(R.id.star_ImageView11);
            starImageView12 = convertView.findViewById(R.id.star_ImageView12);
            starImageView13 = convertView.findViewById(R.id.star_ImageView13);
            starImageView14 = convertView.findViewById(R.id.star_ImageView14);
            starImageView15 = convertView.findViewById(R.id.star_ImageView15);
            starImageView16 = convertView.findViewById(R.id.star_ImageView16);
            starImageView17 = convertView.findViewById(R.id.star_ImageView17);
            starImageView18 = convertView.findViewById(R.id.star_ImageView18);
            starImageView19 = convertView.findViewById(R.id.star_ImageView19);
            starImageView20 = convertView.findViewById(R.id.star_ImageView20);
            starImageView21 = convertView.findViewById(R.id.star_ImageView21);
            starImageView22 = convertView.findViewById(R.id.star_ImageView22);
            starImageView23 = convertView.findViewById(R.id.star_ImageView23);
            starImageView24 = convertView.findViewById(R.id.star_ImageView24);
            starImageView25 = convertView.findViewById(R.id.star_ImageView25);
            portraitImageView = convertView.findViewById(R.id.portrait_ImageView);
            lineView = convertView.findViewById(R.id.line_View);
            levelView = convertView.findViewById(R.id.level_View);
            cefrView = convertView.findViewById(R.id.cefr_View);
            ieltsView = convertView.findViewById(R.id.ielts_View);
            toeflView = convertView.findViewById(R.id.toefl_View);
            levelRelativeLayout = convertView.findViewById(R.id.level_RelativeLayout);
            cefrRelativeLayout = convertView.findViewById(R.id.cefr_RelativeLayout);
            ieltsRelativeLayout = convertView.findViewById(R.id.ielts_RelativeLayout);
            toeflRelativeLayout = convertView.findViewById(R.id.toefl_RelativeLayout);
        }

        /**
         * Fills a demo row: text fields first, then the four bars in the order level, CEFR, IELTS,
         * TOEFL, then the five star groups with their descriptions. All bar widths and offsets are
         * fractions of deviceWidth, so a bar spans the screen less a fixed inset. Level and CEFR
         * strings are parsed only when non-empty, while the IELTS and TOEFL strings are parsed on
         * every bind, and a non-numeric value throws NumberFormatException from the parse.
         */
        @SuppressLint("SetTextI18n")
        public void initData1(ScoresBean bean, int position) {
            // Reads every value up front; the bar data all comes from the level object, the rest
            // are plain values from the entry.
            String avatar = bean.getAvatar();
            String name = bean.getName();
            int vocabularyStart = bean.getVocabularyStart();
            int pronunciationStart = bean.getPronunciationStart();
            int grammarStart = bean.getGrammarStart();
            int fluentStart = bean.getFluentStart();
            int participationStart = bean.getParticipationStart();
            String lessonName = bean.getLessonName();
            String startTime = bean.getStartTime();
            String endTime = bean.getEndTime();
            String content = bean.getContent();
            String fluent = bean.getFluent();
            String participationDescription = bean.getParticipationDescription();
            String vocabularyDescription = bean.getVocabularyDescription();
            String grammarDescription = bean.getGrammarDescription();
            String pronunciationDescription = bean.getPronunciationDescription();
            // Supplies the strings for all four bars; it is dereferenced for every bar, so a demo
            // entry needs a non-null level object to bind.
            LevelBean level = bean.getLevel();

            introductionTextView.setText(content);
            // Labels the lesson time as startTime, a dash, then only the part of endTime after its
            // first space: an endTime of "<day> 10:30" yields "10:30". If endTime has no space,
            // indexOf returns -1, the start becomes 0 and the whole string is shown.
            dateTextView.setText("时间：" + startTime + "-" + endTime.substring(endTime.indexOf(" ") + 1, endTime.length()));
            nameTextView.setText("课程名称：" + lessonName);
            nicknameTextView.setText(name);
            // The teacher label and the nickname both show the entry's name field.
            teacherTextView.setText("老师：" + name);
            LoadImageUtils.loadCircleImage(context, avatar, portraitImageView);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Usable bar width in pixels: screen width less EnglishUtils.dp2px(context, 30). With
            // widthPixels 1080 and dp2px returning 90 this is 990, the figure used in the examples
            // below.
            double deviceWidth = (double) dm.widthPixels - EnglishUtils.dp2px(context, 30.0F);

            // No current level: the end marker is hidden and the label reads "none"; the container
            // is left as it is.
            if (TextUtils.isEmpty(level.getNowLevel())) {
                levelView.setVisibility(View.GONE);
                levelTextView.setText("当前级别：无");
            } else {
                // Removes the previous bind's highlight block, and levelView too when it sits in
                // this container, which is why levelView is added back below when it must show.
                levelRelativeLayout.removeAllViewsInLayout();
                List<String> nowLevelArray = level.getNowLevelArray();

                // The level arrives as a numeric string and is truncated to a slot index: "2.0"
                // and "2.7" both give 2. The same index positions the block and picks the label
                // from nowLevelArray, so it must lie in 0..size-1 or get() throws.
                int nowStartIndex = (int) Double.parseDouble(level.getNowLevel());
                int nowIndex = nowLevelArray.size();
                // Slot width is truncated to whole pixels before the margin multiplies it: with
                // 990 px and 6 labels each slot is 165, so index 2 starts at 330. With 7 labels
                // the slot is 141 and index 3 starts at 423.
                int nowDouble = (int) (deviceWidth / nowIndex);
                int nowLong = nowDouble * nowStartIndex;// 左边margin
                int nowMargin = nowLong;
                Log.i("=========", "=====nowLong====" + nowDouble + "====nowMargin===" + nowMargin);
                // Highlight in the last slot: the end marker is shown and added back into the
                // container, since the clearing above detached it.
                if (nowStartIndex == nowIndex - 1) { //无边界
                    levelView.setVisibility(View.VISIBLE);
                    levelRelativeLayout.addView(levelView);
                } else {
                    levelView.setVisibility(View.GONE);
                }
                // Yellow block one slot wide, created fresh on each bind because the old one was
                // removed with the container's children.
                ImageView nowImageView = new ImageView(context);
                nowImageView.setBackgroundColor(Color.parseColor("#FFC927"));
                // Height fills the bar container; inside the RelativeLayout the left margin alone
                // sets where the block sits horizontally.
                RelativeLayout.LayoutParams nowLayoutParams = new RelativeLayout.LayoutParams(nowDouble, RelativeLayout.LayoutParams.MATCH_PARENT);
                nowLayoutParams.setMargins(nowMargin, 0, 0, 0);
                levelRelativeLayout.addView(nowImageView, nowLayoutParams);
                // The label is the array entry at the same index that positioned the block, so the
                // text names the highlighted slot.
                levelTextView.setText("当前级别：" + nowLevelArray.get(nowStartIndex));
            }

            // Same empty handling as the level bar; a negative parsed value below is treated the
            // same way.
            if (TextUtils.isEmpty(level.getCerf())) {
                cefrView.setVisibility(View.GONE);
                cefrTextView.setText("CEFR：无");
            } else {
                List<String> cerfArray = level.getCerfArray();

                // Truncated like the level index; a value below 0 means no CEFR band and skips
                // drawing entirely.
                int cefrStartIndex = (int) Double.parseDouble(level.getCerf());
                if (cefrStartIndex < 0) {
                    cefrView.setVisibility(View.GONE);
                    cefrTextView.setText("CEFR：无");
                } else {
                    cefrRelativeLayout.removeAllViewsInLayout();

                    int size = cerfArray.size();
                    // Unlike the level bar, the slot width stays a double and only the margin
                    // product and the block width are truncated, so offsets can differ by a pixel:
                    // with 990 px and 7 labels index 3 starts at (int)(141.43×3) = 424 rather than
                    // 423.
                    double cefrDouble = deviceWidth / size;
                    int cefrLong = (int) (cefrDouble * cefrStartIndex);// 左边margin
                    int cefrMargin = cefrLong;
                    // Marker visibility follows whether the band is the last label in cerfArray.
                    if (cefrStartIndex == size - 1) {
                        cefrView.setVisibility(View.VISIBLE);
                    } else {
                        cefrView.setVisibility(View.GONE);
                    }
                    ImageView cefrImageView = new ImageView(context);
                    cefrImageView.setBackgroundColor(Color.parseColor("#FFC927"));
                    // Block width is the double slot width cast to int, e.g. 141 for 7 labels on
                    // 990 px.
                    RelativeLayout.LayoutParams cefrLayoutParams = new RelativeLayout.LayoutParams((int) cefrDouble, RelativeLayout.LayoutParams.MATCH_PARENT);
                    cefrLayoutParams.setMargins(cefrMargin, 0, 0, 0);
                    cefrRelativeLayout.addView(cefrImageView, cefrLayoutParams);
                    // The label comes from cerfArray at the same index that placed the block.
                    cefrTextView.setText("CEFR：" + cerfArray.get(cefrStartIndex));
                }
            }

            // IELTS and TOEFL bars are drawn for every demo row, with no empty-value branch, so
            // their strings have to parse.
            ieltsRelativeLayout.removeAllViewsInLayout();
            // Minimum, maximum and scale total come as strings and stay doubles, keeping half-band
            // values such as 4.5.
            double ieltsTotal = Double.valueOf(level.getIeflsTotal());
            double ieltslMin = Double.valueOf(level.getIeflslMin());
            double ieltsMax = Double.valueOf(level.getIeflsMax());
            // Width is the range's share of the scale and margin is the minimum's share: total 9,
            // min 4.5, max 6.75 on 990 px gives width 990×0.25 = 247.5, truncated to 247, and
            // margin 990×0.5 = 495.
            int ieltsLong = (int) (deviceWidth * ((ieltsMax - ieltslMin) / ieltsTotal));
            int ieltsMargin = (int) (deviceWidth * (ieltslMin / ieltsTotal));// margin
            // Logs the computed width and margin under a fixed tag.
            Log.i("=========", "=====ieltsLong====" + ieltsLong + "====ieltsMargin===" + ieltsMargin);
            // A range reaching the scale total shows the end marker; this is an exact double
            // comparison, so max must equal the total as parsed.
            if (ieltsMax == ieltsTotal) { //无边界
                ieltsView.setVisibility(View.VISIBLE);
            } else {
                ieltsView.setVisibility(View.GONE);
            }
            ImageView ieltsImageView = new ImageView(context);
            ieltsImageView.setBackgroundColor(Color.parseColor("#FFC927"));
            // Block width ieltsLong, offset by ieltsMargin; a max equal to min gives width 0, so
            // no block is visible.
            RelativeLayout.LayoutParams ieltsLayoutParams = new RelativeLayout.LayoutParams(ieltsLong, RelativeLayout.LayoutParams.MATCH_PARENT);
            ieltsLayoutParams.setMargins(ieltsMargin, 0, 0, 0);
            ieltsRelativeLayout.addView(ieltsImageView, ieltsLayoutParams);
            // The doubles print in Java's default form, so whole values keep a ".0": min 5 and max
            // 7 show as "5.0-7.0", while 4.5 and 6.75 show as "4.5-6.75".
            ieltsTextView.setText("雅思：" + ieltslMin + "-" + ieltsMax + "分");

            toeflRelativeLayout.removeAllViewsInLayout();

            // TOEFL strings go through double and are truncated to ints, so "100.0" becomes 100
            // and any fraction is dropped.
            int toeflTotal = (int) Double.parseDouble(level.getToeflTotal());
            int toeflMax = (int) Double.parseDouble(level.getToeflMax());
            int toeflMin = (int) Double.parseDouble(level.getToeflMin());
            // The subtraction stays integer but the division is done in double, so the fraction
            // survives: total 120, min 60, max 90 on 990 px gives width (30/120)×990 = 247.5,
            // truncated to 247, and margin 990×0.5 = 495.
            int toeflLong = (int) (((toeflMax - toeflMin) / (double) toeflTotal) * deviceWidth);
            int toeflMargin = (int) (deviceWidth * ((double) toeflMin / (double) toeflTotal));// margin
            // At the scale total the marker is shown and re-added, since removeAllViewsInLayout
            // above detached it from this container.
            if (toeflMax == toeflTotal) { //无边界
                toeflView.setVisibility(View.VISIBLE);
                toeflRelativeLayout.addView(toeflView);
            } else {
                toeflView.setVisibility(View.GONE);
            }
            ImageView toeflImageView = new ImageView(context);
            toeflImageView.setBackgroundColor(Color.parseColor("#FFC927"));
            // Same block construction as the IELTS bar, with the TOEFL width and offset.
            RelativeLayout.LayoutParams toeflLayoutParams = new RelativeLayout.LayoutParams(toeflLong, RelativeLayout.LayoutParams.MATCH_PARENT);
            toeflLayoutParams.setMargins(toeflMargin, 0, 0, 0);
            toeflRelativeLayout.addView(toeflImageView, toeflLayoutParams);
            // Ints print without decimals, so the label reads like "60-90".
            toeflTextView.setText("托福：" + toeflMin + "-" + toeflMax + "分");

            // Each star helper is paired with its description text; participationStart is the
            // value that drives getWholeStar.
            getFluentStar(fluentStart);
            fluentTextView.setText(fluent);
            getWholeStar(participationStart);
            wholeTextView.setText(participationDescription);
            getVocabularyStar(vocabularyStart);
            vocabularyTextView.setText(vocabularyDescription);
            getGrammarStar(grammarStart);
            grammarTextView.setText(grammarDescription);
            getPronunciationStar(pronunciationStart);
            pronunciationTextView.setText(pronunciationDescription);
        }

        /**
         * Lights the first fluentStart stars of stars 1–5 and sets the rest to the normal icon; a
         * value of 3 lights stars 1–3 and clears 4 and 5. Every case writes all five images, so
         * lowering a score on a recycled row turns stars back off.
         */
        private void getFluentStar(int fluentStart) {
            switch (fluentStart) {
                case 0:
                    starImageView1.setImageResource(R.mipmap.icon_star_normal);
                    starImageView2.setImageResource(R.mipmap.icon_star_normal);
                    starImageView3.setImageResource(R.mipmap.icon_star_normal);
                    starImageView4.setImageResource(R.mipmap.icon_star_normal);
                    starImageView5.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 1:
                    starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView2.setImageResource(R.mipmap.icon_star_normal);
                    starImageView3.setImageResource(R.mipmap.icon_star_normal);
                    starImageView4.setImageResource(R.mipmap.icon_star_normal);
                    starImageView5.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 2:
                    starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView3.setImageResource(R.mipmap.icon_star_normal);
                    starImageView4.setImageResource(R.mipmap.icon_star_normal);
                    starImageView5.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 3:
                    starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView3.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView4.setImageResource(R.mipmap.icon_star_normal);
                    starImageView5.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 4:
                    starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView3.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView4.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView5.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 5:
                    starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView3.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView4.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView5.setImageResource(R.mipmap.icon_star_highlight);
                    break;
                // Values outside 0..5, negative or above five, show all five stars unlit, the same
                // as 0.
                default:
                    starImageView1.setImageResource(R.mipmap.icon_star_normal);
                    starImageView2.setImageResource(R.mipmap.icon_star_normal);
                    starImageView3.setImageResource(R.mipmap.icon_star_normal);
                    starImageView4.setImageResource(R.mipmap.icon_star_normal);
                    starImageView5.setImageResource(R.mipmap.icon_star_normal);
                    break;
            }
        }

        /**
         * Same scheme for stars 6–10; initData1 passes participationStart here.
         */
        private void getWholeStar(int wholeStart) {
            switch (wholeStart) {
                case 0:
                    starImageView6.setImageResource(R.mipmap.icon_star_normal);
                    starImageView7.setImageResource(R.mipmap.icon_star_normal);
                    starImageView8.setImageResource(R.mipmap.icon_star_normal);
                    starImageView9.setImageResource(R.mipmap.icon_star_normal);
                    starImageView10.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 1:
                    starImageView6.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView7.setImageResource(R.mipmap.icon_star_normal);
                    starImageView8.setImageResource(R.mipmap.icon_star_normal);
                    starImageView9.setImageResource(R.mipmap.icon_star_normal);
                    starImageView10.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 2:
                    starImageView6.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView7.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView8.setImageResource(R.mipmap.icon_star_normal);
                    starImageView9.setImageResource(R.mipmap.icon_star_normal);
                    starImageView10.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 3:
                    starImageView6.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView7.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView8.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView9.setImageResource(R.mipmap.icon_star_normal);
                    starImageView10.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 4:
                    starImageView6.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView7.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView8.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView9.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView10.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 5:
                    starImageView6.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView7.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView8.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView9.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView10.setImageResource(R.mipmap.icon_star_highlight);
                    break;
                default:
                    starImageView6.setImageResource(R.mipmap.icon_star_normal);
                    starImageView7.setImageResource(R.mipmap.icon_star_normal);
                    starImageView8.setImageResource(R.mipmap.icon_star_normal);
                    starImageView9.setImageResource(R.mipmap.icon_star_normal);
                    starImageView10.setImageResource(R.mipmap.icon_star_normal);
                    break;
            }
        }

        /**
         * Same scheme for stars 11–15, driven by vocabularyStart; any value outside 0..5 leaves
         * the group unlit.
         */
        private void getVocabularyStar(int vocabularyStart) {
            switch (vocabularyStart) {
                case 0:
                    starImageView11.setImageResource(R.mipmap.icon_star_normal);
                    starImageView12.setImageResource(R.mipmap.icon_star_normal);
                    starImageView13.setImageResource(R.mipmap.icon_star_normal);
                    starImageView14.setImageResource(R.mipmap.icon_star_normal);
                    starImageView15.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 1:
                    starImageView11.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView12.setImageResource(R.mipmap.icon_star_normal);
                    starImageView13.setImageResource(R.mipmap.icon_star_normal);
                    starImageView14.setImageResource(R.mipmap.icon_star_normal);
                    starImageView15.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 2:
                    starImageView11.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView12.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView13.setImageResource(R.mipmap.icon_star_normal);
                    starImageView14.setImageResource(R.mipmap.icon_star_normal);
                    starImageView15.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 3:
                    starImageView11.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView12.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView13.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView14.setImageResource(R.mipmap.icon_star_normal);
                    starImageView15.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 4:
                    starImageView11.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView12.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView13.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView14.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView15.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 5:
                    starImageView11.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView12.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView13.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView14.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView15.setImageResource(R.mipmap.icon_star_highlight);
                    break;
                default:
                    starImageView11.setImageResource(R.mipmap.icon_star_normal);
                    starImageView12.setImageResource(R.mipmap.icon_star_normal);
                    starImageView13.setImageResource(R.mipmap.icon_star_normal);
                    starImageView14.setImageResource(R.mipmap.icon_star_normal);
                    starImageView15.setImageResource(R.mipmap.icon_star_normal);
                    break;
            }
        }

        /**
         * Same scheme for stars 16–20, driven by grammarStart.
         */
        private void getGrammarStar(int grammarStart) {
            switch (grammarStart) {
                case 0:
                    starImageView16.setImageResource(R.mipmap.icon_star_normal);
                    starImageView17.setImageResource(R.mipmap.icon_star_normal);
                    starImageView18.setImageResource(R.mipmap.icon_star_normal);
                    starImageView19.setImageResource(R.mipmap.icon_star_normal);
                    starImageView20.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 1:
                    starImageView16.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView17.setImageResource(R.mipmap.icon_star_normal);
                    starImageView18.setImageResource(R.mipmap.icon_star_normal);
                    starImageView19.setImageResource(R.mipmap.icon_star_normal);
                    starImageView20.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 2:
                    starImageView16.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView17.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView18.setImageResource(R.mipmap.icon_star_normal);
                    starImageView19.setImageResource(R.mipmap.icon_star_normal);
                    starImageView20.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 3:
                    starImageView16.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView17.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView18.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView19.setImageResource(R.mipmap.icon_star_normal);
                    starImageView20.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 4:
                    starImageView16.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView17.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView18.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView19.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView20.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 5:
                    starImageView16.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView17.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView18.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView19.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView20.setImageResource(R.mipmap.icon_star_highlight);
                    break;
                default:
                    starImageView16.setImageResource(R.mipmap.icon_star_normal);
                    starImageView17.setImageResource(R.mipmap.icon_star_normal);
                    starImageView18.setImageResource(R.mipmap.icon_star_normal);
                    starImageView19.setImageResource(R.mipmap.icon_star_normal);
                    starImageView20.setImageResource(R.mipmap.icon_star_normal);
                    break;
            }
        }

        /**
         * Same scheme for the last group, stars 21–25, driven by pronunciationStart.
         */
        private void getPronunciationStar(int pronunciationStart) {
            switch (pronunciationStart) {
                case 0:
                    starImageView21.setImageResource(R.mipmap.icon_star_normal);
                    starImageView22.setImageResource(R.mipmap.icon_star_normal);
                    starImageView23.setImageResource(R.mipmap.icon_star_normal);
                    starImageView24.setImageResource(R.mipmap.icon_star_normal);
                    starImageView25.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 1:
                    starImageView21.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView22.setImageResource(R.mipmap.icon_star_normal);
                    starImageView23.setImageResource(R.mipmap.icon_star_normal);
                    starImageView24.setImageResource(R.mipmap.icon_star_normal);
                    starImageView25.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 2:
                    starImageView21.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView22.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView23.setImageResource(R.mipmap.icon_star_normal);
                    starImageView24.setImageResource(R.mipmap.icon_star_normal);
                    starImageView25.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 3:
                    starImageView21.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView22.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView23.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView24.setImageResource(R.mipmap.icon_star_normal);
                    starImageView25.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 4:
                    starImageView21.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView22.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView23.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView24.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView25.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 5:
                    starImageView21.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView22.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView23.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView24.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView25.setImageResource(R.mipmap.icon_star_highlight);
                    break;
                default:
                    starImageView21.setImageResource(R.mipmap.icon_star_normal);
                    starImageView22.setImageResource(R.mipmap.icon_star_normal);
                    starImageView23.setImageResource(R.mipmap.icon_star_normal);
                    starImageView24.setImageResource(R.mipmap.icon_star_normal);
                    starImageView25.setImageResource(R.mipmap.icon_star_normal);
                    break;
            }
        }
    }

    /**
     * Holder for ordinary rows: caches the views of view_score_list and fills them in initData,
     * including the voice clip area and the click that reports it.
     */
    class ViewHolder {
        TextView nameTextView;
        TextView teacherTextView;
        TextView dateTextView;
        TextView nicknameTextView;
        TextView introductionTextView;
        TextView timeTextView;
        TextView vocabularyTextView;
        TextView pronunciationTextView;
        TextView grammarTextView;
        /**
         * Twenty stars in four groups of five, grouped differently from ViewHolder1: 1–5
         * vocabulary, 6–10 pronunciation, 11–15 grammar, 16–20 participation.
         */
        ImageView starImageView1;
        ImageView starImageView2;
        ImageView starImageView3;
        ImageView starImageView4;
        ImageView starImageView5;
        ImageView starImageView6;
        ImageView starImageView7;
        ImageView starImageView8;
        ImageView starImageView9;
        ImageView starImageView10;
        ImageView starImageView11;
        ImageView starImageView12;
        ImageView starImageView13;
        ImageView starImageView14;
        ImageView starImageView15;
        ImageView starImageView16;
        ImageView starImageView17;
        ImageView starImageView18;
        ImageView starImageView19;
        ImageView starImageView20;
        CircleImageView portraitImageView;
        TextView participationTextView;
        /**
         * Shows the voice clip's frame animation; its drawable is reloaded on every bind.
         */
        ImageView reportVoiceImageView;
        View lineView;
        RelativeLayout reportVoiceRelativeLayout;
        /**
         * Participation row, shown only when the entry's memberType is 1.
         */
        LinearLayout participationLinearLayout;

        /**
         * Runs once per inflated row; initData uses these fields directly, so each id is expected
         * to exist in view_score_list.
         */
        public ViewHolder(View convertView) {
            nameTextView = convertView.findViewById(R.id.name_TextView);
            teacherTextView = convertView.findViewById(R.id.teacher_TextView);
            dateTextView = convertView.findViewById(R.id.date_TextView);
            nicknameTextView = convertView.findViewById(R.id.nickname_TextView);
            introductionTextView = convertView.findViewById(R.id.introduction_TextView);
            timeTextView = convertView.findViewById(R.id.time_TextView);
            vocabularyTextView = convertView.findViewById(R.id.vocabulary_TextView);
            pronunciationTextView = convertView.findViewById(R.id.pronunciation_TextView);
            grammarTextView = convertView.findViewById(R.id.grammar_TextView);
            starImageView1 = convertView.findViewById(R.id.star_ImageView1);
            starImageView2 = convertView.findViewById(R.id.star_ImageView2);
            starImageView3 = convertView.findViewById(R.id.star_ImageView3);
            starImageView4 = convertView.findViewById(R.id.star_ImageView4);
            starImageView5 = convertView.findViewById(R.id.star_ImageView5);
            starImageView6 = convertView.findViewById(R.id.star_ImageView6);
            starImageView7 = convertView.findViewById(R.id.star_ImageView7);
            starImageView8 = convertView.findViewById(R.id.star_ImageView8);
            starImageView9 = convertView.findViewById(R.id.star_ImageView9);
            starImageView10 = convertView.findViewById(R.id.star_ImageView10);
            starImageView11 = convertView.findViewById(R.id.star_ImageView11);
            starImageView12 = convertView.findViewById(R.id.star_ImageView12);
            starImageView13 = convertView.findViewById(R.id.star_ImageView13);
            starImageView14 = convertView.findViewById(R.id.star_ImageView14);
            starImageView15 = convertView.findViewById(R.id.star_ImageView15);
            starImageView16 = convertView.findViewById(R.id.star_ImageView16);
            starImageView17 = convertView.findViewById(R.id.star_ImageView17);
            starImageView18 = convertView.findViewById(R.id.star_ImageView18);
            starImageView19 = convertView.findViewById(R.id.star_ImageView19);
            starImageView20 = convertView.findViewById(R.id.star_ImageView20);
            portraitImageView = convertView.findViewById(R.id.portrait_ImageView);
            participationTextView = convertView.findViewById(R.id.participation_TextView);
            reportVoiceImageView = convertView.findViewById(R.id.reportVoice_ImageView);
            lineView = convertView.findViewById(R.id.line_View);

            reportVoiceRelativeLayout = convertView.findViewById(R.id.reportVoice_RelativeLayout);
            participationLinearLayout = convertView.findViewById(R.id.participation_LinearLayout);
        }

        /**
         * Fills an ordinary row. The voice area, introduction and participation row are each shown
         * or hidden per entry, and because both directions are set a recycled row cannot keep a
         * section visible that the new entry lacks. file and position are final so the click
         * handler created at the end can capture them.
         */
        public void initData(ScoresBean bean, final int position) {
            final String avatar = bean.getAvatar();
            final String name = bean.getName();
            int vocabularyStart = bean.getVocabularyStart();
            String vocabularyDescription = bean.getVocabularyDescription();
            int pronunciationStart = bean.getPronunciationStart();
            String pronunciationDescription = bean.getPronunciationDescription();
            int grammarStart = bean.getGrammarStart();
            String grammarDescription = bean.getGrammarDescription();
            String lessonName = bean.getLessonName();
            String startTime = bean.getStartTime();
            String endTime = bean.getEndTime();
            final String file = bean.getFile();
            int times = bean.getTimes();
            String content = bean.getContent();
            // Playback state lives in the entry, not the view, so starting or stopping the
            // animation takes a change to the entry followed by a rebind of the row.
            boolean isPlaying = bean.isPlaying();
            int memberType = bean.getMemberType();
            int participationStart = bean.getParticipationStart();
            String participationDescription = bean.getParticipationDescription();
            // No audio file: the whole voice area is hidden, which also hides the only view that
            // reports taps to onScoreListener.
            if (TextUtils.isEmpty(file)) {
                reportVoiceRelativeLayout.setVisibility(View.GONE);
            } else {
                reportVoiceRelativeLayout.setVisibility(View.VISIBLE);
                // Duration shown as the entry's times value followed by a double-prime mark, e.g.
                // 12 becomes 12″.
                timeTextView.setText(times + "″");
                // Clears any running view animation and reloads the drawable, so a recycled row
                // does not carry the previous entry's animation. voice_report_anim has to be an
                // animation-list resource, since the next step casts the drawable to
                // AnimationDrawable.
                reportVoiceImageView.clearAnimation();
                reportVoiceImageView.setImageResource(R.drawable.voice_report_anim);
                AnimationDrawable animationDrawable = (AnimationDrawable) reportVoiceImageView.getDrawable();
                // Starts the frame animation when the entry is playing, otherwise stops it and
                // clears any view animation on the icon.
                if (isPlaying)
                    animationDrawable.start();
                else {
                    animationDrawable.stop();
                    reportVoiceImageView.clearAnimation();
                }
            }
            // Empty or null content hides the introduction text entirely; TextUtils.isEmpty treats
            // both alike.
            if (TextUtils.isEmpty(content))
                introductionTextView.setVisibility(View.GONE);
            else {
                introductionTextView.setVisibility(View.VISIBLE);
                introductionTextView.setText(content);
            }
            // Same time label rule as the demo row: only endTime's text after its first space is
            // appended.
            dateTextView.setText("时间：" + startTime + "-" + endTime.substring(endTime.indexOf(" ") + 1, endTime.length()));
            nameTextView.setText("课程名称：" + lessonName);
            nicknameTextView.setText(name);
            teacherTextView.setText("老师：" + name);
            LoadImageUtils.loadCircleImage(context, avatar, portraitImageView);
            getVocabularyStar(vocabularyStart);
            vocabularyTextView.setText(vocabularyDescription);
            getPronunciationStar(pronunciationStart);
            pronunciationTextView.setText(pronunciationDescription);
            getGramarStar(grammarStart);
            grammarTextView.setText(grammarDescription);
            // Participation stars and text appear only when memberType is exactly 1; for any other
            // value the row is hidden and stars 16–20 keep whatever icons they last had, out of
            // sight.
            if (memberType == 1) {
                participationLinearLayout.setVisibility(View.VISIBLE);
                participationTextView.setVisibility(View.VISIBLE);
                getParticipationStar(participationStart);
                participationTextView.setText(participationDescription);
            } else {
                participationLinearLayout.setVisibility(View.GONE);
                participationTextView.setVisibility(View.GONE);
            }
            // A new handler is set on each bind so a recycled row reports the file and position of
            // the entry it now shows, not those of one it showed earlier.
            reportVoiceRelativeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hands the clip's file and the row position to the registered listener; this
                    // adapter does not play audio itself.
                    onScoreListener.onScore(file, position);
                }
            });
        }

        /**
         * Lights the first vocabularyStart of stars 1–5 and resets the rest; values outside 0..5
         * leave all five unlit. Writing all five each time clears stars left lit by a previous
         * entry on a recycled row.
         */
        private void getVocabularyStar(int vocabularyStart) {
            switch (vocabularyStart) {
                case 0:
                    starImageView1.setImageResource(R.mipmap.icon_star_normal);
                    starImageView2.setImageResource(R.mipmap.icon_star_normal);
                    starImageView3.setImageResource(R.mipmap.icon_star_normal);
                    starImageView4.setImageResource(R.mipmap.icon_star_normal);
                    starImageView5.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 1:
                    starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView2.setImageResource(R.mipmap.icon_star_normal);
                    starImageView3.setImageResource(R.mipmap.icon_star_normal);
                    starImageView4.setImageResource(R.mipmap.icon_star_normal);
                    starImageView5.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 2:
                    starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView3.setImageResource(R.mipmap.icon_star_normal);
                    starImageView4.setImageResource(R.mipmap.icon_star_normal);
                    starImageView5.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 3:
                    starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView3.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView4.setImageResource(R.mipmap.icon_star_normal);
                    starImageView5.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 4:
                    starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView3.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView4.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView5.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 5:
                    starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView3.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView4.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView5.setImageResource(R.mipmap.icon_star_highlight);
                    break;
                default:
                    starImageView1.setImageResource(R.mipmap.icon_star_normal);
                    starImageView2.setImageResource(R.mipmap.icon_star_normal);
                    starImageView3.setImageResource(R.mipmap.icon_star_normal);
                    starImageView4.setImageResource(R.mipmap.icon_star_normal);
                    starImageView5.setImageResource(R.mipmap.icon_star_normal);
                    break;
            }
        }

        /**
         * Same scheme for stars 6–10, driven by pronunciationStart: a value of 2 lights stars 6
         * and 7 and clears 8–10.
         */
        private void getPronunciationStar(int pronunciationStart) {
            switch (pronunciationStart) {
                case 0:
                    starImageView6.setImageResource(R.mipmap.icon_star_normal);
                    starImageView7.setImageResource(R.mipmap.icon_star_normal);
                    starImageView8.setImageResource(R.mipmap.icon_star_normal);
                    starImageView9.setImageResource(R.mipmap.icon_star_normal);
                    starImageView10.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 1:
                    starImageView6.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView7.setImageResource(R.mipmap.icon_star_normal);
                    starImageView8.setImageResource(R.mipmap.icon_star_normal);
                    starImageView9.setImageResource(R.mipmap.icon_star_normal);
                    starImageView10.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 2:
                    starImageView6.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView7.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView8.setImageResource(R.mipmap.icon_star_normal);
                    starImageView9.setImageResource(R.mipmap.icon_star_normal);
                    starImageView10.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 3:
                    starImageView6.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView7.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView8.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView9.setImageResource(R.mipmap.icon_star_normal);
                    starImageView10.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 4:
                    starImageView6.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView7.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView8.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView9.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView10.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 5:
                    starImageView6.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView7.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView8.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView9.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView10.setImageResource(R.mipmap.icon_star_highlight);
                    break;
                default:
                    starImageView6.setImageResource(R.mipmap.icon_star_normal);
                    starImageView7.setImageResource(R.mipmap.icon_star_normal);
                    starImageView8.setImageResource(R.mipmap.icon_star_normal);
                    starImageView9.setImageResource(R.mipmap.icon_star_normal);
                    starImageView10.setImageResource(R.mipmap.icon_star_normal);
                    break;
            }
        }

        /**
         * Same scheme for stars 11–15, driven by grammarStart.
         */
        private void getGramarStar(int grammarStart) {
            switch (grammarStart) {
                case 0:
                    starImageView11.setImageResource(R.mipmap.icon_star_normal);
                    starImageView12.setImageResource(R.mipmap.icon_star_normal);
                    starImageView13.setImageResource(R.mipmap.icon_star_normal);
                    starImageView14.setImageResource(R.mipmap.icon_star_normal);
                    starImageView15.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 1:
                    starImageView11.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView12.setImageResource(R.mipmap.icon_star_normal);
                    starImageView13.setImageResource(R.mipmap.icon_star_normal);
                    starImageView14.setImageResource(R.mipmap.icon_star_normal);
                    starImageView15.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 2:
                    starImageView11.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView12.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView13.setImageResource(R.mipmap.icon_star_normal);
                    starImageView14.setImageResource(R.mipmap.icon_star_normal);
                    starImageView15.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 3:
                    starImageView11.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView12.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView13.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView14.setImageResource(R.mipmap.icon_star_normal);
                    starImageView15.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 4:
                    starImageView11.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView12.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView13.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView14.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView15.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 5:
                    starImageView11.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView12.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView13.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView14.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView15.setImageResource(R.mipmap.icon_star_highlight);
                    break;
                default:
                    starImageView11.setImageResource(R.mipmap.icon_star_normal);
                    starImageView12.setImageResource(R.mipmap.icon_star_normal);
                    starImageView13.setImageResource(R.mipmap.icon_star_normal);
                    starImageView14.setImageResource(R.mipmap.icon_star_normal);
                    starImageView15.setImageResource(R.mipmap.icon_star_normal);
                    break;
            }
        }

        /**
         * Same scheme for stars 16–20; initData calls it only when memberType is 1.
         */
        private void getParticipationStar(int participationStart) {
            switch (participationStart) {
                case 0:
                    starImageView16.setImageResource(R.mipmap.icon_star_normal);
                    starImageView17.setImageResource(R.mipmap.icon_star_normal);
                    starImageView18.setImageResource(R.mipmap.icon_star_normal);
                    starImageView19.setImageResource(R.mipmap.icon_star_normal);
                    starImageView20.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 1:
                    starImageView16.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView17.setImageResource(R.mipmap.icon_star_normal);
                    starImageView18.setImageResource(R.mipmap.icon_star_normal);
                    starImageView19.setImageResource(R.mipmap.icon_star_normal);
                    starImageView20.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 2:
                    starImageView16.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView17.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView18.setImageResource(R.mipmap.icon_star_normal);
                    starImageView19.setImageResource(R.mipmap.icon_star_normal);
                    starImageView20.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 3:
                    starImageView16.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView17.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView18.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView19.setImageResource(R.mipmap.icon_star_normal);
                    starImageView20.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 4:
                    starImageView16.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView17.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView18.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView19.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView20.setImageResource(R.mipmap.icon_star_normal);
                    break;
                case 5:
                    starImageView16.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView17.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView18.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView19.setImageResource(R.mipmap.icon_star_highlight);
                    starImageView20.setImageResource(R.mipmap.icon_star_highlight);
                    break;
                default:
                    starImageView16.setImageResource(R.mipmap.icon_star_normal);
                    starImageView17.setImageResource(R.mipmap.icon_star_normal);
                    starImageView18.setImageResource(R.mipmap.icon_star_normal);
                    starImageView19.setImageResource(R.mipmap.icon_star_normal);
                    starImageView20.setImageResource(R.mipmap.icon_star_normal);
                    break;
            }
        }
    }

    /**
     * Callback for voice-clip taps, implemented by whatever hosts the list.
     */
    public interface OnScoreListener {
        /**
         * Receives the entry's file value, non-empty because the voice area is hidden otherwise,
         * and the list position of the tapped row.
         */
        void onScore(String file, int position);
    }
}
