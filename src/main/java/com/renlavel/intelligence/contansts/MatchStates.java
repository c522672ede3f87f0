package com.renlavel.intelligence.contansts;

/** 比赛状态 (服务端 state 字段的取值; 1 上半场, 3 下半场 无需常量) */
public class MatchStates {
		/** 未开赛 */
		public static final String NOT_STARTED="0";
		/** 中场 */
		public static final String HALF_TIME="2";
		/** 已完赛 */
		public static final String FINISHED="4";
		/** 推迟 */
		public static final String POSTPONED="5";
		/** 取消 */
		public static final String CANCELLED="6";
		/** 其他方式结束 */
		public static final String ENDED="7";
}
