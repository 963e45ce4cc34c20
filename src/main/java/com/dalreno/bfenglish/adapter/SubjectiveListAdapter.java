/*
 * Binds each study-report subjective answer to a list row, showing its type label, star rating,
 * and either a text reply or a voice reply with a duration and playback animation. For attachment
 * questions, the row parses the bean's image string into attachment entries, marks those already
 * saved in the local enclosure directory, and hosts a nested attachment list. Taps in that list
 * either start a download through FileDownloader, queue it while another download in the list is
 * running, or open a saved file with an intent chosen by the attachment type. Download callbacks
 * update progress and state on the list captured when the download started, and start the next
 * queued attachment on completion. Taps on the reply area go to the listener set with
 * setSubjectiveClickListener.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.EnclosureBean;
import com.dalreno.bfenglish.bean.StudyReportBean;
import com.dalreno.bfenglish.utils.OpenFiles;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.widget.SpecialListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from the bean list passed to the base adapter, and each row's views are cached and
 * rebound by the inner holder.
 */
public class SubjectiveListAdapter extends BbaseAdapter<StudyReportBean.SubjectiveBean> {

    /**
     * Receives reply-area taps; it is read only when a tap happens, so it has to be set before the
     * user taps a row.
     */
    private OnSubjectiveListener onSubjectiveListener;

    public SubjectiveListAdapter(Context context, List<StudyReportBean.SubjectiveBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered; the holder is stored as the
        // view's tag so a recycled view reuses its looked-up children.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_subjective_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every call rebinds all content, because a recycled view still shows the previous row's
        // data.
        viewHolder.initData(datas.get(position), position);
        return convertView;
    }

    /**
     * Caches one row's child views and, for attachment rows, the attachment lists, nested adapter
     * and URL prefix from the latest bind.
     */
    class ViewHolder {
        TextView titleTextView;
        TextView timeTextView;
        TextView answerTextView;
        RelativeLayout reportVoiceRelativeLayout;
        ImageView starImageView1, starImageView2, starImageView3, starImageView4, starImageView5;
        ImageView reportVoiceImageView;
        ImageView bgImageView;
        TextView nameTextView;
        SpecialListView enclosureListView;
        /**
         * Parsed attachments of the row last bound; rebuilt on each attachment bind and compared
         * by identity in the download completion callback.
         */
        private List<EnclosureBean> enclosureBeanList;
        /**
         * Set on every bind and prepended both to download paths and to the reply passed to the
         * listener.
         */
        private String prefix;
        private EnclosureListAdapter enclosureListAdapter;
        /**
         * First-in, first-out queue of attachments tapped while another attachment in the list was
         * downloading; its head is started when a download completes.
         */
        private List<EnclosureBean> waitEnclosureList;

        public ViewHolder(View convertView) {
            titleTextView = (TextView) convertView.findViewById(R.id.title_TextView);

            timeTextView = (TextView) convertView.findViewById(R.id.time_TextView);

            answerTextView = (TextView) convertView.findViewById(R.id.answer_TextView);

            starImageView1 = (ImageView) convertView.findViewById(R.id.star_ImageView1);

            starImageView2 = (ImageView) convertView.findViewById(R.id.star_ImageView2);

            starImageView3 = (ImageView) convertView.findViewById(R.id.star_ImageView3);

            starImageView4 = (ImageView) convertView.findViewById(R.id.star_ImageView4);

            starImageView5 = (ImageView) convertView.findViewById(R.id.star_ImageView5);

            reportVoiceImageView = (ImageView) convertView.findViewById(R.id.reportVoice_ImageView);

            reportVoiceRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.reportVoice_RelativeLayout);

            bgImageView = (ImageView) convertView.findViewById(R.id.bg_ImageView);

            nameTextView = (TextView) convertView.findViewById(R.id.name_TextView);

            enclosureListView = (SpecialListView) convertView.findViewById(R.id.enclosure_ListView);

        }

        /**
         * Reads the display fields from the bean, resets the row, then fills only the sections
         * this bean needs: description, stars, reply by reply type, and title by question type.
         */
        public void initData(final StudyReportBean.SubjectiveBean subjectiveBean, final int position) {
            final String type = subjectiveBean.getType();

            boolean answerType = subjectiveBean.isAnswerType();

            boolean appearState = subjectiveBean.isAppearState();

            String answer = subjectiveBean.getAnswer();

            final String replyContent = subjectiveBean.getReplyContent();

            int replyStar = subjectiveBean.getReplyStar();

            prefix = subjectiveBean.getPrefix();

            //0.文字 1：语音
            final int replyType = subjectiveBean.getReplyType();

            boolean isPlaying = subjectiveBean.isPlaying();

            final int times = subjectiveBean.getTimes();

            String title = subjectiveBean.getTitle();

            String image = subjectiveBean.getImage();

            String description = subjectiveBean.getDescription();

            // Hides every optional view first, so a recycled row does not keep sections that were
            // shown for an earlier bean.
            answerTextView.setVisibility(View.GONE);
            bgImageView.setVisibility(View.GONE);
            reportVoiceImageView.setVisibility(View.GONE);
            timeTextView.setVisibility(View.GONE);
            enclosureListView.setVisibility(View.GONE);
            reportVoiceRelativeLayout.setVisibility(View.GONE);
            nameTextView.setVisibility(View.GONE);

            // The description is rendered as HTML and shown only when non-empty.
            if (!TextUtils.isEmpty(description)) {
                nameTextView.setVisibility(View.VISIBLE);
                nameTextView.setText(Html.fromHtml(description));
            }

            getStar(replyStar);

            // Reply type 1 shows the voice block with its duration; for example, times 12 is shown
            // as 12″.
            if (replyType == 1) {
                reportVoiceRelativeLayout.setVisibility(View.VISIBLE);
                bgImageView.setVisibility(View.VISIBLE);
                reportVoiceImageView.setVisibility(View.VISIBLE);
                timeTextView.setVisibility(View.VISIBLE);
                timeTextView.setText(times + "″");
                // The animation drawable is reset on every bind, so it runs only when the bean is
                // marked as playing, not because the recycled view was animating before.
                reportVoiceImageView.clearAnimation();
                reportVoiceImageView.setImageResource(R.drawable.voice_report_anim);
                final AnimationDrawable reportVoiceAD = (AnimationDrawable) reportVoiceImageView.getDrawable();
                if (isPlaying) {
                    reportVoiceAD.start();
                } else {
                    reportVoiceAD.stop();
                    reportVoiceImageView.clearAnimation();
                }
            } else if (replyType == 0) {
                // Reply type 0 shows the text reply; any other reply type hides the whole reply
                // area.
                reportVoiceRelativeLayout.setVisibility(View.VISIBLE);
                answerTextView.setVisibility(View.VISIBLE);
                answerTextView.setText(replyContent);
            } else {
                reportVoiceRelativeLayout.setVisibility(View.GONE);
            }

            // The type code selects a fixed title; only ADJUNCT rows build the attachment list.
            if (type.equals("ENGLISH")) {
                titleTextView.setText("英译汉");
            } else if (type.equals("CHINESE")) {
                titleTextView.setText("汉译英");
            } else if (type.equals("WRITING")) {
                titleTextView.setText("作文题");
            } else if (type.equals("ADJUNCT")) {
                titleTextView.setText("附件题");
                enclosureListView.setVisibility(View.VISIBLE);

                // Both lists are recreated on each bind, so downloads started for an earlier bind
                // keep working on the lists they captured.
                enclosureBeanList = new ArrayList<>();
                waitEnclosureList = new ArrayList<>();
                if (!TextUtils.isEmpty(image)) {
                    // Entries are separated by '|' and fields by ','; field 0 is the download
                    // path, 1 the base name, 2 a size and 3 the attachment type. Entries with
                    // fewer than four fields are skipped.
                    String[] split = image.split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        EnclosureBean enclosureBean = new EnclosureBean();

                        String[] split1 = split[i].split(",");
                        if (split1.length >= 4) {
                            enclosureBean.setDownloadUrl(split1[0]);

                            // The extension is taken from the last dot of the path, so path
                            // a/b/report.pdf with name Unit1 gives the display name Unit1.pdf.
                            String substring = split1[0].substring(split1[0].lastIndexOf("."), split1[0].length());
                            enclosureBean.setName(split1[1].concat(substring));


                            // The size field is divided by 1024, so 2048 is stored as 2.0; a
                            // non-numeric field makes Double.valueOf throw NumberFormatException.
                            double fileSize = Double.valueOf(split1[2]) / 1024;

                            enclosureBean.setSize(fileSize);

                            enclosureBean.setType(split1[3]);

                            // The stored position is the entry's index in the split array; the tap
                            // handler, the queue and the download callbacks use it to find the
                            // bean again.
                            enclosureBean.setPosition(i);

                            // The local file name is the path's last segment, e.g. report.pdf from
                            // a/b/report.pdf, the same name downloadEnclosure saves to.
                            String imageUrl = split1[0].substring(split1[0].lastIndexOf("/") + 1, split1[0].length());

                            //视频地址
                            String videoPath = getVideoPath(context);

                            File file = new File(videoPath, imageUrl);

                            // A file counts as downloaded only if it exists and is not empty, so a
                            // zero-length leftover is offered for download again.
                            if (file.exists() && file.length() != 0) {
                                enclosureBean.setDownload(true);
                                enclosureBean.setAlreadyDownloadUrl(file.getPath());
                            } else {
                                enclosureBean.setDownload(false);
                            }
                            enclosureBeanList.add(enclosureBean);
                        }
                    }
                }


                // The nested adapter starts empty and is filled from the parsed list; a new click
                // listener is attached to it on each bind.
                enclosureListAdapter = new EnclosureListAdapter(context, new ArrayList<EnclosureBean>());

                enclosureListView.setAdapter(enclosureListAdapter);

                enclosureListAdapter.addAll(enclosureBeanList);
                enclosureListAdapter.notifyDataSetChanged();


                enclosureListAdapter.setEnclosureClickListener(new EnclosureListAdapter.OnEnclosureListener() {
                    @Override
                    public void onEnclosure(boolean isDownloadEnclosure, boolean isSwitchingEnclosure, int position) {
                        // A download tap starts at once only if no attachment in this list is
                        // downloading; otherwise the tapped one is marked waiting and appended to
                        // the queue.
                        if (isDownloadEnclosure) {
                            boolean isDownerloading = false;
                            // The scan covers the whole list, so taps never start a second
                            // download in the same row while one is running.
                            for (int i = 0; i < enclosureBeanList.size(); i++) {
                                if (enclosureBeanList.get(i).isDownloading()) {
                                    isDownerloading = true;
                                }
                            }
                            if (!isDownerloading) {
                                // The downloading flag is set and the list redrawn before the
                                // download starts, so the busy state appears immediately.
                                enclosureBeanList.get(position).setDownloading(true);
                                enclosureListAdapter.addAll(enclosureBeanList);
                                enclosureListAdapter.notifyDataSetChanged();
                                downloadEnclosure(enclosureBeanList.get(position).getDownloadUrl(), position);
                            } else {
                                enclosureBeanList.get(position).setDownloading(false);
                                enclosureBeanList.get(position).setWaitDownload(true);
                                waitEnclosureList.add(enclosureBeanList.get(position));
                            }
                        }
                        // Opening a file needs both an attachment type and a saved local path; if
                        // either is empty the tap does nothing.
                        if (isSwitchingEnclosure) {
                            String type = enclosureBeanList.get(position).getType();

                            String alreadyDownloadUrl = enclosureBeanList.get(position).getAlreadyDownloadUrl();

                            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(alreadyDownloadUrl)) {
                                return;
                            }
                            // Type "0" opens with the image-file intent, "1" with the Word-file
                            // intent and any other value with the PDF intent; if building or
                            // starting the activity throws, for example when no app can handle it,
                            // a toast is shown instead.
                            if (type.equals("0")) {
                                try {
                                    Intent intent = OpenFiles.getImageFileIntent(alreadyDownloadUrl, context);
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.showToastShort("没有找到打开该文件的应用程序");
                                }

                            } else if (type.equals("1")) {
                                try {
                                    Intent intent = OpenFiles.getWordFileIntent(alreadyDownloadUrl, context);
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.showToastShort("没有找到打开该文件的应用程序");
                                }

                            } else {
                                try {
                                    Intent intent = OpenFiles.getPdfFileIntent(alreadyDownloadUrl, context);
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.showToastShort("没有找到打开该文件的应用程序");
                                }
                            }

                        }
                    }
                });


            }

            // The listener is replaced on every bind, so a tap passes the current bean's prefix
            // plus reply content and this row's position.
            reportVoiceRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubjectiveListener.onSubjective(prefix + replyContent, position);
                }
            });

        }


        /**
         * Highlights the first starNum of the five stars, e.g. 3 lights stars one to three; 0 and
         * any value outside 0 to 5 show all five as normal.
         */
        private void getStar(int starNum) {
            switch (starNum) {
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
         * Downloads prefix plus the given path into the enclosure directory under the path's last
         * segment, and reflects progress, completion and failure on the bean at the given
         * position.
         */
        private void downloadEnclosure(String imageUrl, final int position) {
            // Setup is repeated on each download before getImpl is used.
            FileDownloader.setup(context);
            // The row's lists and adapter are kept here, since the holder may be bound to another
            // row before the download ends.
            final List<EnclosureBean> enclosureBeanList = this.enclosureBeanList;
            final List<EnclosureBean> waitEnclosureList = this.waitEnclosureList;
            final EnclosureListAdapter enclosureListAdapter = this.enclosureListAdapter;

            // The saved name matches the one initData checks, so a finished file is found as
            // downloaded on the next bind.
            String substring = imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length());
            File file = new File(getVideoPath(context), substring);
            FileDownloader.getImpl().create(prefix.concat(imageUrl))
                    .setPath(file.getPath())
                    .setListener(new FileDownloadLargeFileListener() {
                        @Override
                        protected void pending(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {
                            Log.i("======", "=====pending===");
                        }

                        @Override
                        protected void progress(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {
                            Log.i("======", "=====soFarBytes===" + soFarBytes + "====totalBytes====" + totalBytes);
                            // Progress is a whole percent, e.g. 512 of 2048 bytes gives 51200 /
                            // 2048 = 25; values above 100 are capped.
                            int intValue = (int) ((soFarBytes * 100) / totalBytes);
                            Log.i("======", "=======progress=====" + intValue);
                            if (intValue > 100) {
                                intValue = 100;
                            }

                            int progress = intValue;
                            enclosureBeanList.get(position).setProgress(progress);

                            // Each progress event pushes the whole captured list back into the
                            // captured adapter and redraws it.
                            enclosureListAdapter.addAll(enclosureBeanList);
                            enclosureListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void paused(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {
                            Log.i("======", "=====paused===");
                        }

                        @Override
                        protected void completed(BaseDownloadTask baseDownloadTask) {
                            // The saved path is stored so the attachment can be opened, and the
                            // bean moves from downloading to downloaded.
                            String path = baseDownloadTask.getPath();

                            enclosureBeanList.get(position).setAlreadyDownloadUrl(path);

                            enclosureBeanList.get(position).setDownloading(false);
                            enclosureBeanList.get(position).setDownload(true);

                            // The queue is advanced only while the holder is still bound to the
                            // same list; after a rebind the old queue is left as it is.
                            if (waitEnclosureList != null && waitEnclosureList.size() != 0
                                    && enclosureBeanList == ViewHolder.this.enclosureBeanList) {
                                // This local position shadows the parameter and refers to the
                                // queued attachment, not the one that just completed.
                                int position = waitEnclosureList.get(0).getPosition();
                                // The next download starts before the head is removed; it reads
                                // the holder's current fields, which the identity check has just
                                // shown belong to this row.
                                downloadEnclosure(waitEnclosureList.get(0).getDownloadUrl(), position);

                                waitEnclosureList.remove(0);
                                enclosureBeanList.get(position).setWaitDownload(false);
                                enclosureBeanList.get(position).setDownloading(true);
                                enclosureListAdapter.addAll(enclosureBeanList);
                                enclosureListAdapter.notifyDataSetChanged();
                            } else {
                                enclosureListAdapter.addAll(enclosureBeanList);
                                enclosureListAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                            // A failed download shows a toast and clears the downloading flag, but
                            // does not start the next queued attachment.
                            Log.i("======", "====error====" + throwable.toString());

                            ToastUtils.showToastShort("下载失败");

                            enclosureBeanList.get(position).setDownloading(false);
                            enclosureListAdapter.addAll(enclosureBeanList);
                            enclosureListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void warn(BaseDownloadTask baseDownloadTask) {
                            // The warn callback is handled like an error: a toast, the flag
                            // cleared and the queue left waiting.
                            Log.i("======", "=====warn===");

                            ToastUtils.showToastShort("下载失败");

                            enclosureBeanList.get(position).setDownloading(false);
                            enclosureListAdapter.addAll(enclosureBeanList);
                            enclosureListAdapter.notifyDataSetChanged();
                        }
                    }).start();
        }

    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setSubjectiveClickListener(OnSubjectiveListener onSubjectiveListener) {
        this.onSubjectiveListener = onSubjectiveListener;
    }

    /**
     * 创建用以存放附件的目录
     */
    public static String getVideoPath(Context mContext) {
        File file;
        // The base is /sdcard/ when external storage is mounted, otherwise /data/data/, followed
        // by the package name and the enclosure directory.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        String pathPrefix = mContext.getPackageName();
        String teacherName = "";
        teacherName = "/enclosure//";
        pathPrefix += teacherName;
        if (sdCardExist) {
            file = new File("/sdcard/" + pathPrefix);
        } else {
            file = new File("/data/data/" + pathPrefix);
        }
        // The directory is created on demand, so callers can build file paths under the returned
        // path directly.
        if (!file.exists()) {
            file.mkdirs();
        }
        // java.io.File collapses the doubled and trailing slashes, so the result ends in
        // /enclosure with no separator.
        return file.getPath();
    }

    /**
     * Callback for taps on a row's reply area, given the prefixed reply and the row position.
     */
    public interface OnSubjectiveListener {
        void onSubjective(String reply, int position);
    }

}
