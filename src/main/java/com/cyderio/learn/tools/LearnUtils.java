/*
 * Stateless helpers for the word learning screens. They collect ids or names from word lists and
 * parse or replace braced answers in exercise text. They build audio, recording and word info
 * locations and filter words by finish, mark or mistake flags. They also normalise strings before
 * answers are compared. The constructor throws, so the class is never instantiated, even through
 * reflection.
 */
package com.cyderio.learn.tools;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cyderio.learn.mvp.model.bean.WordBean;
import com.cyderio.learn.tools.dao.WordEntry;
import com.cyderio.sdk.utils.Joiner;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LearnUtils {

	/**
	 * Matches a brace pair and everything between, stopping at the first closing brace, so
	 * "{a}{b}" gives two matches rather than one.
	 */
	private static final String REGEX_BRACKETS = "(\\{[^\\}]*\\})";

	private LearnUtils() {
		throw new RuntimeException("u cant't init me");
	}

	/**
	 * Each element's toString is followed by a newline, the last one included; a null iterable
	 * gives "".
	 */
	public static <T> String arrayToString(Iterable<T> beans) {
		if (beans == null) return "";
		StringBuilder builder = new StringBuilder();
		for (T bean : beans) {
			builder.append(bean.toString());
			builder.append("\n");
		}
		return builder.toString();
	}

	/**
	 * Ids are joined with commas in iteration order, e.g. ids 3 and 7 give "3,7".
	 */
	public static String obtainIdsByArrays(Iterable<WordEntry> beans) {
		if (beans == null) return "";
		List<String> ids = new ArrayList<>();
		for (WordEntry bean : beans) {
			ids.add(bean.getWordId());
		}
		return Joiner.on(",").skipNulls().join(ids);
	}

	public static List<String> obtainIdsByList(Iterable<WordEntry> beans) {
		if (beans == null) return new ArrayList<>();
		List<String> ids = new ArrayList<>();
		for (WordEntry bean : beans) {
			ids.add(bean.getWordId());
		}
		return ids;
	}

	public static String obtainWordByArrays(Iterable<WordBean> beans) {
		if (beans == null) return "";
		List<String> words = new ArrayList<>();
		for (WordBean bean : beans) {
			words.add(bean.getName());
		}
		return Joiner.on(",").skipNulls().join(words);
	}

	public static String replaceElement(String row, String replace) {
		// Every braced blank is replaced, e.g. "I {am} here" with "___" gives "I ___ here";
		// because replaceAll is used, "$" and "\" in the replacement act as group references and
		// escapes.
		return row.replaceAll(REGEX_BRACKETS, replace);
	}

	public static List<String> getAnswerRow(String str) {
		List<String> strings = new ArrayList<>();
		Pattern pattern = Pattern.compile(REGEX_BRACKETS);
		Matcher matcher = pattern.matcher(str);
		while (matcher.find()) {
			// Dropping the group's first and last characters strips the braces, so "I {am} a
			// {boy}" gives ["am", "boy"].
			strings.add(matcher.group().substring(1, matcher.group().length() - 1));
		}
		return strings;
	}


	public static String getAudioPathUrl(String path) {
		return MessageFormat.format("{0}/{1}", com.dalreno.bfenglish.net.Config.getOSSUrl(), path);
	}

	private static File getRecordLocalPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "cyderio");
		return dir;
	}

	public static String getRecordTempPathName() {
		File file = getRecordLocalPath();
		if (!file.exists()) {
			file.mkdir();
		}
		// nanoTime keeps successive names distinct; mkdir only has to create one folder under the
		// external storage root.
		return file.getAbsolutePath() + File.separator + System.nanoTime() + ".file.m4a";
	}

	public static String getWordInfoBaseUrl(int versionCode) {
		// 426 gives the base URL followed by "word/html/info.html" and 389 gives the older page;
		// any other code gives an empty string.
		switch (versionCode) {
			case Config.WordInfoUrl.NEW:
				return MessageFormat.format("{0}{1}", com.dalreno.bfenglish.net.Config.getBaseUrl(), Config.WordInfoUrl.KEY_NEW);
			case Config.WordInfoUrl.OLD:
				return MessageFormat.format("{0}{1}", com.dalreno.bfenglish.net.Config.getBaseUrl(), Config.WordInfoUrl.KEY_OLD);
			default:
				return "";
		}
	}

	public static List<WordBean> getLearnNewWords(List<WordBean> beans) {
		List<WordBean> wordBeens = new ArrayList<>();
		for (WordBean word : beans) {
			if (!word.isFinish()) {
				wordBeens.add(word);
			}
		}
		return wordBeens;
	}

	/**
	 * Counts the finished words and compares that count with the list size, so an empty list
	 * returns true.
	 */
	public static boolean isAllLearnNewWords(List<WordBean> beans) {
		List<WordBean> wordBeens = new ArrayList<>();
		for (WordBean word : beans) {
			if (word.isFinish()) {
				wordBeens.add(word);
			}
		}
		return beans.size() == wordBeens.size();
	}

	public static boolean containRepeatWord(List<WordEntry> wordEntries, String wordId) {
		for (int i = 0, s = wordEntries.size(); i < s; i++) {
			// TextUtils.equals treats two nulls as equal, so a null wordId matches an entry that
			// has no id.
			if (TextUtils.equals(wordEntries.get(i).getWordId(), wordId))
				return true;
		}
		return false;
	}

	public static boolean containRepeatWord2(List<WordBean> wordBeans, String wordId) {
		for (int i = 0, s = wordBeans.size(); i < s; i++) {
			if (TextUtils.equals(wordBeans.get(i).getId(), wordId))
				return true;
		}
		return false;
	}


	public static void setImageColorFilter(ImageView view, float saturation) {
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(saturation);
		view.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
	}

	public static int listIndexOf(List<WordEntry> wordEntries) {
		for (int i = 0, s = wordEntries.size(); i < s; i++) {
			if (wordEntries.get(i).getMarkPosition() == Config.Position.MARK) {
				return i;
			}
		}
		// -1 when no entry is marked, an empty list included.
		return -1;
	}

	public static List<WordEntry> filterStageWords(List<WordEntry> list) {
		List<WordEntry> entries = new ArrayList<>();
		for (int i = 0, s = list.size(); i < s; i++) {
			WordEntry entry = list.get(i);
			if (entry.getMistakeRecord()) entries.add(entry);
		}
		return entries;
	}

	public static boolean getPreviousLearnStatus(@NonNull WordEntry beans, List<WordEntry> learnWords) {
		if (learnWords == null) return false;
		for (int i = 0, s = learnWords.size(); i < s; i++) {
			WordEntry entry = learnWords.get(i);
			// True only when the same word appears in the list with a mistake recorded; a null
			// list gives false.
			if (TextUtils.equals(entry.getWordId(), beans.getWordId()) && entry.getMistakeRecord()) {
				return true;
			}
		}
		return false;
	}

	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// The \s* alternative already matches runs of tabs, returns and newlines, so all
			// whitespace is removed.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	public static boolean replaceBlankToLowerCase(@NonNull String corrigendum, @NonNull String answer) {
		// Both strings lose whitespace, are lower-cased and then lose characters outside the
		// class, so "Don't " and "dont" compare equal.
		String r1 = corrigendum.replaceAll("\\s*", "").toLowerCase().replaceAll("[^a-z^A-Z]", "");
		String r2 = answer.replaceAll("\\s*", "").toLowerCase().replaceAll("[^a-z^A-Z]", "");
		return TextUtils.equals(r1, r2);
	}

	public static String getStage(int stage) {
		// Uses the same numbers as Config.Stage: the learn, select-Chinese and test codes map to
		// the stage one, two and three labels, and other values give "".
		if (stage == 0x9a) {
			return "第一阶段";
		} else if (stage == 0x3cc) {
			return "第二阶段";
		} else if (stage == 0x32) {
			return "第三阶段";
		}
		return "";
	}
}
