/*
 * Keeps each member's downloaded word list for a task in the local WordEntry table and moves those
 * rows through the learning flow. addAllWords seeds or resets rows at stage 154 with learned
 * false. changeOneStage then moves stage 154 rows to 972, changeTwoStage or its _repair form moves
 * 972 rows to 50 once a round has no mistakes, and changeEndStage or its _repair form marks stage
 * 50 rows as learned. Swipe positions and error counts are recorded per word through onStart,
 * onBackPressed and changeErrorCount, and the query methods read back subsets by stage, learned
 * flag or error count. All methods share one DAO from the application's session; the four methods
 * that take an observer do their database work on the io scheduler and report one Boolean on the
 * main thread, while the rest run on the calling thread.
 */
package com.cyderio.learn.tools.dao;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.cyderio.learn.mvp.model.bean.WordBean;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.greendaotest.WordEntryDao;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据管理
 */

public class LocalDatabaseHelper {

    private static final  String TAG = "LocalDatabaseHelper";

    /**
     * DAO for the WordEntry table, set once in init from the application's DaoSession and used by
     * every query and write below; the reference is kept for the instance's lifetime.
     */
    private WordEntryDao mWordEntryDao;

    /**
     * Lazily created single instance; because its constructor fetches the DAO, MyApp's DaoSession
     * must be available before the first getInstance call.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile LocalDatabaseHelper INSTANCE;

    /**
     * Private so instances come only from getInstance; init runs here, so the DAO is ready as soon
     * as the instance exists.
     */
    private LocalDatabaseHelper(){
        init();
    }

    /**
     * The whole method is synchronized on the class, so concurrent first callers cannot create two
     * instances, and every later call returns the same object.
     */
    public static synchronized LocalDatabaseHelper getInstance(){
        if (INSTANCE == null){
            synchronized (LocalDatabaseHelper.class){
                INSTANCE = new LocalDatabaseHelper();
            }
        }
        return INSTANCE;
    }

    private void init(){
        mWordEntryDao = MyApp.getDaoSession().getWordEntryDao();
    }

    /**
     * 是否存在本地数据库
     * 通过本地数据库中对应的memberId ，taskId的包含非学习过的单词的数量来判断
     * 等于0 表示无数据，大于0表示有数据
     * Learned 为false 表示没有学习过的，
     * @param memberId
     * @param taskId
     * @return
     */
    public boolean haveLocal(String memberId,int taskId){
        // Counts only rows still not learned for this member and task, so a task whose words are
        // all learned reports false just like one with no rows; e.g. 10 rows with all 10 learned
        // gives count 0 and false, while 1 unlearned row gives true.
        long count = mWordEntryDao.queryBuilder().where(WordEntryDao.Properties.MemberId.eq(memberId),
                WordEntryDao.Properties.TaskId.eq(taskId),
                WordEntryDao.Properties.Learned.eq(false)).count();
        return count > 0;
    }

    /**
     * 根据步骤获取不同的集合，需要把阶段传进来
     * @param memberId
     * @param taskId
     * @param stage      阶段
     * @return
     */
    public List<WordEntry> getWords(String memberId,int taskId,int stage){
        // Matches member, task and the exact stage value, such as 154, 972 or 50 as set by the
        // stage methods below; a stage no row has gives an empty list.
        return  mWordEntryDao
                .queryBuilder()
                .where(WordEntryDao.Properties.MemberId.eq(memberId)
                        , WordEntryDao.Properties.TaskId.eq(taskId)
                        , WordEntryDao.Properties.Stage.eq(stage))
                .list();
    }

    /**
     * 获取全部的原数据
     * @param memberId
     * @param taskId
     * @return
     */
    public List<WordEntry> getWords(String memberId,int taskId){
        // Returns every row for the member and task regardless of stage, round or learned flag.
        return  mWordEntryDao
                .queryBuilder()
                .where(WordEntryDao.Properties.MemberId.eq(memberId)
                        , WordEntryDao.Properties.TaskId.eq(taskId))
                .list();
    }

    /**
     * 获取全部难词集合
     * 错误3次以上的集合
     * @param memberId
     * @param taskId
     * @return
     */
    public List<WordEntry> getDifficultWords(String memberId,int taskId){
        // Only learned rows with errorCount of 3 or more qualify; e.g. a learned word with
        // errorCount 3 is included, one with 2 is not, and an unlearned word is excluded at any
        // count.
        return  mWordEntryDao
                .queryBuilder()
                .where(WordEntryDao.Properties.MemberId.eq(memberId)
                        , WordEntryDao.Properties.TaskId.eq(taskId)
                        , WordEntryDao.Properties.Learned.eq(true)
                        , WordEntryDao.Properties.ErrorCount.ge(3))
                .list();
    }

    /**
     * 获取已学习过词语集合
     * Learned为true
     * @param memberId
     * @param taskId
     * @return
     */
    public List<WordEntry> getLearnedWords(String memberId,int taskId){
        // Returns rows marked learned by changeEndStage or changeEndStage_repair, whatever their
        // stage or error count.
        return  mWordEntryDao
                .queryBuilder()
                .where(WordEntryDao.Properties.MemberId.eq(memberId)
                        , WordEntryDao.Properties.TaskId.eq(taskId)
                        , WordEntryDao.Properties.Learned.eq(true))
                .list();
    }

    /**
     * 添加单词到本地数据库
     * @return
     */
    public List<WordEntry> addAllWords(@NonNull Iterable<WordBean> wordsData,String memberId,int taskId){
        WordEntry wordEntry;
        // Collects the stored entries in the same order as wordsData; empty input returns an empty
        // list and writes nothing.
        List<WordEntry> wordEntries = new ArrayList<>();

        for (WordBean wordBean : wordsData){
            // Looks up the row by word id, member and task; unique() returns null when none exists
            // and expects at most one such row.
            wordEntry = mWordEntryDao
                    .queryBuilder()
                    .where(WordEntryDao.Properties.WordId.eq(wordBean.getId())
                            , WordEntryDao.Properties.MemberId.eq(memberId)
                            , WordEntryDao.Properties.TaskId.eq(taskId)
                    )
                    .build()
                    .unique();
            // An existing row is reset to a fresh, unlearned state with the latest content from
            // wordBean, so any earlier progress for this word in this task is overwritten.
            if (wordEntry != null){
                // 如果存在 则更新
                wordEntry.setMemberId(memberId);
                wordEntry.setTaskId(taskId);
                // 刚下载下来的全部是未学习的
                wordEntry.setLearned(false);
                wordEntry.setErrorCount(0);
                wordEntry.setAudio(wordBean.getAudio());
                wordEntry.setDescription(wordBean.getDescription());
                wordEntry.setName(wordBean.getName());
                wordEntry.setPronunciation(wordBean.getPronunciation());
                // 阶段
                wordEntry.setStage(154);
                // 判断位置
                wordEntry.setMarkPosition(0);
                wordEntry.setRound(0);
                wordEntry.setMistakeRecord(false);
                // The row keeps the key and wordId it was found by; only the listed fields change.
                mWordEntryDao.update(wordEntry);
            }else{
                // 否则新建
                wordEntry = new WordEntry();
                // New rows get the same starting values as reset rows: learned false, errorCount
                // 0, stage 154, markPosition 0, round 0 and no mistake record.
                wordEntry.setMemberId(memberId);
                // 任务ID
                wordEntry.setTaskId(taskId);
                wordEntry.setWordId(wordBean.getId());

                // 刚下载下来的全部是未学习的
                wordEntry.setLearned(false);
                // 错误次数
                wordEntry.setErrorCount(0);
                wordEntry.setAudio(wordBean.getAudio());
                wordEntry.setDescription(wordBean.getDescription());
                wordEntry.setName(wordBean.getName());
                wordEntry.setPronunciation(wordBean.getPronunciation());
                wordEntry.setStage(154);
                wordEntry.setMarkPosition(0);
                wordEntry.setRound(0);
                wordEntry.setMistakeRecord(false);
                // insert stores the new row, and the same object is then added to the returned
                // list.
                mWordEntryDao.insert(wordEntry);
            }
            // Each input word adds one entry; if wordsData repeats an id, the second pass finds
            // the row just inserted, resets it again and adds that row to the result a second
            // time.
            wordEntries.add(wordEntry);
        }
        return wordEntries;
    }

    /**
     * 清空对应用户的单词表
     * @param memberId
     */
    public void clearWordsByUserId(String memberId,int taskId){
        // Loads only rows matching both memberId and taskId, so the member's other tasks stay;
        // deleteInTx then removes the loaded rows in one transaction.
        List<WordEntry> list = mWordEntryDao.queryBuilder()
                .where(WordEntryDao.Properties.MemberId.eq(memberId),
                        WordEntryDao.Properties.TaskId.eq(taskId))
                .build()
                .list();
        mWordEntryDao.deleteInTx(list);
    }

    /**
     * 清空全部WordEntry表
     */
    public void clearWords(){
        // Removes every row for all members and tasks, unlike clearWordsByUserId.
        mWordEntryDao.deleteAll();
    }


    /**
     * 进行学习时，调用这个方法来把左右滑动的位置都置为0
     * @param entries
     */
    public void onStart(Iterable<WordEntry> entries){
        // Null entries are skipped; every other entry has markPosition set to 0 and is written
        // back by its key, so entries should be rows loaded from this table.
        for (WordEntry entry : entries){
            if (entry != null){
                entry.setMarkPosition(0);
                mWordEntryDao.update(entry);
            }
        }
    }

    /**
     * 用于实时记录滑动位置
     * @param memberId
     * @param taskId
     * @param wordId  词语ID
     */
    public void onBackPressed(String memberId,int taskId,String wordId) {
        // Uses the same word, member and task lookup as addAllWords; when no row matches, the
        // table is left unchanged.
        WordEntry unique = mWordEntryDao
                .queryBuilder()
                .where(WordEntryDao.Properties.WordId.eq(wordId)
                        , WordEntryDao.Properties.MemberId.eq(memberId)
                        , WordEntryDao.Properties.TaskId.eq(taskId)
                )
                .build()
                .unique();
        if (unique != null){
            // 全部设为1，就是右滑
            unique.setMarkPosition(1);
            mWordEntryDao.update(unique);
        }
    }

    /**
     * 更新学习词语的错误次数
     * @param memberId
     * @param taskId
     *
     * @param wordId 词语的id
     * @param isLeft  左滑
     */
    public void changeErrorCount(String memberId,int taskId,String wordId,boolean isLeft){
        // Same single-row lookup as onBackPressed; nothing is written when no row matches.
        WordEntry unique = mWordEntryDao
                .queryBuilder()
                .where(WordEntryDao.Properties.WordId.eq(wordId)
                        , WordEntryDao.Properties.MemberId.eq(memberId)
                        , WordEntryDao.Properties.TaskId.eq(taskId)
                )
                .build()
                .unique();
        if (unique != null){
            // 如果不是左滑，错误次数+1
            if (!isLeft){
                unique.setErrorCount(unique.getErrorCount() + 1);
            }

            mWordEntryDao.update(unique);
        }
    }
    /**
     * 把阶段154的词语改为阶段972
     */
    public void changeOneStage(String memberId,int taskId) {
        // Moves every stage 154 row of this member and task to stage 972, one update per row, with
        // no other field changed; with no such rows nothing happens.
        List<WordEntry> wordLists = mWordEntryDao
                .queryBuilder()
                .where(WordEntryDao.Properties.MemberId.eq(memberId)
                        , WordEntryDao.Properties.TaskId.eq(taskId)
                        , WordEntryDao.Properties.Stage.eq(154)
                )
                .build()
                .list();
        int length = wordLists.size();
        for (int position = 0; position < length; position++){
            WordEntry wordEntry = wordLists.get(position);
            wordEntry.setStage(972);
            mWordEntryDao.update(wordEntry);
        }
    }

    public List<WordEntry> getAllWords(String memberId,int taskId) {
        // Same rows as the two-argument getWords, here through build() before list().
        return mWordEntryDao
                .queryBuilder()
                .where(WordEntryDao.Properties.MemberId.eq(memberId)
                        , WordEntryDao.Properties.TaskId.eq(taskId)
                )
                .build()
                .list();
    }

    /**
     * 更新学习词语的状态
     * 全部没有错误记录时，把阶段972的词语改为阶段50
     */
    public void changeTwoStage(String memberId,int taskId,ArrayList<WordEntry> wordEntries,DefaultObserver<Boolean> observer) {
        // Wraps the passed list in a one-item stream; subscribing starts the work on an io thread,
        // and the observer gets one Boolean on the main thread, true when stage 972 rows were
        // moved to 50.
        Observable.just(wordEntries)
                // 第一步，改变mistakeRecord状态
                .map(wordEntries1 -> {
                    // Step one copies each passed entry's mistakeRecord onto its stored row and
                    // collects the entries without a mistake; the lambda reads the captured
                    // wordEntries list.
                    List<WordEntry> wordEntryList = new ArrayList<>();
                    boolean flag = false;
                    int length = wordEntries.size();
                    for (int position = 0; position< length;position++){
                        WordEntry outerWord = wordEntries.get(position);
                        WordEntry locate = mWordEntryDao.queryBuilder().where(WordEntryDao.Properties.MemberId.eq(memberId),
                                WordEntryDao.Properties.TaskId.eq(taskId),
                                WordEntryDao.Properties.WordId.eq(outerWord.getWordId())).build().unique();
                        // A passed entry with no stored row is still counted by its own
                        // mistakeRecord.
                        if (locate != null){
                            locate.setMistakeRecord(outerWord.getMistakeRecord());
                            mWordEntryDao.update(locate);
                        }
                        if (!outerWord.getMistakeRecord()){
                            // 如果是右滑的话，加入集合
                            wordEntryList.add(outerWord);
                        }
                    }
                    // True only when no passed entry has a mistake record; e.g. 5 entries with one
                    // mistake give 4 against 5 and false, and an empty list gives 0 against 0 and
                    // true.
                    if (wordEntryList.size() == wordEntries.size()){
                        flag = true;
                    }
                    return flag;
                })
                // 第二步,改变下一阶段的状态
                .map(wordSuccess -> {
                    // On false nothing more changes, though the mistake flags from step one are
                    // already saved.
                    if (wordSuccess){
                        // Every stage 972 row of the member and task moves to 50 with its mistake
                        // flag cleared, including rows that were not in the passed list.
                        List<WordEntry> wordLists = mWordEntryDao.queryBuilder().where(WordEntryDao.Properties.MemberId.eq(memberId),
                                WordEntryDao.Properties.TaskId.eq(taskId),
                                WordEntryDao.Properties.Stage.eq(972)).build().list();
                        int wordLength = wordLists.size();
                        for (int position = 0; position < wordLength; position++){
                            WordEntry outer = wordLists.get(position);
                            if (outer != null){
                                // stage改为50
                                outer.setMistakeRecord(false);
                                outer.setStage(50);
                                mWordEntryDao.update(outer);
                            }
                        }
                        return true;
                    }else{
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 结束后更新状态
     * @param wordEntries
     */
    public void changeEndStage(String memberId,int taskId,ArrayList<WordEntry> wordEntries,DefaultObserver<Boolean> observer) {
        // Same two steps as changeTwoStage: step one saves each mistake flag and yields true only
        // when no passed entry has a mistake; step two then works on stage 50 rows instead of 972.
        Observable.just(wordEntries)
                // 第一步，改变mistakeRecord状态
                .map(wordEntries1 -> {
                    List<WordEntry> wordEntryList = new ArrayList<>();
                    boolean flag = false;
                    int length = wordEntries.size();
                    for (int position = 0; position< length;position++){
                        WordEntry outer = wordEntries.get(position);
                        WordEntry locate = mWordEntryDao.queryBuilder().where(WordEntryDao.Properties.MemberId.eq(memberId),
                                WordEntryDao.Properties.TaskId.eq(taskId),
                                WordEntryDao.Properties.WordId.eq(outer.getWordId())).build().unique();
                        if (locate != null){
                            locate.setMistakeRecord(outer.getMistakeRecord());
                            mWordEntryDao.update(locate);
                        }

                        if (!outer.getMistakeRecord()){
                            // 如果是右滑的话，加入集合
                            wordEntryList.add(outer);
                        }
                    }
                    if (wordEntryList.size() == wordEntries.size()){
                        flag = true;
                    }
                    return flag;
                })
                // 第二步,改变下一阶段的状态
                .map(wordSuccess -> {
                    if (wordSuccess){
                        // Rows keep stage 50 but become learned, so they leave haveLocal's count
                        // and appear in getLearnedWords.
                        List<WordEntry> wordLists = mWordEntryDao.queryBuilder().where(WordEntryDao.Properties.MemberId.eq(memberId),
                                WordEntryDao.Properties.TaskId.eq(taskId),
                                WordEntryDao.Properties.Stage.eq(50)).build().list();
                        int wordLength = wordLists.size();
                        for (int position = 0; position < wordLength; position++){
                            WordEntry outer = wordLists.get(position);
                            if (outer != null){
                                outer.setMistakeRecord(false);
                                // 完成学习
                                outer.setLearned(true);
                                mWordEntryDao.update(outer);
                            }
                        }
                        return true;
                    }else{
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Like changeTwoStage, but step one also toggles each stored row's round by the passed entry's
     * round: 0 becomes 1 keeping the passed mistake flag, 1 becomes 0 with the flag cleared, and
     * any other round leaves both unchanged.
     */
    public void changeTwoStage_repair(String memberId,int taskId,ArrayList<WordEntry> wordEntries,DefaultObserver<Boolean> observer){
        Observable.just(wordEntries)
                // 第一步，改变round状态
                .map(wordEntries1 -> {
                    List<WordEntry> wordEntryList = new ArrayList<>();
                    boolean flag = false;
                    int length = wordEntries.size();
                    for (int position = 0; position< length;position++){
                        WordEntry outer = wordEntries.get(position);
                        WordEntry locate = mWordEntryDao.queryBuilder().where(WordEntryDao.Properties.MemberId.eq(memberId),
                                WordEntryDao.Properties.TaskId.eq(taskId),
                                WordEntryDao.Properties.WordId.eq(outer.getWordId())).build().unique();
                        if (locate != null){
                            int round = outer.getRound();
                            // flag is overwritten for each found entry whose passed round is 0 or
                            // 1, so after the loop it holds the value from the last such entry.
                            if (round == 0){
                                flag = false;
                                locate.setRound(1);
                                locate.setMistakeRecord(outer.getMistakeRecord());
                            }else if (round == 1){
                                flag = true;
                                locate.setRound(0);
                                locate.setMistakeRecord(false);
                            }

                            mWordEntryDao.update(locate);
                        }

                        if (!outer.getMistakeRecord()){
                            // 如果是右滑的话，加入集合
                            wordEntryList.add(outer);
                        }
                    }
                    // The result is true when every passed entry has no mistake record, otherwise
                    // it is the flag left by the loop; e.g. three entries where the second has a
                    // mistake and the third has round 1 give true, so stage 972 rows still move to
                    // 50.
                    if (wordEntryList.size() == wordEntries.size()){
                        flag = true;
                    }
                    return flag;
                })
                // 第二步,改变下一阶段的状态
                .map(wordSuccess -> {
                    if (wordSuccess){
                        List<WordEntry> wordLists = mWordEntryDao.queryBuilder().where(WordEntryDao.Properties.MemberId.eq(memberId),
                                WordEntryDao.Properties.TaskId.eq(taskId),
                                WordEntryDao.Properties.Stage.eq(972)).build().list();
                        int wordLength = wordLists.size();
                        for (int position = 0; position < wordLength; position++){
                            WordEntry outer = wordLists.get(position);
                            // Each moved row restarts at round 0 with no mistake record before its
                            // stage becomes 50.
                            if (outer != null){
                                // stage改变
                                // 轮数变化
                                outer.setRound(0);
                                outer.setMistakeRecord(false);
                                outer.setStage(50);
                                mWordEntryDao.update(outer);
                            }
                        }
                        return true;
                    }else{
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 改写结束阶段的判断
     * @param memberId
     * @param taskId
     * @param wordEntries
     * @param observer
     */
    public void changeEndStage_repair(String memberId, int taskId, ArrayList<WordEntry> wordEntries, DefaultObserver<Boolean> observer) {
        // Same round toggling and result rule as changeTwoStage_repair; when the result is true,
        // stage 50 rows are reset to round 0, cleared of mistakes and marked learned.
        Observable.just(wordEntries)
                // 第一步，改变round状态
                .map(wordEntries1 -> {
                    List<WordEntry> wordEntryList = new ArrayList<>();
                    boolean flag = false;
                    int length = wordEntries.size();
                    for (int position = 0; position< length;position++){
                        WordEntry outer = wordEntries.get(position);
                        WordEntry locate = mWordEntryDao.queryBuilder().where(WordEntryDao.Properties.MemberId.eq(memberId),
                                WordEntryDao.Properties.TaskId.eq(taskId),
                                WordEntryDao.Properties.WordId.eq(outer.getWordId())).build().unique();
                        if (locate != null){
                            int round = outer.getRound();
                            if (round == 0){
                                flag = false;
                                locate.setRound(1);
                                locate.setMistakeRecord(outer.getMistakeRecord());
                            }else if (round == 1){
                                flag = true;
                                locate.setRound(0);
                                locate.setMistakeRecord(false);
                            }

                            mWordEntryDao.update(locate);
                        }

                        if (!outer.getMistakeRecord()){
                            // 如果是右滑的话，加入集合
                            wordEntryList.add(outer);
                        }
                    }
                    if (wordEntryList.size() == wordEntries.size()){
                        flag = true;
                    }
                    return flag;
                })
                // 第二步,改变下一阶段的状态
                .map(wordSuccess -> {
                    if (wordSuccess){
                        // Selects by stage 50 only, so every such row of the member and task is
                        // finished, not just the passed entries.
                        List<WordEntry> wordLists = mWordEntryDao.queryBuilder().where(WordEntryDao.Properties.MemberId.eq(memberId),
                                WordEntryDao.Properties.TaskId.eq(taskId),
                                WordEntryDao.Properties.Stage.eq(50)).build().list();
                        int wordLength = wordLists.size();
                        for (int position = 0; position < wordLength; position++){
                            WordEntry outer = wordLists.get(position);
                            if (outer != null){
                                // 轮数变化
                                outer.setRound(0);
                                outer.setMistakeRecord(false);
                                // 完成学习
                                outer.setLearned(true);
                                mWordEntryDao.update(outer);
                            }
                        }
                        return true;
                    }else{
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
