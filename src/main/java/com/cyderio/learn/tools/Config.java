/*
 * Groups integer and string constants shared by the learning screens: stage codes, question type
 * numbers, audio states, word info page versions, word list types, parameter key names and mark
 * flags.
 */
package com.cyderio.learn.tools;

public class Config {

	/**
	 * 测试，考试通过传递的字段名
	 */
	public static class Stage {
		/**
		 * These three codes are the values LearnUtils.getStage turns into stage labels; any other
		 * value gives an empty label.
		 */
		public static final int STAGE_LEARN = 0x9a;
		public static final int STAGE_SELECT_ZH = 0x3cc;
		public static final int STAGE_TEST = 0x32;
	}

	/**
	 * Holds two numbering schemes: the int TYPE_ constants start at 0, while the Integer constants
	 * start at 1 and add a listening type.
	 */
	public static class Question {
		public static final int TYPE_WORDS_TO_CHINESE = 0;
		public static final int TYPE_WORDS_COMPLETION = 1;
		public static final int TYPE_WORDS_FILL_BLANK = 2;
		public static final Integer LISTENING_TO_WORDS = 1;
		public static final Integer WORDS_TO_CHINESE = 2;
		public static final Integer WORDS_COMPLETION = 3;
		public static final Integer WORDS_FILL_BLANK = 4;
	}

	public static class AudioStatus {
		public static final int READY_PLAY = 0x61;
		public static final int PLAYING = 0x18a;
		public static final int PLAY_END = 0x3d1;
	}

	/**
	 * OLD and NEW are the version codes LearnUtils.getWordInfoBaseUrl switches on; the two path
	 * fragments are package-private because only that method appends them to the base URL.
	 */
	public static class WordInfoUrl {
		static final String KEY_OLD = "word/html/word.html";
		static final String KEY_NEW = "word/html/info.html";
		public static final int OLD = 389;
		public static final int NEW = 426;
	}

	public static class Type {

		public static final int NEW_WORD = 1;
		public static final int DIFFICULTY_WORD = 2;
		public static final int DONE_WORD = 3;
	}

	public static class Parameter {
		public static final String KEY_DAY = "day";
		public static final String KEY_TYPE = "type";
		public static final String KEY_PAGE_NUMBER = "pageNumber";
		public static final String KEY_PAGE_SIZE = "pageSize";
		public static final String KEY_WORD_ID = "wordId";
		public static final String KEY_MEMBER_ID = "memberId";
		public static final String KEY_TYPES = "types";
		public static final String KEY_PAGEABLE = "pageable";

		public static final String KEY_WORDS_ID = "wordIds";
		public static final String KEY_KEYWORD = "keyword";
		public static final String KEY_TASK_ALLOCATION_ID = "taskAllocationId";
	}

	public static class Position {
		/**
		 * LearnUtils.listIndexOf returns the first entry whose mark position equals MARK.
		 */
		public static final int MARK = 1;
		public static final int NO_MARK = 0;
	}
}
